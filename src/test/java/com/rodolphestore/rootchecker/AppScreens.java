/*
 * Drives MainActivity through its real lifecycle and options menu, then polls the main looper
 * until background work has posted its result. open builds and resumes the activity, flushes
 * pending main-thread work, builds a menu as the action bar would and selects an item; waitFor
 * repeats check, sleep and idle until the condition holds.
 */
package com.rodolphestore.rootchecker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import com.rodolphestore.rootchecker.Activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.images.PrefDefaults;

/** Starts the app as a user does and waits for what its background work shows. */
final class AppScreens {

    /**
     * Starts MainActivity and opens a menu item (0 Root ... 5 Customize); unlocked stores the
     * purchase flag first, as only a test's own call may.
     */
    static ActivityController<MainActivity> open(int menuItem, boolean unlocked) {
        // Written with commit before the activity is built, so anything that reads the flag during
        // creation already sees it.
        if (unlocked) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(PrefDefaults.proKeyName, PrefDefaults.proKeyPrimary).commit();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during setup, such as the first fragment commit.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = new MenuBuilder(controller.get());
        controller.get().onCreateOptionsMenu(menu);
        controller.get().onOptionsItemSelected(menu.getItem(menuItem));
        // Runs the fragment replace that onOptionsItemSelected only scheduled.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    static void waitFor(BooleanSupplier condition, String what) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            // Checked before each sleep, so the test fails on the first poll after 20 000 ms.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Results that background threads post to the main looper run only when it is idled,
            // so waiting without this would never see them.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
