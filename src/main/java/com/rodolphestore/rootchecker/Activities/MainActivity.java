/*
 * Hosts one screen fragment at a time in R.id.container. onCreate initialises ColorSettings,
 * builds the layout, runs ConfigManager's root check and, on a fresh start only, shows the Root
 * screen. The options menu is built from MENU_TITLES with each item's id equal to its index, and
 * onOptionsItemSelected maps those ids back to a new fragment that replaces the current one.
 */
package com.rodolphestore.rootchecker.Activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rodolphestore.rootchecker.R;

import ads.InterstitialAd;
import app.busybox.ui.BusyboxFragment;
import app.busybox.ui.CustomizeAppFragment;
import app.busybox.ui.DeviceInfoFragment;
import app.busybox.ui.RootFragment;
import app.busybox.ui.SafetyNetFragment2;
import app.busybox.ui.TerminalFragment;
import app.images.ColorSettings;
import app.images.ConfigManager;
import app.images.PrefDefaults;

/**
 * The start: opens on the Root screen; the action bar menu switches between the app's screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so one instance is shared by every MainActivity instance for the life of the
     * process.
     */
    public static InterstitialAd interstitialAd = new InterstitialAd();

    /**
     * Index, item id and menu order are the same number; a new title needs a matching case in
     * onOptionsItemSelected, or selecting it falls through to super.
     */
    private static final String[] MENU_TITLES = {"Root", "BusyBox", "SafetyNet", "Terminal", "Device Info", "Customize"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, which restores the fragments that read the settings.
        ColorSettings.getInstance().init(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConfigManager.getInstance().checkRoot(this);
        // On recreation the fragment manager has already restored the last screen, and adding Root
        // here would replace it.
        if (savedInstanceState == null) {
            showScreen(new RootFragment());
        }
    }

    /**
     * True only when the stored purchase flag holds a pro key.
     */
    public static boolean isUnlocked() {
        String proKey = ColorSettings.getInstance().getPreference(PrefDefaults.proKeyName);
        return proKey.equals(PrefDefaults.proKeyPrimary) || proKey.equals(PrefDefaults.proKeySecondary);
    }

    public static boolean shouldHideMenuItem() {
        return isUnlocked();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_TITLES.length; i++) {
            menu.add(Menu.NONE, i, i, MENU_TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                showScreen(new RootFragment());
                return true;
            case 1:
                showScreen(new BusyboxFragment());
                return true;
            case 2:
                showScreen(new SafetyNetFragment2());
                return true;
            case 3:
                showScreen(new TerminalFragment());
                return true;
            case 4:
                showScreen(new DeviceInfoFragment());
                return true;
            case 5:
                showScreen(new CustomizeAppFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showScreen(Fragment screen) {
        // commit is asynchronous: the new fragment's views exist only once the main looper has
        // run, which is why the tests idle after each switch.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
    }
}
