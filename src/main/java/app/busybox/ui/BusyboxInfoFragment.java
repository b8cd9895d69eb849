/*
 * Shows the busybox information screen and styles its four cards from the user's settings. Three
 * sample TextViews in the layout supply the small, medium and large text sizes. The stored
 * font-size setting picks one of these sizes for every card header and body. The stored RGB colour
 * is applied to the four headers only.
 */
package app.busybox.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rodolphestore.rootchecker.R;

import app.images.ColorSettings;
import app.images.PrefDefaults;

public class BusyboxInfoFragment extends Fragment {
    TextView card1Content;
    TextView card1Header;
    TextView card2Content;
    TextView card2Header;
    TextView card3Content;
    TextView card3Header;
    TextView card4Content;
    TextView card4Header;
    TextView txSmall;
    TextView txMedium;
    TextView txLarge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.busybox_whatisbusybox, container, false);
        // The colour channels are stored as strings, and a non-numeric value makes parseInt throw
        // before the view is returned. Unlike the check screen, the colour is used here without
        // shifting.
        int red = Integer.parseInt(ColorSettings.getInstance().getRed());
        int green = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int blue = Integer.parseInt(ColorSettings.getInstance().getBlue());
        // The three sample views are only size references. Their sizes come from the layout and
        // are read after inflation.
        txSmall = view.findViewById(R.id.txSmall);
        txMedium = view.findViewById(R.id.txMedium);
        txLarge = view.findViewById(R.id.txLarge);
        card1Header = view.findViewById(R.id.card1_h);
        card2Header = view.findViewById(R.id.card2_h);
        card3Header = view.findViewById(R.id.card3_h);
        card4Header = view.findViewById(R.id.card4_h);
        card1Content = view.findViewById(R.id.card1_c);
        card2Content = view.findViewById(R.id.card2_c);
        card3Content = view.findViewById(R.id.card3_c);
        card4Content = view.findViewById(R.id.card4_c);
        // getTextSize is in pixels, but setTextSize(float) takes sp, so the pixels are turned
        // back into sp. For example, 16sp stays 16sp.
        float smallSize = txSmall.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        float mediumSize = txMedium.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        float largeSize = txLarge.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        // Only an exact match with defaultFont or fontMedium selects those sizes. Any other value
        // falls through to the large branch, and a null setting throws NullPointerException here.
        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)) {
            card1Header.setTextSize(smallSize);
            card2Header.setTextSize(smallSize);
            card3Header.setTextSize(smallSize);
            card4Header.setTextSize(smallSize);
            card1Content.setTextSize(smallSize);
            card2Content.setTextSize(smallSize);
            card3Content.setTextSize(smallSize);
            card4Content.setTextSize(smallSize);
        } else if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)) {
            card1Header.setTextSize(mediumSize);
            card2Header.setTextSize(mediumSize);
            card3Header.setTextSize(mediumSize);
            card4Header.setTextSize(mediumSize);
            card1Content.setTextSize(mediumSize);
            card2Content.setTextSize(mediumSize);
            card3Content.setTextSize(mediumSize);
            card4Content.setTextSize(mediumSize);
        } else {
            // Large sizes are reduced by one more sp, so 20sp becomes 19sp.
            card1Header.setTextSize(largeSize - 1.0f);
            card2Header.setTextSize(largeSize - 1.0f);
            card3Header.setTextSize(largeSize - 1.0f);
            card4Header.setTextSize(largeSize - 1.0f);
            card1Content.setTextSize(largeSize - 1.0f);
            card2Content.setTextSize(largeSize - 1.0f);
            card3Content.setTextSize(largeSize - 1.0f);
            card4Content.setTextSize(largeSize - 1.0f);
        }
        // Only the headers get the user colour. The content texts keep the colour set in the
        // layout.
        card1Header.setTextColor(Color.rgb(red, green, blue));
        card2Header.setTextColor(Color.rgb(red, green, blue));
        card3Header.setTextColor(Color.rgb(red, green, blue));
        card4Header.setTextColor(Color.rgb(red, green, blue));
        return view;
    }
}
