/*
 * Runs a root check when the user taps the main card and shows the outcome, along with device,
 * SDK, Android version and API level rows. A tap runs LoadingTextTask, then RootTypeCheck when
 * that finishes, and each step checks that the fragment is still attached. If root is found,
 * RootCheckThread runs shell queries off the UI thread. It passes the results as Messages to
 * ResultHandler, which fills the shared detailTitle and detailText fields and appends one result
 * row per action-1 message. After a fixed delay, unlocked users see nothing more, and other users
 * may get an interstitial ad or a dialog offering another app.
 */
package app.busybox.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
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

import app.images.AdUnitIds;
import app.images.ColorSettings;
import app.images.InfoRowFactory;
import app.images.PrefDefaults;
import app.tasks.LoadingTextTask;
import app.tasks.RootTypeCheck;
import app.shell.ShellHelper;
import app.shell.command.ShellCommand;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rodolphestore.rootchecker.Activities.MainActivity;
import com.rodolphestore.rootchecker.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class RootCheckFragment extends Fragment {
    /**
     * verifyRootView and verifyRootTextView are both bound to the same view id,
     * textViewVerifyRoot.
     */
    private TextView resultText, progressText, deviceNameView, sdkVersionView, androidVersionView, apiLevelView, verifyRootView, verifyRootTextView;
    private ImageView resultImage;
    RelativeLayout resultContainer;
    LinearLayout resultLayout;
    private CardView checkCard;

    /**
     * Holds the next result row's text and title. ResultHandler writes and reads them, so a row
     * always pairs the most recent title with the most recent text.
     */
    protected String detailText = "";
    protected String detailTitle = "";

    /**
     * Returns false when the package has no launch intent. Otherwise it returns true only if at
     * least one activity resolves that intent under MATCH_DEFAULT_ONLY.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent i = packageManager.getLaunchIntentForPackage(packageName);
        if (i == null) {
            return false;
        }
        List<?> list = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.root_checkroot, container, false);

        resultText = rootView.findViewById(R.id.textViewShowResult);
        progressText = rootView.findViewById(R.id.asyncTextView);
        resultLayout = rootView.findViewById(R.id.linearLayoutShowResult);

        deviceNameView = rootView.findViewById(R.id.devicename);
        // Appends the value to whatever label text the layout already gives the view, so the
        // layout text acts as a prefix.
        deviceNameView.setText(deviceNameView.getText() + android.os.Build.MANUFACTURER);

        sdkVersionView = rootView.findViewById(R.id.sdkversion);
        // PrefDefaults.versionName maps the numeric SDK level to the text shown here, while the
        // API level row below shows the raw number.
        sdkVersionView.setText(sdkVersionView.getText() + PrefDefaults.versionName(android.os.Build.VERSION.SDK_INT));

        androidVersionView = rootView.findViewById(R.id.androidversion);
        androidVersionView.setText(androidVersionView.getText() + android.os.Build.VERSION.RELEASE);

        apiLevelView = rootView.findViewById(R.id.apilevel);
        apiLevelView.setText(apiLevelView.getText() + "" + android.os.Build.VERSION.SDK_INT);

        verifyRootView = rootView.findViewById(R.id.textViewVerifyRoot);
        resultImage = rootView.findViewById(R.id.imageViewMain);
        resultContainer = rootView.findViewById(R.id.relativeLayoutResult);
        checkCard = rootView.findViewById(R.id.mainCardView);

        ShellHelper.debugMode = true;

        verifyRootTextView = rootView.findViewById(R.id.textViewVerifyRoot);
        // The stored colour components are strings, and Integer.parseInt throws if any of them is
        // not a decimal integer.
        int r = Integer.parseInt(ColorSettings.getInstance().getRed());
        int g = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int blue = Integer.parseInt(ColorSettings.getInstance().getBlue());

        // Moves each component 7 toward the middle of the range, so 200 becomes 193 and 50 becomes
        // 57. A component that starts in 0..255 stays in range.
        if (r > 127) {
            r = r - 7;
        } else r = r + 7;

        if (g > 127) {
            g = g - 7;
        } else g = g + 7;

        if (blue > 127) {
            blue = blue - 7;
        } else blue = blue + 7;

        verifyRootTextView.setTextColor(Color.rgb(r, g, blue));

        // The card is locked while a check runs. It is unlocked again only in the branches where
        // isAdded() is false, so after a completed check it stays locked.
        checkCard.setOnClickListener(v -> {
            // Stops repeat taps from starting overlapping checks while the tasks run.
            checkCard.setClickable(false);
            verifyRootView.setVisibility(View.GONE);
            try {
                new LoadingTextTask(progressText) {
                    @Override
                    public void onPostExecute(Void result) {
                        // Skips RootTypeCheck if the user left the fragment during the loading
                        // animation, since the views and context are gone by then.
                        if (RootCheckFragment.this.isAdded()) {
                            try {
                                new RootTypeCheck() {
                                    @Override
                                    public void onPostExecute(String result) {
                                        if (RootCheckFragment.this.isAdded()) {
                                            // This Handler is created inside the callback, so the
                                            // runnable runs on that callback's thread after
                                            // AdUnitIds.DIALOG_DELAY. By then the result text
                                            // below has been set, and the check on that text
                                            // relies on this.
                                            new Handler().postDelayed(() -> {
                                                if (!MainActivity.isUnlocked()) {
                                                    // The ad is shown only when it has finished loading
                                                    // and the named package is installed.
                                                    if (MainActivity.interstitialAd.isLoaded() && isAppInstalled(RootCheckFragment.this.getActivity(), "com.kibiteam.rootstore")) {
                                                        MainActivity.interstitialAd.show();
                                                    }

                                                    // The offer dialog appears only when the named
                                                    // package is missing and the result is not the "root
                                                    // not found" text. A found-but-not-granted result
                                                    // therefore still shows it.
                                                    if (!isAppInstalled(RootCheckFragment.this.getActivity(), "com.kibiteam.rootstore") && !resultText.getText().toString().equals(resultText.getContext().getString(R.string.root_not_found))) {
                                                        int r1 = Integer.parseInt(ColorSettings.getInstance().getRed());
                                                        int g1 = Integer.parseInt(ColorSettings.getInstance().getGreen());
                                                        int b1 = Integer.parseInt(ColorSettings.getInstance().getBlue());
                                                        // The title and button use the raw stored colour,
                                                        // without the plus-or-minus 7 shift applied to the
                                                        // verify text.
                                                        new MaterialDialog.Builder(RootCheckFragment.this.getContext()).title("Root Access Found!").content("Congratulation: Root Access found on your device.\nDo you want to install Root Store,\nTo get the Most Useful and Trending Root Apps?").positiveText("Yes").negativeText("No").cancelable(false).iconRes(R.drawable.whatsnew).titleColor(Color.rgb(r1, g1, b1)).positiveColor(Color.rgb(r1, g1, b1)).onPositive((dialog, which) -> {
                                                            try {
                                                                // Tries the store URI first. If no activity handles
                                                                // it, the ActivityNotFoundException makes it fall
                                                                // back to a web page for the same package.
                                                                RootCheckFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.kibiteam.rootstore")));
                                                            } catch (ActivityNotFoundException anf) {
                                                                RootCheckFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.kibiteam.rootstore")));
                                                            }
                                                        }).show();
                                                    }
                                                }
                                            }, AdUnitIds.DIALOG_DELAY);

                                            // Replaces the loading text with the result area. The
                                            // result is then compared against three PrefDefaults
                                            // values, and any other value leaves the image and
                                            // text unchanged.
                                            progressText.setVisibility(View.INVISIBLE);
                                            resultContainer.setVisibility(View.VISIBLE);

                                            /*
                                             * The root type check
                                             * */
                                            if (result.equals(PrefDefaults.rootAccessGiven)) {
                                                try {
                                                    resultImage.setImageResource(R.drawable.root_found);
                                                    resultText.setText(R.string.root_found);
                                                    resultText.setTextColor(ContextCompat.getColor(RootCheckFragment.this.getContext(), R.color.yes));
                                                } catch (Exception unused) {
                                                }

                                            } else if (result.equals(PrefDefaults.rootWithoutAccess)) {
                                                try {
                                                    resultImage.setImageResource(R.drawable.root_found);
                                                    resultText.setText(R.string.root_found_but);
                                                    resultText.setTextColor(ContextCompat.getColor(RootCheckFragment.this.getContext(), R.color.rootfoundwithoutaccessgiven));
                                                } catch (Exception unused) {
                                                }
                                            }

                                            // This is a separate if rather than an else-if, but a
                                            // result can equal at most one of the constants, so at
                                            // most one branch changes the views.
                                            if (result.equals(PrefDefaults.noRoot)) {
                                                try {
                                                    resultText.setTextColor(ContextCompat.getColor(RootCheckFragment.this.getContext(), R.color.no));
                                                    resultImage.setImageResource(R.drawable.root_not_found);
                                                    resultText.setText(R.string.root_not_found);
                                                } catch (Exception unused) {
                                                }
                                            }

                                            /*
                                             * Show root path and ADB version details
                                             * */
                                            if (result.equals(PrefDefaults.rootWithoutAccess) || result.equals(PrefDefaults.rootAccessGiven)) {
                                                try {
                                                    // Details are gathered only when some form of root
                                                    // was detected. A new ResultHandler is created for
                                                    // each run, bound to this callback's thread.
                                                    new RootCheckThread(RootCheckFragment.this.getContext(), new ResultHandler()).start();
                                                } catch (Exception e) {
                                                    try {
                                                        e.printStackTrace();
                                                    } catch (Exception unused) {
                                                    }
                                                }
                                            }
                                        } else {
                                            // Restores the idle state, with the card tappable,
                                            // progress text empty and prompt visible, when the
                                            // fragment was detached before the result came in.
                                            checkCard.setClickable(true);
                                            progressText.setText("");
                                            verifyRootView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }.execute();
                            } catch (Exception unused) {
                            }
                        } else {
                            checkCard.setClickable(true);
                            progressText.setText("");
                            verifyRootView.setVisibility(View.VISIBLE);
                        }
                    }
                }.execute();
            } catch (Exception unused) {
            }
        });

        return rootView;
    }

    /**
     * Applies the messages from RootCheckThread in the order they arrive. Action 4 sets the title,
     * action 3 sets the text, and action 1 appends a row built from both. Other action values are
     * ignored.
     */
    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.getData().getInt("action")) {
                case 1:
                    try {
                        // Uses the fragment's fields as they stand when this message is handled,
                        // so the 4 and 3 messages must come before the matching 1.
                        resultLayout.addView(InfoRowFactory.buildResultRow(getContext(), detailTitle, detailText));
                    } catch (Exception unused) {
                    }
                    break;
                case 3:
                    detailText = msg.getData().getString("text");
                    break;
                case 4:
                    detailTitle = msg.getData().getString("text");
                    break;
            }
        }
    }

    /**
     * Runs the root path and ADB queries away from the UI thread and reports each row through the
     * handler as a 4 (title), then 3 (text), then 1 (append) message.
     */
    private class RootCheckThread extends Thread {
        private Handler resultHandler;

        /**
         * The context argument is accepted but not stored; only the handler is kept.
         */
        private RootCheckThread(final Context context, final Handler handler) {
            resultHandler = handler;
        }

        /**
         * Packs the action code and text into the Message's data Bundle under the keys "action"
         * and "text", which ResultHandler reads.
         */
        private void sendUpdate(final int action, final String text) {
            final Message msg = resultHandler.obtainMessage();
            final Bundle bundle = new Bundle();
            bundle.putInt("action", action);
            bundle.putString("text", text);
            msg.setData(bundle);

            resultHandler.sendMessage(msg);
        }

        @Override
        public void run() {
            try {
                // A title sent once here is reused for the text that follows, and for the error
                // text if the lookup throws.
                sendUpdate(4, "Root Path");
                String pathExtension = "";
                final Iterator iterator = ShellHelper.getPaths().iterator();
                while (iterator.hasNext()) {
                    // Each path ends with a newline, so paths A and B give "A\nB\n". An empty list
                    // gives an empty row.
                    pathExtension = pathExtension + (String) iterator.next() + "\n";
                }
                sendUpdate(3, pathExtension);
                sendUpdate(1, "");
            } catch (Exception e) {
                e.printStackTrace();
                // The Root Path row then shows "N/A".
                sendUpdate(3, "N/A");
                sendUpdate(1, "");
            }

            try {
                sendUpdate(4, "ADB Version");

                // Each output line becomes its own row, all under the "ADB Version" title sent
                // just before. No output means no row.
                ShellHelper.getShell(true).add(new ShellCommand(0, new String[]{"adb version "}) {
                    @Override
                    public void onOutput(final int id, final String line) {
                        sendUpdate(3, line);
                        sendUpdate(1, "");

                        super.onOutput(id, line);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Queued after the ADB command on the same shell, so this "echo done" command finishes
            // last and then closes every shell.
            try {

                // Closes all shells once this last command has completed or terminated
                ShellHelper.getShell(true).add(new ShellCommand(42, false, new String[]{"echo done"}) {
                    // Set once the command completes or is terminated. Output that arrives after
                    // that point is logged in onOutput.
                    boolean done = false;

                    @Override
                    public void onCompleted(final int id, final int exitCode) {
                        // Either onCompleted or onTerminated can set done and close the shells.
                        // Both lock on the fragment instance, so only one of them does this at a
                        // time.
                        synchronized (RootCheckFragment.this) {
                            done = true;

                            try {
                                ShellHelper.closeAllShells();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onOutput(final int id, final String line) {

                        if (done) {
                            ShellHelper.log("CAUGHT!!!");
                        }

                        super.onOutput(id, line);
                    }

                    @Override
                    public void onTerminated(final int id, final String reason) {
                        synchronized (RootCheckFragment.this) {
                            done = true;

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

}
