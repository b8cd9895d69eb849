package com.rodolphestore.rootchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import app.images.PrefDefaults;

@RunWith(RobolectricTestRunner.class)
public class TerminalTest {

    @Test
    public void lockedTerminalShowsTheBundleDialogWhoseHideRecreatesTheActivity() {
        ActivityController<MainActivity> controller = openTerminal(false);
        MainActivity activity = controller.get();
        EditText input = activity.findViewById(R.id.commandoutput);

        input.setText("actipro"); // the one input that skips the dialog
        activity.findViewById(R.id.executebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        input.setText("echo hello");
        activity.findViewById(R.id.executebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Advanced Bundle\nNot activated", dialog.getTitleView().getText().toString());
        assertEquals("Hide", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
    }

    @Test
    public void unlockedTerminalRunsCommandsInARootShellAndRefusesBlankInput() {
        MainActivity activity = openTerminal(true).get();
        EditText input = activity.findViewById(R.id.commandoutput);
        TextView result = activity.findViewById(R.id.txtResult);
        String before = result.getText().toString();

        input.setText("echo hello");
        activity.findViewById(R.id.executebtn).performClick();
        waitFor(result, before + "\necho hello\nhello");
        assertEquals("", input.getText().toString());

        // Root was granted by the first command: no warning toast from here on.
        int toasts = ShadowToast.shownToastCount();
        input.setText("id");
        activity.findViewById(R.id.executebtn).performClick();
        String withId = waitFor(result, before + "\necho hello\nhello\nid\n");
        assertTrue(withId, withId.substring(before.length()).contains("\nid\nuid=0"));
        assertEquals(toasts, ShadowToast.shownToastCount());

        input.setText("   ");
        activity.findViewById(R.id.executebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No commands to execute", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(withId, result.getText().toString());
    }

    private static ActivityController<MainActivity> openTerminal(boolean unlocked) {
        if (unlocked) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(PrefDefaults.proKeyName, PrefDefaults.proKeyPrimary).commit();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = new MenuBuilder(controller.get());
        controller.get().onCreateOptionsMenu(menu);
        controller.get().onOptionsItemSelected(menu.getItem(3));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Polls the main looper until the text starts with the prefix; returns the text. */
    private static String waitFor(TextView view, String prefix) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!view.getText().toString().startsWith(prefix) && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(prefix, view.getText().toString().substring(0, Math.min(prefix.length(), view.getText().length())));
        return view.getText().toString();
    }
}
