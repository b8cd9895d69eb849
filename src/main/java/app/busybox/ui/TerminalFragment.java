/*
 * Shows a two-tab terminal screen. onCreateView inflates the shared tab layout, colors the tab
 * strip from the saved RGB preference strings, gives the pager an adapter on the child fragment
 * manager, and connects the tabs in a posted callback. The adapter returns the emulator page at
 * position 0 and the command list at position 1.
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

public class TerminalFragment extends Fragment {




    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * getCount returns this value, so the pager only requests positions 0 and 1.
     */
    public static int pageCount = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // parseInt needs each stored channel as a decimal integer string and throws
        // NumberFormatException otherwise.
        int r = Integer.parseInt(ColorSettings.getInstance().getRed());
        int g = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int b = Integer.parseInt(ColorSettings.getInstance().getBlue());
        tabLayout.setBackgroundColor(Color.rgb(r, g, b));
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager nests the page fragments inside this fragment, so they follow
        // its lifecycle.
        viewPager.setAdapter(new TerminalPagerAdapter(getChildFragmentManager()));

        // Setup with ViewPager
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs later from the message queue and builds one tab per page, titled by
                // getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }
        });



        return view;

    }


    class TerminalPagerAdapter extends FragmentPagerAdapter {

        public TerminalPagerAdapter(FragmentManager fm) {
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
                    pageTitle = "Terminal Emulator";
                    break;

                case 1:
                    pageTitle = "Useful Commands";
                    break;

                case 2:
                    pageTitle = "Updates";
                    break;
            }

            return pageTitle;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 get a fragment; any other position leaves this null.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new EmulatorFragment();
                    break;
                case 1:
                    fragment = new EmulatorCommandsFragment();
                    break;

            }
            return fragment;
        }
    }


}
