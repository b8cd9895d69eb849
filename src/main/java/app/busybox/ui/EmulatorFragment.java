/*
 * Runs shell commands typed by the user behind an unlock check and streams their output into a
 * scrolling text view. A tap on the execute button either shows a locked-feature dialog or, when
 * unlocked, echoes the command, may schedule an interstitial ad and starts a CommandThread. The
 * thread asks ShellHelper for a root shell and runs the command. It hands every output line, any
 * exception text and a no-root notice to OutputHandler as Messages carrying an action code and a
 * text. OutputHandler runs on the UI thread, so the views are changed only there; the thread reads
 * lastCommand once when it is constructed.
 */
package app.busybox.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rodolphestore.rootchecker.Activities.MainActivity;
import com.rodolphestore.rootchecker.R;

import app.images.AdUnitIds;
import app.images.ColorSettings;
import app.shell.ShellHelper;
import app.shell.command.ShellCommand;

public class EmulatorFragment extends Fragment {
    public static int commandCount; // executed commands, every fourth one may show an ad
    TextView resultText;
    EditText commandInput;
    FloatingActionButton executeButton;
    ScrollView outputScrollView;
    String lastCommand = "";

    /**
     * Created on the UI thread in onClick, so handleMessage runs there and may touch views. Action
     * 3 warns that root was not granted and action 4 appends output.
     */
    private class OutputHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // A message without an action key gives 0 from getInt, which matches no case and is
            // ignored.
            int action = msg.getData().getInt("action");
            String outputText = msg.getData().getString("text");
            switch (action) {
                case 3:
                    Toast.makeText(resultText.getContext(), " Root Access is Not granted !!", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // The command itself was written above its output when it was submitted.
                    resultText.setText(resultText.getText() + "\n"+outputText);

                    // This runs for each output line, so text typed while output is still arriving
                    // is cleared again by every later line.
                    commandInput.setText("");

                    // Posting defers the scroll until the view has laid out the appended text;
                    // scrolling at once could stop short of the new last line.
                    outputScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            outputScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    break;
            }
        }

    }
    private class CommandThread extends Thread {
        private Handler outputHandler;
        // Taken when the thread is made, so a later submission cannot replace it.
        private final String command = lastCommand;

        private CommandThread(Context context, Handler handler) {
            outputHandler = handler;
        }

        /**
         * Called from the worker thread; sendMessage queues the Message on the handler's looper,
         * the UI thread's, so no view is touched from here.
         */
        private void sendOutput(int action, String text) {
            Message msg = outputHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("action", action);
            bundle.putString("text", text);
            msg.setData(bundle);
            outputHandler.sendMessage(msg);
        }

        @Override
        public void run() {
            try {
                final boolean root = true;
                // Requests a root shell and queues the command with id 0; each line handed to
                // onOutput goes to the UI as action 4 before the base handling runs.
                ShellHelper.getShell(root).add(new ShellCommand(0, new String[]{command}) {


                    @Override
                    public void onOutput(int id, String line) {
                        sendOutput(4, line);

                        super.onOutput(id, line);
                    }
                });
                ShellHelper.closeAllShells();
            } catch (Exception e) {
                // A failure from getShell, add or closeAllShells is shown as a line in the output
                // area, not as a toast.
                sendOutput(4, e.toString());
            }
            // Read once getShell has settled whether root was granted.
            if (!ShellHelper.isRootGranted()) // no root granted
            {
                // Sent after any output or error message from this thread, so the toast is handled
                // after them in the queue.
                sendOutput(3, "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The color settings get this context before any channel is read below.
        ColorSettings.getInstance().init(getContext());

        View v = inflater.inflate(R.layout.emulator_emulator, container, false);

        resultText = (TextView) v.findViewById(R.id.txtResult);

        commandInput = (EditText) v.findViewById(R.id.commandoutput);
        commandInput.setFocusable(true);
        commandInput.requestFocus();
        executeButton = (FloatingActionButton) v.findViewById(R.id.executebtn);
        int red = Integer.parseInt(ColorSettings.getInstance().getRed());
        int green = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int blue = Integer.parseInt(ColorSettings.getInstance().getBlue());

        // Tints the button with the user's color, read the same way as in the card screens.
        executeButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(red,green,blue)));
        outputScrollView = (ScrollView) v.findViewById(R.id.scrollViewWrap);
        // Reset each time the view is created. Each command thread reads this shared flag once its
        // shell is open.
        ShellHelper.rootGranted = false;
        executeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When shouldHideMenuItem() is false the feature counts as locked: the dialog
                // below appears for any input except one fixed literal, for which nothing happens.
                if (!MainActivity.shouldHideMenuItem())
                {
                    int red = Integer.parseInt(ColorSettings.getInstance().getRed());
                    int green = Integer.parseInt(ColorSettings.getInstance().getGreen());
                    int blue = Integer.parseInt(ColorSettings.getInstance().getBlue());
                    if (!commandInput.getText().toString().equals("actipro")) {

                        final com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(EmulatorFragment.this.getActivity());
                        dialog.title("Advanced Bundle\nNot activated");
                        dialog.content("Advanced Bundle not activated,\n" +
                                "Activate Advanced Bundle to unlock all special functions,\n" +
                                "Including Safety-Net Test and Terminal Emulator.\nBy activating advanced bundle " +
                                "You also support and help me to always improve this app:\nAdd new items,fix bugs,optimise user interface " +
                                "and more :)");
                        dialog.positiveText("Hide");
                        dialog.negativeText("");
                        dialog.cancelable(false);
                        dialog.iconRes(R.drawable.unlockproversion);
                        dialog.titleColor(Color.rgb(red, green, blue));
                        dialog.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                // Tapping Hide recreates the host activity.
                                EmulatorFragment.this.getActivity().recreate();
                            }
                        });
                        dialog.show();
                    }
                }
                else { // case of unlocked
                    // In the unlocked path a different fixed literal is ignored: nothing is
                    // counted, echoed or run.
                    if (!commandInput.getText().toString().equals("deactipro")) {
                        // Counted before the blank check below, so an empty or whitespace-only
                        // submission still advances the ad schedule.
                        commandCount++;

                        // Being static, the count carries across new instances of this fragment;
                        // at counts 4, 8, 12 and so on the ad is scheduled unless
                        // MainActivity.isUnlocked() is true.
                        if (commandCount % 4 == 0 && !MainActivity.isUnlocked()) { // every fourth command
                            // The Handler binds to the UI thread's looper here; after
                            // AdUnitIds.DELAY milliseconds the ad shows only if it has finished
                            // loading.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (MainActivity.interstitialAd.isLoaded())
                                        MainActivity.interstitialAd.show();
                                }
                            }, AdUnitIds.DELAY);
                        }
                        // Must be set before the CommandThread is built, because the thread copies
                        // this field when it is constructed.
                        lastCommand = commandInput.getText().toString();
                        if (lastCommand.trim().length() >= 1) {
                            // The command is echoed at once, so output lines that arrive later
                            // appear below it.
                            resultText.setText(resultText.getText() + "\n" + lastCommand);
                            final CommandThread ct = new CommandThread(getContext(), new OutputHandler());
                            ct.start();
                        } else {
                            Toast.makeText(getContext(), "No commands to execute", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

            }
        });

        return v;
    }


}
