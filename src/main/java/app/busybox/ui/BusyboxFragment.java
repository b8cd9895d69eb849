/*
 * Shows a two-page tabbed screen. onCreateView inflates the tab layout, colors the tab strip from
 * the saved RGB preferences, gives the pager an adapter on the child fragment manager, and links
 * the tabs to the pager in a posted callback. The inner adapter maps positions 0 and 1 to a title
 * and a new page fragment.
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

public class BusyboxFragment extends Fragment {
    /**
     * These fields are static, so each onCreateView replaces them, and the posted Runnable uses
     * whatever they hold when it runs.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static int pageCount=2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, null);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Each channel is a saved decimal string, and a non-integer value makes parseInt throw.
        // When nothing is saved, the defaults give Color.rgb(0, 102, 202), which is 0xFF0066CA.
        int r = Integer.parseInt(ColorSettings.getInstance().getRed());
        int g = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int b = Integer.parseInt(ColorSettings.getInstance().getBlue());
        tabLayout.setBackgroundColor(Color.rgb(r, g, b));
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new BusyBoxPagerAdapter(getChildFragmentManager()));

        // Setup with ViewPager
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after onCreateView returns and creates one tab per adapter page, labeled by
                // getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }
        });


        return view;
    }


    class BusyBoxPagerAdapter extends FragmentPagerAdapter {

        public BusyBoxPagerAdapter(FragmentManager fm) {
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
                    pageTitle = "Check BusyBox ";
                    break;
                case 1:
                    pageTitle = "What is BusyBox ";
                    break;
            }

            return pageTitle;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager holds no fragment for
            // the position yet.
            Fragment fragment = null;

            switch (position) {

                case 0:
                    fragment = new BusyboxCheckFragment();
                    break;
                case 1:
                    fragment = new BusyboxInfoFragment();
                    break;
            }



            return fragment;
        }
    }



}
