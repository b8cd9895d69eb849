/*
 * Robolectric tests of the terminal in MainActivity: the command typed into commandoutput, the
 * executebtn button, the output in txtResult and the toasts. When the second argument to
 * AppScreens.open is false, every input except one brings up the "Advanced Bundle" dialog, and its
 * "Hide" button recreates the activity. When it is true, each command is appended to txtResult
 * with its output, and the output of id must show uid=0. The local waitFor wraps
 * AppScreens.waitFor to poll until txtResult begins with an expected prefix and then return its
 * full text.
 */
package com.rodolphestore.rootchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rodolphestore.rootchecker.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class TerminalTest {

    @Test
    public void lockedTerminalShowsTheBundleDialogWhoseHideRecreatesTheActivity() {
        // The controller is kept so that the instance after "Hide" can be compared with the one
        // first shown.
        ActivityController<MainActivity> controller = AppScreens.open(3, false);
        MainActivity activity = controller.get();
        EditText input = activity.findViewById(R.id.commandoutput);

        input.setText("actipro"); // the one input that skips the dialog
        activity.findViewById(R.id.executebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null latest dialog means this click made no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        input.setText("echo hello");
        activity.findViewById(R.id.executebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Advanced Bundle\nNot activated", dialog.getTitleView().getText().toString());
        assertEquals("Hide", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());

        // The positive button is the "Hide" button checked just above, and clicking it must
        // recreate the activity.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
    }

    @Test
    public void unlockedTerminalRunsCommandsInARootShellAndRefusesBlankInput() {
        MainActivity activity = AppScreens.open(3, true).get();
        EditText input = activity.findViewById(R.id.commandoutput);
        TextView result = activity.findViewById(R.id.txtResult);
        // txtResult can already hold text before any command runs, so every expected output is
        // built as this text plus the appended lines.
        String before = result.getText().toString();

        input.setText("echo hello");
        activity.findViewById(R.id.executebtn).performClick();
        // Each run appends a newline, the command, a newline and its output. For example, "echo
        // hello" adds "\necho hello\nhello".
        waitFor(result, before + "\necho hello\nhello");
        // The input box is emptied once the command has been taken.
        assertEquals("", input.getText().toString());

        // Root was granted by the first command: no warning toast from here on.
        int toasts = ShadowToast.shownToastCount();
        input.setText("id");
        activity.findViewById(R.id.executebtn).performClick();
        // The full output of id varies, so the wait stops at the command's own line, and the uid
        // is checked on the next line.
        String withId = waitFor(result, before + "\necho hello\nhello\nid\n");
        // Searching only after the first text's length keeps text that was there before from
        // matching by chance. The text itself is passed as the message, so a failure shows it.
        assertTrue(withId, withId.substring(before.length()).contains("\nid\nuid=0"));
        assertEquals(toasts, ShadowToast.shownToastCount());

        input.setText("   ");
        activity.findViewById(R.id.executebtn).performClick();
        // Input made only of spaces counts as no command. The toast is shown on the main thread,
        // so idling is enough and no polling is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No commands to execute", ShadowToast.getTextOfLatestToast());
        // Exactly one new toast, the refusal, and the output stays as it was after id.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(withId, result.getText().toString());
    }

    /** Waits until the text starts with the prefix; returns the text. */
    private static String waitFor(TextView view, String prefix) {
        AppScreens.waitFor(() -> view.getText().toString().startsWith(prefix), prefix);
        return view.getText().toString();
    }
}
