/*
 * Shows a two-tab SafetyNet screen. onCreateView inflates the tab layout, tints the strip with the
 * saved red, green and blue preferences, attaches an adapter on the child fragment manager, and
 * links the tabs to the pager in a posted callback. Position 0 holds the check page and position 1
 * the explanation.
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

public class SafetyNetFragment2 extends Fragment {
    /**
     * These are static fields: the latest onCreateView overwrites them, and the posted Runnable
     * reads them when it runs.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    public static int pageCount = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        int r = Integer.parseInt(ColorSettings.getInstance().getRed());
        int g = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int b = Integer.parseInt(ColorSettings.getInstance().getBlue());
        // With no saved colors, Color.rgb(0, 102, 202) gives opaque 0xFF0066CA. parseInt throws on
        // a non-numeric saved channel.
        tabLayout.setBackgroundColor(Color.rgb(r, g, b));
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new SafetyNetPagerAdapter(getChildFragmentManager()));

        // Setup with ViewPager
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // setupWithViewPager creates one tab per adapter page and takes each label from
                // getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }
        });


        return view;
    }


    class SafetyNetPagerAdapter extends FragmentPagerAdapter {

        public SafetyNetPagerAdapter(FragmentManager fm) {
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
                    pageTitle = "Check SafetyNet ";
                    break;
                case 1:
                    pageTitle = "What is SafetyNet ";
                    break;

            }

            return pageTitle;
        }

        @Override
        public Fragment getItem(int position) {
            // The result stays null for any position other than 0 or 1, and getCount limits the
            // pager to those two.
            Fragment fragment = null;

            if (position == 1) {
                fragment = new WhatIsSafetyNetFragment();
            } else if (position == 0) {
                fragment = new SafetyNetFragment();

            }
            return fragment;
        }
    }
}
