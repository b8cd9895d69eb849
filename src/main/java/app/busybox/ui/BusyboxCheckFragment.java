/*
 * Checks for busybox on request and shows the outcome, alongside device details and a text colour
 * taken from the user's settings. onCreateView fills the device rows and sets a click listener
 * that chains two async tasks. Each task callback checks isAdded() before touching the views, and
 * resets the card when the fragment is no longer added. On a found result, a background
 * CheckThread posts numbered messages to a ResultHandler. The handler stores a title and an output
 * in two fields, then builds a result row from them. A second queued shell command closes all
 * shells once it completes or is terminated.
 */
package app.busybox.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rodolphestore.rootchecker.Activities.MainActivity;
import com.rodolphestore.rootchecker.R;

import java.io.IOException;

import app.images.AdUnitIds;
import app.images.ColorSettings;
import app.images.InfoRowFactory;
import app.images.PrefDefaults;
import app.tasks.LoadingTextTask;
import app.tasks.BusyboxVerifyTask;
import app.shell.ShellHelper;
import app.shell.command.ShellCommand;

/**
 * Tapping the card runs LoadingTextTask and then BusyboxVerifyTask. When busybox is found,
 * CheckThread reads its version line through a root shell and adds it as a row.
 */
public class BusyboxCheckFragment extends Fragment {
    private TextView asyncText;
    private TextView resultTextView;
    private TextView deviceNameView;
    private TextView sdkVersionView;
    private TextView androidVersionView;
    private TextView apiLevelView;
    private ImageView mainImage;
    RelativeLayout resultLayout;
    private TextView verifyText;
    private TextView verifyBusyboxView;
    private CardView mainCard;
    LinearLayout resultContainer;
    /**
     * These are set by handler messages and read only when a row is built. Both start empty, so a
     * row built before actions 4 and 3 arrive would show blank text.
     */
    protected String busyboxOutput = "";
    protected String busyboxTitle = "";


