/*
 * Lists sensor details: the text returned by SystemInfoReader.readSensor is stripped of every
 * "-:-", parsed by InfoLineParser and shown through an InfoListAdapter whose row layout matches
 * the font size saved in ColorSettings.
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

public class SensorInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_sensor,container,false);

        ListView sensor = view.findViewById(R.id.sensor);
        // The text must not be null, because replace is applied to it in each branch.
        String sensorInfo = app.device.util.SystemInfoReader.readSensor(getActivity());
		
		// Only the layout argument changes: defaultFont selects the small rows and fontMedium the
		// medium rows.
		if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)){
			sensor.setAdapter(new app.device.util.InfoListAdapter(getActivity(), R.layout.listviewsmall, app.device.util.InfoLineParser.parse(sensorInfo.replace("-:-", ""))));
		} else if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)){
			sensor.setAdapter(new app.device.util.InfoListAdapter(getActivity(), R.layout.listviewmedium, app.device.util.InfoLineParser.parse(sensorInfo.replace("-:-", ""))));
		} else {
			// Every other stored value, fontLarge or unknown, gets the large rows.
			sensor.setAdapter(new app.device.util.InfoListAdapter(getActivity(), R.layout.listviewlarge, app.device.util.InfoLineParser.parse(sensorInfo.replace("-:-", ""))));
		}
						
        return view;
    }
}
