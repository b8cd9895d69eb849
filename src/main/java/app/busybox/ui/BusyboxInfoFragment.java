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

/**
 * The stored size setting is applied to all four cards, and the stored color only to their
 * headers.
 */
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
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.busybox_whatisbusybox, viewGroup, false);
        // A non-numeric stored channel makes parseInt throw before any view is styled.
        int parseInt = Integer.parseInt(ColorSettings.getInstance().getRed());
        int parseInt2 = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int parseInt3 = Integer.parseInt(ColorSettings.getInstance().getBlue());
        txSmall = (TextView) inflate.findViewById(R.id.txSmall);
        txMedium = (TextView) inflate.findViewById(R.id.txMedium);
        txLarge = (TextView) inflate.findViewById(R.id.txLarge);
        card1Header = (TextView) inflate.findViewById(R.id.card1_h);
        card2Header = (TextView) inflate.findViewById(R.id.card2_h);
        card3Header = (TextView) inflate.findViewById(R.id.card3_h);
        card4Header = (TextView) inflate.findViewById(R.id.card4_h);
        card1Content = (TextView) inflate.findViewById(R.id.card1_c);
        card2Content = (TextView) inflate.findViewById(R.id.card2_c);
        card3Content = (TextView) inflate.findViewById(R.id.card3_c);
        card4Content = (TextView) inflate.findViewById(R.id.card4_c);
        // getTextSize is in pixels, but setTextSize(float) takes sp, so the pixels are turned
        // back into sp. For example, 16sp stays 16sp.
        float f = txSmall.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        float f2 = txMedium.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        float f3 = txLarge.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        // Any size value other than small or medium falls through to the large branch. A null size
        // throws NullPointerException.
        if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)) {
            card1Header.setTextSize(f);
            card2Header.setTextSize(f);
            card3Header.setTextSize(f);
            card4Header.setTextSize(f);
            card1Content.setTextSize(f);
            card2Content.setTextSize(f);
            card3Content.setTextSize(f);
            card4Content.setTextSize(f);
        } else if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)) {
            card1Header.setTextSize(f2);
            card2Header.setTextSize(f2);
            card3Header.setTextSize(f2);
            card4Header.setTextSize(f2);
            card1Content.setTextSize(f2);
            card2Content.setTextSize(f2);
            card3Content.setTextSize(f2);
            card4Content.setTextSize(f2);
        } else {
            // Large sizes are reduced by one more sp, so 20sp becomes 19sp.
            card1Header.setTextSize(f3 - 1.0f);
            card2Header.setTextSize(f3 - 1.0f);
            card3Header.setTextSize(f3 - 1.0f);
            card4Header.setTextSize(f3 - 1.0f);
            card1Content.setTextSize(f3 - 1.0f);
            card2Content.setTextSize(f3 - 1.0f);
            card3Content.setTextSize(f3 - 1.0f);
            card4Content.setTextSize(f3 - 1.0f);
        }
        // Channels are applied as stored, without the shift BusyboxCheckFragment applies. Content
        // texts keep their layout color.
        card1Header.setTextColor(Color.rgb(parseInt, parseInt2, parseInt3));
        card2Header.setTextColor(Color.rgb(parseInt, parseInt2, parseInt3));
        card3Header.setTextColor(Color.rgb(parseInt, parseInt2, parseInt3));
        card4Header.setTextColor(Color.rgb(parseInt, parseInt2, parseInt3));
        return inflate;
    }
}
