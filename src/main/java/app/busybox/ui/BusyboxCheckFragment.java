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
    protected String busyboxOutput = "";
    protected String busyboxTitle = "";


    /**
     * Actions must arrive in the order 4, 3, 1. A row added by action 1 uses whatever title and
     * output are stored at that moment.
     */
    private class ResultHandler extends Handler {
        // Action 4 sets the title, 3 the output, 1 adds the row.
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            int what = data.getInt("action");
            String text = data.getString("text");
            switch (what) {
                case 1:
                    try {
                        // Any failure while building or adding the row is swallowed, so no row
                        // appears and nothing is reported.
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
        private Handler resultHandler;

        private CheckThread(Context context, Handler handler) {
            this.resultHandler = handler;
        }

        /**
         * The "action" and "text" keys must match the ones handleMessage reads.
         */
        private void postResult(int i, String str) {
            Message obtainMessage = this.resultHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("action", i);
            bundle.putString("text", str);
            obtainMessage.setData(bundle);
            this.resultHandler.sendMessage(obtainMessage);
        }

        @Override
        public void run() {
            try {
                if (ShellHelper.isRootAvailable()) {
                    postResult(4, "Busybox Version");
                    // "head -1" keeps only the first output line, so normally a single row is
                    // added.
                    ShellHelper.getShell(true).add(new ShellCommand(0, new String[]{"busybox | head -1"}) {
                        @Override
                        public void onOutput(int i, String str) {
                            // Posting the output before action 1 is required, because the row
                            // reads busyboxOutput when it is handled.
                            CheckThread.this.postResult(3, str);
                            CheckThread.this.postResult(1, "");
                            super.onOutput(i, str);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // This runs outside the first try, so it executes even when root is unavailable or
                // the version command threw. Its exit or error closes the shared shell.
                ShellHelper.getShell(true).add(new ShellCommand(42, false, new String[]{"echo done"}) {
                    boolean stopped = false;

                    @Override
                    public void onCompleted(int i, int i2) {
                        // Both close paths lock the fragment instance, so onCompleted and onTerminated
                        // cannot close the shell at the same time.
                        synchronized (BusyboxCheckFragment.this) {
                            this.stopped = true;
                            try {
                                ShellHelper.closeAllShells();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onOutput(int i, String str) {
                        // stopped is only logged here; output arriving after close is still passed
                        // on.
                        if (this.stopped) {
                            ShellHelper.log("CAUGHT!!!");
                        }
                        super.onOutput(i, str);
                    }

                    @Override
                    public void onTerminated(int i, String str) {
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
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.busybox_checkbusybox, viewGroup, false);
        resultTextView = (TextView) inflate.findViewById(R.id.textViewShowResult);
        asyncText = (TextView) inflate.findViewById(R.id.asyncTextView);
        resultContainer = inflate.findViewById(R.id.linearLayoutShowResult);
        deviceNameView = (TextView) inflate.findViewById(R.id.devicename);
        deviceNameView.setText(deviceNameView.getText() + Build.MANUFACTURER);
        sdkVersionView = (TextView) inflate.findViewById(R.id.sdkversion);
        sdkVersionView.setText(sdkVersionView.getText() + PrefDefaults.versionName(Build.VERSION.SDK_INT));
        androidVersionView = (TextView) inflate.findViewById(R.id.androidversion);
        androidVersionView.setText(androidVersionView.getText() + Build.VERSION.RELEASE);
        apiLevelView = (TextView) inflate.findViewById(R.id.apilevel);
        apiLevelView.setText("" + apiLevelView.getText() + Build.VERSION.SDK_INT);
        verifyBusyboxView = (TextView) inflate.findViewById(R.id.textViewVerifyBusybox);
        mainImage = (ImageView) inflate.findViewById(R.id.imageViewMain);
        resultLayout = (RelativeLayout) inflate.findViewById(R.id.relativeLayoutResult);
        mainCard = (CardView) inflate.findViewById(R.id.mainCardView);
        ShellHelper.initialized = true;
        verifyText = (TextView) inflate.findViewById(R.id.textViewVerifyBusybox);
        // Integer.parseInt throws NumberFormatException if a stored channel is not a decimal
        // integer, which aborts view creation.
        int parseInt = Integer.parseInt(ColorSettings.getInstance().getRed());
        int parseInt2 = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int parseInt3 = Integer.parseInt(ColorSettings.getInstance().getBlue());
        // Shift each channel slightly towards the middle of its range.
        if (parseInt > 127) {
            parseInt -= 7;
        } else {
            parseInt += 7;
        }
        if (parseInt2 > 127) {
            parseInt2 -= 7;
        } else {
            parseInt2 += 7;
        }
        if (parseInt3 > 127) {
            parseInt3 -= 7;
        } else {
            parseInt3 += 7;
        }
        verifyText.setTextColor(Color.rgb(parseInt, parseInt2, parseInt3));
        mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card stays unclickable after a completed check; it is re-enabled only in the
                // branches where isAdded() is false.
                mainCard.setClickable(false);
                verifyBusyboxView.setVisibility(View.GONE);
                try {
                    new LoadingTextTask(asyncText) {
                        @Override
                        public void onPostExecute(Void r2) {
                            // When isAdded() is false the task chain stops, and the UI is reset so the
                            // card can be tapped again.
                            if (BusyboxCheckFragment.this.isAdded()) {
                                try {
                                    new BusyboxVerifyTask() {
                                        @Override
                                        public void onPostExecute(String str) {
                                            if (BusyboxCheckFragment.this.isAdded()) {
                                                // The Handler binds to the Looper of the thread
                                                // running onPostExecute and fires after
                                                // AdUnitIds.DELAY.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!MainActivity.isUnlocked() && MainActivity.interstitialAd.isLoaded()) {
                                                            MainActivity.interstitialAd.show();
                                                        }
                                                    }
                                                }, AdUnitIds.DELAY);
                                                asyncText.setVisibility(View.INVISIBLE);
                                                resultLayout.setVisibility(View.VISIBLE);
                                                // A null str throws NullPointerException here,
                                                // before any result is shown.
                                                boolean equals = str.equals(PrefDefaults.busyBoxFound);
                                                try {
                                                    if (equals) {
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
                                                // The version thread starts only for a found result,
                                                // with a fresh ResultHandler each time.
                                                if (str.equals(PrefDefaults.busyBoxFound)) {
                                                    try {
                                                        new CheckThread(BusyboxCheckFragment.this.getContext(), new ResultHandler()).start();
                                                    } catch (Exception e) {
                                                        try {
                                                            e.printStackTrace();
                                                        } catch (Exception unused2) {
                                                        }
                                                    }
                                                }
                                            } else {
                                                mainCard.setClickable(true);
                                                asyncText.setText("");
                                                verifyBusyboxView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }.execute(new Void[0]);
                                } catch (Exception unused) {
                                }
                            } else {
                                mainCard.setClickable(true);
                                asyncText.setText("");
                                verifyBusyboxView.setVisibility(View.VISIBLE);
                            }
                        }
                    }.execute(new Void[0]);
                } catch (Exception unused) {
                }
            }
        });
        return inflate;
    }
}
