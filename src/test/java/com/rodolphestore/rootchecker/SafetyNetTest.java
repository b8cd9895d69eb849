/*
 * Robolectric tests of the main card of MainActivity. Each test opens the activity through
 * AppScreens.open, clicks mainCardView, runs the main looper, and then checks the result list
 * linearLayoutShowResult, the image and the visibility of the views. When the second argument to
 * open is false, the click must show the "Advanced Bundle" dialog and add no row, even after about
 * two seconds. When it is true, the check must end in exactly one row. waitForRow and rowText are
 * the shared helpers that every unlocked test goes through to reach and read that row.
 */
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rodolphestore.rootchecker.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class SafetyNetTest {

    @Test
    public void lockedCardShowsTheBundleDialogAndStartsNoCheck() throws InterruptedException {
        // The controller is kept, not just its activity, so that controller.get() can later show
        // whether the activity was replaced.
        ActivityController<MainActivity> controller = AppScreens.open(2, false);
        MainActivity activity = controller.get();
        activity.findViewById(R.id.mainCardView).performClick();
        // Idling runs the work the click posted to the main thread, so the dialog is showing
        // before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Advanced Bundle\nNot activated", dialog.getTitleView().getText().toString());

        // Longer than the loading stage plus the check would take.
        for (int i = 0; i < 20; i++) {
            // Sleeping alone would never run callbacks that background work posts back, so every
            // pause is followed by an idle. Twenty rounds of 100 ms give about two seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LinearLayout rows = activity.findViewById(R.id.linearLayoutShowResult);
        // Zero rows after that wait means no check ran and none is still pending.
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewVerifySafetyNet).getVisibility());

        // The positive button should recreate the activity: after it, controller.get() must no
        // longer return the instance that was clicked.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
    }

    @Test
    public void unlockedCheckGivesTheVerdictOfTheConfigFlagsAndItsImage() {
        MainActivity activity = AppScreens.open(2, true).get();
        View card = activity.findViewById(R.id.mainCardView);
        card.performClick();
        // The test expects the card to stop taking clicks as soon as the check starts.
        assertFalse(card.isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewVerifySafetyNet).getVisibility());

        LinearLayout rows = waitForRow(activity);
        // su is on PATH here, so MainActivity's root check cleared both flags.
        assertEquals("Response:|" + activity.getString(R.string.ctsfalsewithintegrityfalse), rowText(rows));
        ImageView image = activity.findViewById(R.id.imageViewMain);
        // The cast also checks the drawable's type: a drawable that is not a BitmapDrawable fails
        // with ClassCastException, and no drawable fails with NullPointerException.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.asyncTextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutResult).getVisibility());
    }

    @Test
    public void unlockedCheckWithoutNetworkReportsNoInternetConnection() {
        MainActivity activity = AppScreens.open(2, true).get();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the shadow ConnectivityManager reports no connection. This
        // is set before the click so that the check sees it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.mainCardView).performClick();

        LinearLayout rows = waitForRow(activity);
        assertEquals("Failed:|No Internet connection", rowText(rows));
        // On failure the image is left without a drawable.
        assertEquals(null, ((ImageView) activity.findViewById(R.id.imageViewMain)).getDrawable());
    }

    /** Waits until the result list holds a row. */
    private static LinearLayout waitForRow(MainActivity activity) {
        LinearLayout rows = activity.findViewById(R.id.linearLayoutShowResult);
        AppScreens.waitFor(() -> rows.getChildCount() > 0, "a result row");
        // After the wait, exactly one row must exist, so a check that added several rows fails
        // here.
        assertEquals(1, rows.getChildCount());
        return rows;
    }

    /** The row's title and result, without the empty middle view. */
    private static String rowText(LinearLayout rows) {
        LinearLayout row = (LinearLayout) rows.getChildAt(0);
        // The middle view must be empty, which is why the returned text can leave it out.
        assertEquals("", ((TextView) row.getChildAt(1)).getText().toString());
        // For example, the row of a check without network gives "Failed:" + "|" + "No Internet
        // connection".
        return ((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(2)).getText();
    }
}
