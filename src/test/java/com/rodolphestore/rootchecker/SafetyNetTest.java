package com.rodolphestore.rootchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rodolphestore.rootchecker.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.images.PrefDefaults;

@RunWith(RobolectricTestRunner.class)
public class SafetyNetTest {

    @Test
    public void lockedCardShowsTheBundleDialogAndStartsNoCheck() throws InterruptedException {
        ActivityController<MainActivity> controller = openSafetyNet(false);
        MainActivity activity = controller.get();
        activity.findViewById(R.id.mainCardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Advanced Bundle\nNot activated", dialog.getTitleView().getText().toString());

        // Longer than the loading stage plus the check would take.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LinearLayout rows = activity.findViewById(R.id.linearLayoutShowResult);
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewVerifySafetyNet).getVisibility());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
    }

    @Test
    public void unlockedCheckGivesTheVerdictOfTheConfigFlagsAndItsImage() {
        MainActivity activity = openSafetyNet(true).get();
        View card = activity.findViewById(R.id.mainCardView);
        card.performClick();
        assertFalse(card.isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewVerifySafetyNet).getVisibility());

        LinearLayout rows = waitForRow(activity);
        // su is on PATH here, so MainActivity's root check cleared both flags.
        assertEquals("Response:|" + activity.getString(R.string.ctsfalsewithintegrityfalse), rowText(rows));
        ImageView image = activity.findViewById(R.id.imageViewMain);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.asyncTextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutResult).getVisibility());
    }

    @Test
    public void unlockedCheckWithoutNetworkReportsNoInternetConnection() {
        MainActivity activity = openSafetyNet(true).get();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.mainCardView).performClick();

        LinearLayout rows = waitForRow(activity);
        assertEquals("Failed:|No Internet connection", rowText(rows));
        assertEquals(null, ((ImageView) activity.findViewById(R.id.imageViewMain)).getDrawable());
    }

    private static ActivityController<MainActivity> openSafetyNet(boolean unlocked) {
        if (unlocked) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(PrefDefaults.proKeyName, PrefDefaults.proKeyPrimary).commit();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = new MenuBuilder(controller.get());
        controller.get().onCreateOptionsMenu(menu);
        controller.get().onOptionsItemSelected(menu.getItem(2));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Polls the main looper until the result list holds a row (20 s at most). */
    private static LinearLayout waitForRow(MainActivity activity) {
        LinearLayout rows = activity.findViewById(R.id.linearLayoutShowResult);
        long deadline = System.currentTimeMillis() + 20000;
        while (rows.getChildCount() == 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rows.getChildCount());
        return rows;
    }

    /** The row's title and result, without the empty middle view. */
    private static String rowText(LinearLayout rows) {
        LinearLayout row = (LinearLayout) rows.getChildAt(0);
        assertEquals("", ((TextView) row.getChildAt(1)).getText().toString());
        return ((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(2)).getText();
    }
}
