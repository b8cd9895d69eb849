/*
 * Robolectric tests that tap the main card on the Root and BusyBox screens and wait for the
 * background checks to finish. They read the progress text, the result text and its colour, the
 * result image's resource and the rows added to the result layout, each row a LinearLayout with
 * its title in child 0 and its value in child 2. The root test then moves the clock on to raise
 * the follow-up dialog and checks the intent its positive button starts.
 */
package com.rodolphestore.rootchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rodolphestore.rootchecker.Activities.MainActivity;

import java.io.File;
import java.time.Duration;

import app.images.AdUnitIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host runs as root with su and busybox on PATH, so only the "found" branches are reachable:
 * RootTypeCheck, BusyboxVerifyTask and ShellHelper read the JVM's own PATH, which a test cannot
 * change, and su always grants uid 0 here. The "not found" and "root without access" branches are
 * therefore not tested.
 */
@RunWith(RobolectricTestRunner.class)
public class RootAndBusyboxCheckTest {

    @Test
    public void checkRootShowsFoundWithPathAndAdbRowsThenOffersRootStore() {
        MainActivity activity = AppScreens.open(0, false).get();
        TextView progress = activity.findViewById(R.id.asyncTextView);
        TextView result = activity.findViewById(R.id.textViewShowResult);
        LinearLayout rows = activity.findViewById(R.id.linearLayoutShowResult);

        activity.findViewById(R.id.mainCardView).performClick();
        // The loading text must show before the result does.
        AppScreens.waitFor(() -> progress.getText().toString().startsWith("Checking"), "progress text");
        AppScreens.waitFor(() -> activity.getString(R.string.root_found).equals(result.getText().toString()),
                "root found text");
        assertEquals(ContextCompat.getColor(activity, R.color.yes), result.getCurrentTextColor());
        assertImage(activity.findViewById(R.id.imageViewMain), R.drawable.root_found);

        AppScreens.waitFor(() -> rows.getChildCount() >= 2, "Root Path and ADB Version rows");
        StringBuilder paths = new StringBuilder();
        // The expected Root Path value is every non-empty PATH entry followed by a newline, e.g.
        // "/usr/bin:/bin" gives "/usr/bin\n/bin\n".
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            if (!dir.isEmpty()) {
                paths.append(dir).append('\n');
            }
        }
        assertRow(rows, 0, "Root Path", paths.toString());
        // adb is absent, so the shell's one complaint is the only ADB Version row.
        String adb = rowValue(rows, 1);
        assertEquals("ADB Version", rowTitle(rows, 1));
        assertTrue(adb, adb.contains("adb") && adb.contains("not found"));

        // The Root Store prompt waits DIALOG_DELAY after the result.
        assertNull(ShadowDialog.getLatestDialog());
        // Moves the paused main looper's clock on by exactly DIALOG_DELAY, which runs the posted
        // dialog task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdUnitIds.DIALOG_DELAY));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Root Access Found!", dialog.getTitleView().getText().toString());
        assertEquals("Yes", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        // Showing the dialog adds no rows.
        assertEquals(2, rows.getChildCount());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started activity instead of launching it, so the test can
        // inspect the view intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.kibiteam.rootstore", started.getDataString());
    }

    @Test
    public void checkBusyboxShowsFoundAndItsVersionRow() {
        MainActivity activity = AppScreens.open(1, false).get();
        TextView result = activity.findViewById(R.id.textViewShowResult);
        LinearLayout rows = activity.findViewById(R.id.linearLayoutShowResult);

        activity.findViewById(R.id.mainCardView).performClick();
        AppScreens.waitFor(() -> activity.getString(R.string.busybox_found).equals(result.getText().toString()),
                "busybox found text");
        assertEquals(ContextCompat.getColor(activity, R.color.yes), result.getCurrentTextColor());
        assertImage(activity.findViewById(R.id.imageViewMain), R.drawable.busy_found);

        AppScreens.waitFor(() -> rows.getChildCount() >= 1, "Busybox Version row");
        assertEquals("Busybox Version", rowTitle(rows, 0));
        // The value must begin with busybox's own version banner.
        assertTrue(rowValue(rows, 0), rowValue(rows, 0).startsWith("BusyBox v"));
    }

    private static void assertImage(ImageView image, int drawableRes) {
        // Compares the resource id the drawable was created from, not its pixels.
        assertEquals(drawableRes, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static void assertRow(LinearLayout rows, int index, String title, String value) {
        assertEquals(title, rowTitle(rows, index));
        assertEquals(value, rowValue(rows, index));
    }

    private static String rowTitle(LinearLayout rows, int index) {
        return ((TextView) ((LinearLayout) rows.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    private static String rowValue(LinearLayout rows, int index) {
        // Child 2 holds the value; child 1 lies between title and value.
        return ((TextView) ((LinearLayout) rows.getChildAt(index)).getChildAt(2)).getText().toString();
    }
}
