/*
 * Sizes the text of seven explanatory cards from the user's font-size preference and tints their
 * headers with the user's color. Three reference views in the layout supply the small, medium and
 * large sizes. The preference string, compared with PrefDefaults constants, picks which of these
 * every header and content view gets. All the work happens once per view creation in onCreateView.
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

public class EmulatorCommandsFragment extends Fragment {
    /**
     * References into the inflated layout, assigned in onCreateView; they point at views of the
     * latest inflation and are not set before it runs.
     */
    TextView smallText,mediumText,largeText,card1Header,card2Header,card3Header,card4Header,card5Header,
            card6Header,card7Header,
            card1Content,card2Content,card3Content,card4Content,card5Content,card6Content,card7Content;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.emulator_emulatorcommands, container, false);
        // Each color channel is kept as a decimal string and parsed here; a non-numeric value
        // makes parseInt throw NumberFormatException and the view is not created.
        int red = Integer.parseInt(ColorSettings.getInstance().getRed());
        int green = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int blue = Integer.parseInt(ColorSettings.getInstance().getBlue());
        // check font size setting
        smallText = (TextView) v.findViewById(R.id.txSmall);
        mediumText = (TextView) v.findViewById(R.id.txMedium);
        largeText = (TextView) v.findViewById(R.id.txLarge);
         // The pixel size is turned back into sp, as setTextSize(float) takes sp.
         float sManySize = smallText.getTextSize()/getResources().getDisplayMetrics().scaledDensity;
         float mManySize = mediumText.getTextSize()/getResources().getDisplayMetrics().scaledDensity;
         float lManySize = largeText.getTextSize()/getResources().getDisplayMetrics().scaledDensity;

        card1Header = (TextView) v.findViewById(R.id.card1_h);
        card2Header = (TextView) v.findViewById(R.id.card2_h);
        card3Header = (TextView) v.findViewById(R.id.card3_h);
        card4Header = (TextView) v.findViewById(R.id.card4_h);
        card5Header = (TextView) v.findViewById(R.id.card5_h);
        card6Header = (TextView) v.findViewById(R.id.card6_h);
        card7Header = (TextView) v.findViewById(R.id.card7_h);

        card1Content = (TextView) v.findViewById(R.id.card1_c);
        card2Content = (TextView) v.findViewById(R.id.card2_c);
        card3Content = (TextView) v.findViewById(R.id.card3_c);
        card4Content = (TextView) v.findViewById(R.id.card4_c);
        card5Content = (TextView) v.findViewById(R.id.card5_c);
        card6Content = (TextView) v.findViewById(R.id.card6_c);
        card7Content = (TextView) v.findViewById(R.id.card7_c);
        // A value that is neither small nor medium falls to the large branch minus 1, so a 20sp
        // large reference gives 19sp.
        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)) {
            card1Header.setTextSize(sManySize);
            card2Header.setTextSize(sManySize);
            card3Header.setTextSize(sManySize);
            card4Header.setTextSize(sManySize);
            card5Header.setTextSize(sManySize);
            card6Header.setTextSize(sManySize);
            card7Header.setTextSize(sManySize);

            card1Content.setTextSize(sManySize);
            card2Content.setTextSize(sManySize);
            card3Content.setTextSize(sManySize);
            card4Content.setTextSize(sManySize);
            card5Content.setTextSize(sManySize);
            card6Content.setTextSize(sManySize);
            card7Content.setTextSize(sManySize);
        }
        else if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)) {
            card1Header.setTextSize(mManySize);
            card2Header.setTextSize(mManySize);
            card3Header.setTextSize(mManySize);
            card4Header.setTextSize(mManySize);
            card5Header.setTextSize(mManySize);
            card6Header.setTextSize(mManySize);
            card7Header.setTextSize(mManySize);

            card1Content.setTextSize(mManySize);
            card2Content.setTextSize(mManySize);
            card3Content.setTextSize(mManySize);
            card4Content.setTextSize(mManySize);
            card5Content.setTextSize(mManySize);
            card6Content.setTextSize(mManySize);
            card7Content.setTextSize(mManySize);
        }
        else {
            card1Header.setTextSize(lManySize-1);
            card2Header.setTextSize(lManySize-1);
            card3Header.setTextSize(lManySize-1);
            card4Header.setTextSize(lManySize-1);
            card5Header.setTextSize(lManySize-1);
            card6Header.setTextSize(lManySize-1);
            card7Header.setTextSize(lManySize-1);

            card1Content.setTextSize(lManySize-1);
            card2Content.setTextSize(lManySize-1);
            card3Content.setTextSize(lManySize-1);
            card4Content.setTextSize(lManySize-1);
            card5Content.setTextSize(lManySize-1);
            card6Content.setTextSize(lManySize-1);
            card7Content.setTextSize(lManySize-1);
        }
        // Only the seven headers are tinted; the content views keep the color set in the layout.
        card1Header.setTextColor(Color.rgb(red, green, blue));
        card2Header.setTextColor(Color.rgb(red, green, blue));
        card3Header.setTextColor(Color.rgb(red, green, blue));
        card4Header.setTextColor(Color.rgb(red, green, blue));
        card5Header.setTextColor(Color.rgb(red, green, blue));
        card6Header.setTextColor(Color.rgb(red, green, blue));
        card7Header.setTextColor(Color.rgb(red, green, blue));

        // The returned view is the fragment's root, and the fields above stay bound to its
        // children.
        return v;
    }
}
