/*
 * Checks that MainActivity starts on the Root screen and that each of its six menu items shows the
 * right screen, told apart by the titles of its TabLayout tabs joined with "|", or, for Customize,
 * by having no tabs and a Save button.
 */
package com.rodolphestore.rootchecker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.tabs.TabLayout;
import com.rodolphestore.rootchecker.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnRootAndTheMenuOpensEachScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The trailing spaces are part of the tab titles and must match exactly.
        assertEquals("Check Root |What is Root ", tabTitles(activity));
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // Six items, the last titled Customize.
        assertEquals(6, menu.size());
        assertEquals("Customize", menu.getItem(5).getTitle());

        String[] expected = {"Check Root |What is Root ", "Check BusyBox |What is BusyBox ",
                "Check SafetyNet |What is SafetyNet ", "Terminal Emulator|Useful Commands",
                "Software|General Info|CPU|Sensors|Battery|Display"};
        // Items 0 to 4 each replace the screen; idling runs the asynchronous fragment commit
        // before the tabs are read.
        for (int item = 0; item < expected.length; item++) {
            activity.onOptionsItemSelected(menu.getItem(item));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[item], tabTitles(activity));
        }
        activity.onOptionsItemSelected(menu.getItem(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.findViewById(R.id.tabs));
        assertEquals(true, activity.findViewById(R.id.btnsave) != null);
    }

    private static String tabTitles(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : "|").append(tabs.getTabAt(i).getText());
        }
        return titles.toString();
    }
}
