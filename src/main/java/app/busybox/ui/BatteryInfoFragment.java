/*
 * Shows battery details as a list: the text from SystemInfoReader.readBattery has every "-:-"
 * removed, is parsed by InfoLineParser and is shown through an InfoListAdapter whose row layout
 * follows the font size saved in ColorSettings.
 */
package app.busybox.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rodolphestore.rootchecker.R;

import app.images.ColorSettings;
import app.images.PrefDefaults;

public class BatteryInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_batteryinfo,container,false);

        ListView battery = view.findViewById(R.id.battery);
        // The returned text must not be null, because replace is called on it in every branch
        // below.
        String batteryInfo = app.device.util.SystemInfoReader.readBattery(getActivity());
		
		// Only the row layout differs between branches: defaultFont selects the small rows and
		// fontMedium the medium rows.
		if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)){
			battery.setAdapter(new app.device.util.InfoListAdapter(getActivity(), R.layout.listviewsmall, app.device.util.InfoLineParser.parse(batteryInfo.replace ("-:-", ""))));
		} else if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)){
			battery.setAdapter(new app.device.util.InfoListAdapter(getActivity(), R.layout.listviewmedium, app.device.util.InfoLineParser.parse(batteryInfo.replace ("-:-", ""))));
		} else{
			// Any other value, fontLarge or an unrecognised one, falls through to the large rows.
			battery.setAdapter(new app.device.util.InfoListAdapter(getActivity(), R.layout.listviewlarge, app.device.util.InfoLineParser.parse(batteryInfo.replace ("-:-", ""))));
		}
		
        return view;
    }
}
