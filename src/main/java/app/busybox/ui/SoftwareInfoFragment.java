/*
 * Shows software details: SystemInfoReader.readSoftware supplies text that loses every "-:-",
 * InfoLineParser splits it into rows, and an InfoListAdapter displays them using the row layout
 * that matches the font size in ColorSettings.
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

public class SoftwareInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_software,container,false);

        ListView software = view.findViewById(R.id.software);
        // Because each branch calls replace on this string, it must not be null.
        String softwareInfo = app.device.util.SystemInfoReader.readSoftware(getActivity());
		
		// defaultFont gives the small row layout and fontMedium the medium one. getFontSize must
		// not return null.
		if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.defaultFont)){
			software.setAdapter(new app.device.util.InfoListAdapter(getActivity(), R.layout.listviewsmall, app.device.util.InfoLineParser.parse(softwareInfo.replace ("-:-", ""))));
		} else if (ColorSettings.getInstance().getFontSize().equals(PrefDefaults.fontMedium)){
			software.setAdapter(new app.device.util.InfoListAdapter(getActivity(), R.layout.listviewmedium, app.device.util.InfoLineParser.parse(softwareInfo.replace ("-:-", ""))));
		} else {
			// Any remaining size, including fontLarge and unexpected values, falls back to the
			// large rows.
			software.setAdapter(new app.device.util.InfoListAdapter(getActivity(), R.layout.listviewlarge, app.device.util.InfoLineParser.parse(softwareInfo.replace ("-:-", ""))));
		}
		
        return view;
    }
}
