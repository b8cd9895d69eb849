/*
 * Shows a tabbed Root screen of pageCount pages. onCreateView inflates the shared tab layout,
 * colors it from the saved RGB preferences, sets an adapter on the child fragment manager, and
 * links the tabs in a posted callback. The adapter gives position 0 the root check page and
 * position 1 the root explanation page.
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

public class RootFragment extends Fragment {
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * getCount returns this value, so the pager only asks for positions 0 and 1.
     */
    public static int pageCount=2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, null);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // A saved channel that is not a decimal integer makes parseInt throw. With nothing saved,
        // the channels are 0, 102 and 202.
        int r = Integer.parseInt(ColorSettings.getInstance().getRed());
        int g = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int b = Integer.parseInt(ColorSettings.getInstance().getBlue());
        tabLayout.setBackgroundColor(Color.rgb(r, g, b));
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new RootPagerAdapter(getChildFragmentManager()));

        // Setup with ViewPager
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after onCreateView returns, using the static fields as they are at that
                // point, and builds one titled tab per adapter page.
                tabLayout.setupWithViewPager(viewPager);
            }
        });


        return view;
    }


    class RootPagerAdapter extends FragmentPagerAdapter {

        public RootPagerAdapter(FragmentManager fm) {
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
                    pageTitle = "Check Root ";
                    break;
                case 1:
                    pageTitle = "What is Root ";
                    break;
                case 2:
                    pageTitle = "Updates";
                    break;
            }

            return pageTitle;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // Any other position returns null, and getCount keeps the pager from asking for one.
            if (position == 1) {
                fragment = new RootInfoFragment();
            } else if (position == 0) {
                fragment = new RootCheckFragment();

            }
            return fragment;
        }
    }
}
