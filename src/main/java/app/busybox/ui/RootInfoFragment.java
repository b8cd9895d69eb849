/*
 * Sets up the static "what is root" screen of six cards, each with a header and content text. All
 * twelve views take a text size from the stored font preference. Three hidden sample views of
 * small, medium and large text supply the sizes. Headers are coloured with the stored RGB setting,
 * and the content keeps its layout colour.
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

public class RootInfoFragment extends Fragment {

    /**
     * The three sample views serve only as size references, and the twelve card views are what
     * gets styled.
     */
    TextView card1Content, card2Content, card3Content, card4Content, card5Content, card6Content, sampleSmallText, sampleMediumText, sampleLargeText,card1Header, card2Header, card3Header, card4Header, card5Header, card6Header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.root_whatisroot, container, false);
        // The stored components are parsed as decimal integers, and parseInt throws on any other
        // text. They are used as they are, without the shift the check screen applies.
        final int r = Integer.parseInt(ColorSettings.getInstance().getRed());
        final int g = Integer.parseInt(ColorSettings.getInstance().getGreen());
        final int b = Integer.parseInt(ColorSettings.getInstance().getBlue());

        sampleSmallText = rootView.findViewById(R.id.txSmall);
        sampleMediumText = rootView.findViewById(R.id.txMedium);
        sampleLargeText = rootView.findViewById(R.id.txLarge);

        card1Header = rootView.findViewById(R.id.card1_h);
        card2Header = rootView.findViewById(R.id.card2_h);
        card3Header = rootView.findViewById(R.id.card3_h);
        card4Header = rootView.findViewById(R.id.card4_h);
        card5Header = rootView.findViewById(R.id.card5_h);
        card6Header = rootView.findViewById(R.id.card6_h);
        card1Content = rootView.findViewById(R.id.card1_c);
        card2Content = rootView.findViewById(R.id.card2_c);
        card3Content = rootView.findViewById(R.id.card3_c);
        card4Content = rootView.findViewById(R.id.card4_c);
        card5Content = rootView.findViewById(R.id.card5_c);
        card6Content = rootView.findViewById(R.id.card6_c);

        // getTextSize returns pixels and setTextSize(float) reads sp, so the pixels are turned
        // back into sp: a 15 sp sample gives 15, applied as 15 sp.
        float small_tx = sampleSmallText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        float medium_tx = sampleMediumText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        float large_tx = sampleLargeText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        // The default setting takes the small size, the medium setting takes the medium size, and
        // any other value falls through to the large size.
        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)) {
            card1Header.setTextSize(small_tx);card1Content.setTextSize(small_tx);
            card2Header.setTextSize(small_tx);card2Content.setTextSize(small_tx);
            card3Header.setTextSize(small_tx);card3Content.setTextSize(small_tx);
            card4Header.setTextSize(small_tx);card4Content.setTextSize(small_tx);
            card5Header.setTextSize(small_tx);card5Content.setTextSize(small_tx);
            card6Header.setTextSize(small_tx);card6Content.setTextSize(small_tx);
        } else if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)) {
            card1Header.setTextSize(medium_tx);card1Content.setTextSize(medium_tx);
            card2Header.setTextSize(medium_tx);card2Content.setTextSize(medium_tx);
            card3Header.setTextSize(medium_tx);card3Content.setTextSize(medium_tx);
            card4Header.setTextSize(medium_tx);card4Content.setTextSize(medium_tx);
            card5Header.setTextSize(medium_tx);card5Content.setTextSize(medium_tx);
            card6Header.setTextSize(medium_tx);card6Content.setTextSize(medium_tx);
        } else {
            // One less than the sample, e.g. a 20 sp sample gives 19.
            card1Header.setTextSize(large_tx - 1);card1Content.setTextSize(large_tx - 1);
            card2Header.setTextSize(large_tx - 1);card2Content.setTextSize(large_tx - 1);
            card3Header.setTextSize(large_tx - 1);card3Content.setTextSize(large_tx - 1);
            card4Header.setTextSize(large_tx - 1);card4Content.setTextSize(large_tx - 1);
            card5Header.setTextSize(large_tx - 1);card5Content.setTextSize(large_tx - 1);
            card6Header.setTextSize(large_tx - 1);card6Content.setTextSize(large_tx - 1);
        }

        // Only the headers change colour, and all six get the same value.
        card1Header.setTextColor(Color.rgb(r,g,b));card2Header.setTextColor(Color.rgb(r,g,b));
        card3Header.setTextColor(Color.rgb(r,g,b));card4Header.setTextColor(Color.rgb(r,g,b));
        card5Header.setTextColor(Color.rgb(r,g,b));card6Header.setTextColor(Color.rgb(r,g,b));

        return rootView;
    }

}
