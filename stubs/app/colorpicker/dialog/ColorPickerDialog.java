/*
 * Each slider change repaints the preview from all three slider positions, and Choose does nothing
 * until setListener has supplied a callback; the dialog never dismisses itself, even after a
 * colour is chosen.
 */
package app.colorpicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in (stubs/) for the colour-picker library's dialog that ColorPickerHolder holds: a preview
 * and a red, a green and a blue slider (0-255), preset to the colour it is made with; "Choose"
 * hands the colour to the listener.
 */
public class ColorPickerDialog extends Dialog {

    private final View preview;
    private final SeekBar[] channels = new SeekBar[3];
    private ColorPickerCallback listener;

    public ColorPickerDialog(Activity activity, int red, int green, int blue) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(activity);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        int[] start = {red, green, blue};
        for (int i = 0; i < 3; i++) {
            channels[i] = new SeekBar(activity);
            channels[i].setMax(255);
            channels[i].setProgress(start[i]);
            channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    preview.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(channels[i]);
        }
        preview.setBackgroundColor(getColor());
        Button choose = new Button(activity);
        choose.setText("Choose");
        choose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorChosen(getColor());
            }
        });
        layout.addView(choose);
        setContentView(layout);
    }

    public void setListener(ColorPickerCallback listener) {
        this.listener = listener;
    }

    private int getColor() {
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }
}
