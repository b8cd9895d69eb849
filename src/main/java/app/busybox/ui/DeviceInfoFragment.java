/*
 * Shows six device-information pages under scrollable tabs. onCreateView inflates the shared tab
 * layout, colors the strip from the saved red, green and blue preferences, and attaches an adapter
 * on the child fragment manager. A posted callback then builds the tabs from that adapter.
 * pageCount, getPageTitle and getItem must stay in step: positions 0 to 5 pick Software, General
 * Info, CPU, Sensors, Battery and Display, in that order.
 */
package app.busybox.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rodolphestore.rootchecker.R;

import app.images.ColorSettings;

public class DeviceInfoFragment extends Fragment {
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    /**
     * This value bounds the positions the pager requests, so only cases 0 to 5 of the switches
     * below are reached.
     */
    public static int pageCount = 6;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Stored channels are decimal strings, and parseInt throws on anything else. Color.rgb
        // expects each channel in 0 to 255.
        int r = Integer.parseInt(ColorSettings.getInstance().getRed());
        int g = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int b = Integer.parseInt(ColorSettings.getInstance().getBlue());
        tabLayout.setBackgroundColor(Color.rgb(r, g, b));
        // Scrollable mode keeps the six tabs at their natural width and lets the strip scroll,
        // instead of squeezing them into the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        viewPager.setAdapter(new SystemInfoPagerAdapter(getChildFragmentManager()));

        // Setup with ViewPager
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later pass of the view's message queue and reads the static fields at
                // that moment. It adds one tab per page, titled by getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }
        });




        return view;
    }




    class SystemInfoPagerAdapter extends FragmentPagerAdapter {

        public SystemInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence pageTitle = null;

            switch (position) {
                case 0:
                    pageTitle = "Software";
                    break;
                case 1:
                    pageTitle = "General Info";
                    break;
                case 2:
                    pageTitle = "CPU";
                    break;
                case 3:
                    pageTitle = "Sensors";
                    break;
                case 4:
                    pageTitle = "Battery";
                    break;
                case 5:
                    pageTitle = "Display";
                    break;


            }

            return pageTitle;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new SoftwareInfoFragment();
                    break;
                case 1:
                    fragment = new GeneralInfoFragment();
                    break;
                case 2:
                    fragment = new CpuInfoFragment();
                    break;
                case 3:
                    fragment = new SensorInfoFragment();
                    break;
                case 4:
                    fragment = new BatteryInfoFragment();
                    break;
                case 5:
                    fragment = new DisplayInfoFragment();
                    break;


            }


            return fragment;
        }
    }
}
