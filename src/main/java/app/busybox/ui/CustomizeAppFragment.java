/*
 * Lets the user choose a list font size with three radio buttons and a theme colour with a picker
 * dialog, and saves both to ColorSettings. The stored values seed the radio state, the colour
 * swatch and the red, green and blue fields. Clicks on the size buttons and on the swatch set the
 * change flags. Save writes only the flagged settings and then recreates the activity. Reset
 * overwrites everything with the PrefDefaults values.
 */
package app.busybox.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.rodolphestore.rootchecker.R;

import app.images.ColorPickerHolder;
import app.images.ColorSettings;
import app.images.PrefDefaults;
import app.colorpicker.dialog.ColorPickerCallback;

public class CustomizeAppFragment extends Fragment {

    private Button saveButton, resetButton;
    private View colorView;
    private RadioButton sizeSmallButton, sizeMediumButton, sizeLargeButton;

    /**
     * These are set by clicks on a size button or on the swatch, and save reads them so that
     * untouched settings are not rewritten. Each new fragment instance starts with both false.
     */
    private boolean colorChanged = false;
    private boolean sizeChanged = false;

    /**
     * Channels (0–255) of the last colour picked, filled from the stored settings in onCreateView,
     * so closing the picker without a choice saves the stored colour again.
     */
    int red, green, blue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customizeapp, container, false);

        // The stored channels are strings, and parseInt throws NumberFormatException if one is not
        // a decimal integer. The initial values are kept apart because the picker always reopens
        // at them.
        int initialRed = Integer.parseInt(ColorSettings.getInstance().getRed());
        int initialGreen = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int initialBlue = Integer.parseInt(ColorSettings.getInstance().getBlue());
        red = initialRed; green = initialGreen; blue = initialBlue;

        sizeSmallButton = view.findViewById(R.id.inputSizeS);
        sizeMediumButton = view.findViewById(R.id.inputSizeM);
        sizeLargeButton = view.findViewById(R.id.inputSizeL);

        // Uses the same three-way rule as the info screens: any size other than defaultFont or
        // fontMedium checks the large button.
        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont))
        {
            sizeSmallButton.setChecked(true);
            sizeMediumButton.setChecked(false);
            sizeLargeButton.setChecked(false);
        } else if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium))
        {
            sizeSmallButton.setChecked(false);
            sizeMediumButton.setChecked(true);
            sizeLargeButton.setChecked(false);
        } else
        {
            sizeSmallButton.setChecked(false);
            sizeMediumButton.setChecked(false);
            sizeLargeButton.setChecked(true);
        }

        saveButton = view.findViewById(R.id.btnsave);
        resetButton = view.findViewById(R.id.btnreset);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicking a size button sets the flag even when it reselects the current size,
                // and then the same value is written again.
                if(sizeChanged) {
                    if (sizeSmallButton.isChecked()) {
                        ColorSettings.getInstance().putPreference("RbFont", PrefDefaults.defaultFont);
                    } else if (sizeMediumButton.isChecked()){
                        ColorSettings.getInstance().putPreference("RbFont", PrefDefaults.fontMedium);
                    } else {
                        ColorSettings.getInstance().putPreference("RbFont", PrefDefaults.fontLarge);
                    }
                }

                // Opening the swatch is enough to enter this branch, even if no colour was chosen.
                if(colorChanged) {

                    // Near-white colours are stored as 245 and near-black ones as 10
                    boolean over245red = (red >= 245);
                    boolean over245green = (green >= 245);
                    boolean over245blue = (blue >= 245);

                    // All three channels must pass. For example, (250, 246, 255) becomes (245,
                    // 245, 245), while (250, 100, 255) reaches the last branch unchanged.
                    if (over245red & over245green & over245blue) {
                        ColorSettings.getInstance().putPreference("Rred", "" + Integer.toString(245));
                        ColorSettings.getInstance().putPreference("Rgreen", "" + Integer.toString(245));
                        ColorSettings.getInstance().putPreference("Rblue", "" + Integer.toString(245));
                    } else {

                        boolean under10red = (red <= 10);
                        boolean under10green = (green <= 10);
                        boolean under10blue = (blue <= 10);

                        // Likewise (0, 5, 10) becomes (10, 10, 10), but (0, 5, 11) is kept as it
                        // is.
                        if (under10red & under10green & under10blue) {
                            ColorSettings.getInstance().putPreference("Rred", "" + Integer.toString(10));
                            ColorSettings.getInstance().putPreference("Rgreen", "" + Integer.toString(10));
                            ColorSettings.getInstance().putPreference("Rblue", "" + Integer.toString(10));
                        } else {
                            // The values are written as decimal strings, the form parseInt reads
                            // back in onCreateView.
                            ColorSettings.getInstance().putPreference("Rred", "" + Integer.toString(red));
                            ColorSettings.getInstance().putPreference("Rgreen", "" + Integer.toString(green));
                            ColorSettings.getInstance().putPreference("Rblue", "" + Integer.toString(blue));
                        }
                    }
                }

                // Recreating rebuilds the views so the new colour and size are read again. It runs
                // even when neither flag is set.
                getActivity().recreate();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset ignores both flags and writes all four preferences before recreating.
                ColorSettings.getInstance().putPreference("Rred", "" + PrefDefaults.defaultRed);
                ColorSettings.getInstance().putPreference("Rgreen", "" + PrefDefaults.defaultGreen);
                ColorSettings.getInstance().putPreference("Rblue", "" + PrefDefaults.defaultBlue);
                ColorSettings.getInstance().putPreference("RbFont", PrefDefaults.defaultFont);
                getActivity().recreate();
            }
        });

        colorView = view.findViewById(R.id.colorInputView);
        colorView.setBackgroundColor(Color.rgb(initialRed, initialGreen, initialBlue));

        sizeSmallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeChanged = true;
            }
        });
        sizeMediumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeChanged = true;
            }
        });
        sizeLargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeChanged = true;
            }
        });

        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                colorChanged = true;

                // The picker is loaded with the channels captured at view creation, so reopening
                // it after a pick starts from the stored colour, not from red, green and blue.
                ColorPickerHolder.getInstance().load(getActivity(), initialRed, initialGreen, initialBlue);
                ColorPickerHolder.getInstance().show();
                // A new listener replaces the old one on each swatch click. Color.red, green and
                // blue take 0–255 channels out of the packed colour int.
                ColorPickerHolder.getInstance().picker.setListener(new ColorPickerCallback() {
                    @Override
                    public void onColorChosen(final int colorResult) {

                        CustomizeAppFragment.this.red = Color.red(colorResult);
                        CustomizeAppFragment.this.green = Color.green(colorResult);
                        CustomizeAppFragment.this.blue = Color.blue(colorResult);

                        // The swatch preview shows the raw pick, before any clamping to 245 or 10
                        // that save applies.
                        ColorPickerHolder.getInstance().picker.dismiss();
                        colorView.setBackgroundColor(Color.rgb(red, green, blue));
                    }
                });
            }
        });

        return view;
    }
}