    /**
     * It handles messages on the Looper it was created on. Messages sent through one Handler are
     * handled in the order they were sent, so action 1 reads the fields that actions 4 and 3 set
     * just before it.
     */
    private class ResultHandler extends Handler {
        // Action 4 sets the title, 3 the output, 1 adds the row.
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // A message without the key reads as 0. Any value other than 1, 3 or 4 reaches the
            // default branch and is ignored.
            int what = data.getInt("action");
            String text = data.getString("text");
            switch (what) {
                case 1:
                    try {
                        // The row is built from the two fields, not from the message text, which
                        // is empty for this action. Any exception from building or adding the row
                        // is swallowed, and no row is added.
                        resultContainer.addView(InfoRowFactory.buildResultRow(getContext(), busyboxTitle, busyboxOutput));
                    } catch (Exception unused) {
                    }
                    return;
                case 3:
                    busyboxOutput = text;
                    return;
                case 4:
                    busyboxTitle = text;
                    return;
                default:
                    return;
            }
        }
    }

    private class CheckThread extends Thread {
        /**
         * Every result goes through this handler, which moves the work off this background thread
         * onto the handler's Looper.
         */
        private Handler resultHandler;

        private CheckThread(Context context, Handler handler) {
            this.resultHandler = handler;
        }

        /**
         * Packs the action and text under the keys "action" and "text" that handleMessage reads.
         * obtainMessage takes a Message from the shared pool, already targeted at this handler.
         */
        private void postResult(int action, String text) {
            Message msg = this.resultHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("action", action);
            bundle.putString("text", text);
            msg.setData(bundle);
            this.resultHandler.sendMessage(msg);
        }

        @Override
        public void run() {
            try {
                // Without root nothing is posted, so no row is added. The closing command below is
                // still queued.
                if (ShellHelper.isRootAvailable()) {
                    // This is posted before the command is queued, so the title is set before any
                    // output message can follow it.
                    postResult(4, "Busybox Version");
                    // The pipe keeps only the first line of busybox's output.
                    ShellHelper.getShell(true).add(new ShellCommand(0, new String[]{"busybox | head -1"}) {
                        @Override
                        public void onOutput(int id, String line) {
                            // Each output line posts 3 and then 1, so every line sets the output
                            // and then adds a row with the current title. With head -1 this gives
                            // a single row.
                            CheckThread.this.postResult(3, line);
                            CheckThread.this.postResult(1, "");
                            super.onOutput(id, line);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even when the first block threw or root was absent, so the close command
            // is queued on every path through run().
            try {
                // Command 42 only closes the shells once it finishes or is terminated. Its echo
                // output is not used.
                ShellHelper.getShell(true).add(new ShellCommand(42, false, new String[]{"echo done"}) {
                    // The flag is written by both close callbacks inside the lock and read by
                    // onOutput without the lock.
                    boolean stopped = false;

                    @Override
                    public void onCompleted(int id, int exitCode) {
                        // Both close paths lock the fragment instance, so onCompleted and onTerminated
                        // cannot close the shell at the same time.
                        synchronized (BusyboxCheckFragment.this) {
                            // Marks the command finished before closing, so any output line that
                            // arrives afterwards is logged.
                            this.stopped = true;
                            try {
                                ShellHelper.closeAllShells();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onOutput(int id, String line) {
                        // Output that arrives after a close callback is only logged. The line is
                        // still passed on to the parent's handling.
                        if (this.stopped) {
                            ShellHelper.log("CAUGHT!!!");
                        }
                        super.onOutput(id, line);
                    }

                    @Override
                    public void onTerminated(int id, String reason) {
                        synchronized (BusyboxCheckFragment.this) {
                            this.stopped = true;
                            try {
                                ShellHelper.closeAllShells();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.busybox_checkbusybox, container, false);
        resultTextView = view.findViewById(R.id.textViewShowResult);
        asyncText = view.findViewById(R.id.asyncTextView);
        resultContainer = view.findViewById(R.id.linearLayoutShowResult);
        deviceNameView = view.findViewById(R.id.devicename);
        // The text from the layout is used as a prefix, and the value is appended to it. The rows
        // below follow the same pattern.
        deviceNameView.setText(deviceNameView.getText() + Build.MANUFACTURER);
        sdkVersionView = view.findViewById(R.id.sdkversion);
        sdkVersionView.setText(sdkVersionView.getText() + PrefDefaults.versionName(Build.VERSION.SDK_INT));
        androidVersionView = view.findViewById(R.id.androidversion);
        androidVersionView.setText(androidVersionView.getText() + Build.VERSION.RELEASE);
        apiLevelView = view.findViewById(R.id.apilevel);
        // The leading empty string makes this a String concatenation. getText() returns a
        // CharSequence, and CharSequence plus int does not compile.
        apiLevelView.setText("" + apiLevelView.getText() + Build.VERSION.SDK_INT);
        verifyBusyboxView = view.findViewById(R.id.textViewVerifyBusybox);
        mainImage = view.findViewById(R.id.imageViewMain);
        resultLayout = view.findViewById(R.id.relativeLayoutResult);
        mainCard = view.findViewById(R.id.mainCardView);
        ShellHelper.initialized = true;
        // This uses the same id as verifyBusyboxView, so both fields point to one view, and the
        // colour below applies to the prompt that a tap hides.
        verifyText = view.findViewById(R.id.textViewVerifyBusybox);
        // Each channel is stored as a string. A non-numeric value makes parseInt throw
        // NumberFormatException before the view is returned.
        int red = Integer.parseInt(ColorSettings.getInstance().getRed());
        int green = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int blue = Integer.parseInt(ColorSettings.getInstance().getBlue());
        // Shift each channel slightly towards the middle of its range.
        if (red > 127) {
            red -= 7;
        } else {
            red += 7;
        }
        if (green > 127) {
            green -= 7;
        } else {
            green += 7;
        }
        if (blue > 127) {
            blue -= 7;
        } else {
            blue += 7;
        }
        verifyText.setTextColor(Color.rgb(red, green, blue));
        mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card stays unclickable after a completed check; it is re-enabled only in the
                // branches where isAdded() is false.
                mainCard.setClickable(false);
                verifyBusyboxView.setVisibility(View.GONE);
                try {
                    // An exception while creating or starting the task is swallowed. The card then
                    // stays unclickable and the prompt stays hidden.
                    new LoadingTextTask(asyncText) {
                        @Override
                        public void onPostExecute(Void result) {
                            // When isAdded() is false the task chain stops, and the UI is reset so the
                            // card can be tapped again.
                            if (BusyboxCheckFragment.this.isAdded()) {
                                try {
                                    new BusyboxVerifyTask() {
                                        @Override
                                        public void onPostExecute(String result) {
                                            if (BusyboxCheckFragment.this.isAdded()) {
                                                // The Handler binds to the Looper of the thread
                                                // running onPostExecute and fires after
                                                // AdUnitIds.DELAY.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The interstitial is shown only when the app is not
                                                        // unlocked and the ad has loaded. Otherwise the
                                                        // delayed runnable does nothing.
                                                        if (!MainActivity.isUnlocked() && MainActivity.interstitialAd.isLoaded()) {
                                                            MainActivity.interstitialAd.show();
                                                        }
                                                    }
                                                }, AdUnitIds.DELAY);
                                                asyncText.setVisibility(View.INVISIBLE);
                                                resultLayout.setVisibility(View.VISIBLE);
                                                // A null result throws NullPointerException here,
                                                // before any result is shown.
                                                boolean found = result.equals(PrefDefaults.busyBoxFound);
                                                try {
                                                    // An exception while setting the image, text or
                                                    // colour is swallowed, so whatever was set before it
                                                    // stays on screen.
                                                    if (found) {
                                                        mainImage.setImageResource(R.drawable.busy_found);
                                                        resultTextView.setText(R.string.busybox_found);
                                                        resultTextView.setTextColor(ContextCompat.getColor(BusyboxCheckFragment.this.getContext(), R.color.yes));
                                                    } else {
                                                        mainImage.setImageResource(R.drawable.busy_not_found);
                                                        resultTextView.setText(R.string.busybox_not_found);
                                                        resultTextView.setTextColor(ContextCompat.getColor(BusyboxCheckFragment.this.getContext(), R.color.no));
                                                    }
                                                } catch (Exception unused) {
                                                }
                                                if (result.equals(PrefDefaults.busyBoxFound)) {
                                                    try {
                                                        // The ResultHandler is created here, on the thread
                                                        // running onPostExecute, so CheckThread's messages
                                                        // are handled back on that thread.
                                                        new CheckThread(BusyboxCheckFragment.this.getContext(), new ResultHandler()).start();
                                                    } catch (Exception e) {
                                                        try {
                                                            e.printStackTrace();
                                                        } catch (Exception unused) {
                                                        }
                                                    }
                                                }
                                            } else {
                                                mainCard.setClickable(true);
                                                asyncText.setText("");
                                                verifyBusyboxView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }.execute();
                                } catch (Exception unused) {
                                }
                            } else {
                                mainCard.setClickable(true);
                                asyncText.setText("");
                                verifyBusyboxView.setVisibility(View.VISIBLE);
                            }
                        }
                    }.execute();
                } catch (Exception unused) {
                }
            }
        });
        return view;
    }
}
