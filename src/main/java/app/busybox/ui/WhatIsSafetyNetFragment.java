/*
 * Sizes the text of three explanatory cards from the user's font-size preference and tints the
 * first header with the user's color. Reference views in the layout carry the small, medium and
 * large sizes. The preference, compared with PrefDefaults constants, decides which size all six
 * card views get.
 */
package app.busybox.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.images.ColorSettings;
import app.images.PrefDefaults;

import com.rodolphestore.rootchecker.R;

public class WhatIsSafetyNetFragment extends Fragment {
    TextView smallText,mediumText,largeText,card1Header,card2Header,card3Header,
            card1Content,card2Content,card3Content;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.safetynet_whatissafetynet, container, false);
        // Channels are parsed from decimal strings before they are passed to Color.rgb; a
        // non-numeric one throws and stops view creation.
        int red = Integer.parseInt(ColorSettings.getInstance().getRed());
        int green = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int blue = Integer.parseInt(ColorSettings.getInstance().getBlue());

        // These views are read only for their text size, which carries each size choice from the
        // layout.
        smallText = (TextView) v.findViewById(R.id.txSmall);
        mediumText = (TextView) v.findViewById(R.id.txMedium);
        largeText = (TextView) v.findViewById(R.id.txLarge);

        card1Header = (TextView) v.findViewById(R.id.card1_h);
        card2Header = (TextView) v.findViewById(R.id.card2_h);
        card3Header = (TextView) v.findViewById(R.id.card3_h);

        card1Content = (TextView) v.findViewById(R.id.card1_c);
        card2Content = (TextView) v.findViewById(R.id.card2_c);
        card3Content = (TextView) v.findViewById(R.id.card3_c);

        // getTextSize() returns pixels, while setTextSize(float) takes sp. So the pixel size is
        // divided by the scaled density: a 20sp reference stays 20sp.
        float sManySize = smallText.getTextSize()/getResources().getDisplayMetrics().scaledDensity;
        float mManySize = mediumText.getTextSize()/getResources().getDisplayMetrics().scaledDensity;
        float lManySize = largeText.getTextSize()/getResources().getDisplayMetrics().scaledDensity;

        // The default preference takes the small reference size unchanged.
        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)) {
            card1Header.setTextSize(sManySize);
            card2Header.setTextSize(sManySize);
            card3Header.setTextSize(sManySize);


            card1Content.setTextSize(sManySize);
            card2Content.setTextSize(sManySize);
            card3Content.setTextSize(sManySize);

        }
        else if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)) {
            card1Header.setTextSize(mManySize);
            card2Header.setTextSize(mManySize);
            card3Header.setTextSize(mManySize);


            card1Content.setTextSize(mManySize);
            card2Content.setTextSize(mManySize);
            card3Content.setTextSize(mManySize);
        }
        else {
            // Any other preference value lands here, one sp under the large reference: a 22sp
            // reference gives 21sp.
            card1Header.setTextSize(lManySize-1);
            card2Header.setTextSize(lManySize-1);
            card3Header.setTextSize(lManySize-1);


            card1Content.setTextSize(lManySize-1);
            card2Content.setTextSize(lManySize-1);
            card3Content.setTextSize(lManySize-1);
        }

        // Only the first card's header is tinted; the other headers and all contents keep their
        // layout colors.
        card1Header.setTextColor(Color.rgb(red, green, blue));

        return v;
    }

}
