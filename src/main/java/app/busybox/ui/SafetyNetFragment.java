/*
 * Shows basic device facts and, when the main card is tapped, runs a two-stage device-integrity
 * check whose result is drawn as an image and a text row. The labels from the layout get the
 * manufacturer, SDK name, release string and API level appended, and the header is tinted with a
 * slightly shifted user color. When the feature is locked, a dialog is shown instead. When it is
 * unlocked, a LoadingTextTask drives the status text and its completion starts a
 * SafetyNetCheckTask. That task's response, together with ConfigManager's isPassed answers for
 * "cts" and "basicintegrity", chooses the outcome shown. Each stage checks isAdded() before
 * changing views.
 */
package app.busybox.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.images.AdUnitIds;
import app.images.ColorSettings;
import app.images.ConfigManager;
import app.images.ImageData;
import app.images.InfoRowFactory;
import app.images.PrefDefaults;
import app.tasks.LoadingTextTask;
import app.tasks.SafetyNetCheckTask;

import com.rodolphestore.rootchecker.Activities.MainActivity;
import com.rodolphestore.rootchecker.R;

public class SafetyNetFragment extends Fragment {
    RelativeLayout resultContainer;
    /**
     * Looked up by the same id as headers below, so both fields refer to one view: the tinted
     * header is also the view hidden while a check runs.
     */
    private TextView verifySafetyNetButton;
    private TextView isthisdevicecertified;
    private TextView deviceName;
    private TextView sdkversion;
    private TextView androidversion;
    private TextView apiLevel;
    private ImageView imageViewResult;
    LinearLayout resultLayout;
    private CardView mainCard;
    private TextView headers;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.safetynet_checksafetynet, container, false);
        // Status line handed to LoadingTextTask; it is hidden once a result arrives.
        isthisdevicecertified = (TextView) v.findViewById(R.id.asyncTextView);
        resultLayout = (LinearLayout) v.findViewById(R.id.linearLayoutShowResult);
        deviceName = (TextView) v.findViewById(R.id.devicename);
        // Each call appends to the label text of a freshly inflated layout, so values are not
        // repeated when the view is rebuilt.
        deviceName.setText(deviceName.getText() + Build.MANUFACTURER);
        sdkversion = (TextView) v.findViewById(R.id.sdkversion);
        // The SDK line shows the text PrefDefaults.versionName returns for SDK_INT, while the API
        // line below shows the raw number.
        sdkversion.setText(sdkversion.getText() + PrefDefaults.versionName(Build.VERSION.SDK_INT));
        androidversion = (TextView) v.findViewById(R.id.androidversion);
        androidversion.setText(androidversion.getText() + Build.VERSION.RELEASE);
        apiLevel = (TextView) v.findViewById(R.id.apilevel);
        // Starting with a String literal makes + a string concatenation: getText() returns a
        // CharSequence and SDK_INT is an int, and Java's + concatenates only when one operand is a
        // String.
        apiLevel.setText("" + apiLevel.getText() + Build.VERSION.SDK_INT);
        verifySafetyNetButton = (TextView) v.findViewById(R.id.textViewVerifySafetyNet);
        imageViewResult = (ImageView) v.findViewById(R.id.imageViewMain);
        resultContainer = (RelativeLayout) v.findViewById(R.id.relativeLayoutResult);
        mainCard = (CardView) v.findViewById(R.id.mainCardView);
        headers = (TextView) v.findViewById(R.id.textViewVerifySafetyNet);
        // Channels are parsed from decimal strings; a non-numeric one throws and stops view
        // creation.
        int red = Integer.parseInt(ColorSettings.getInstance().getRed());
        int green = Integer.parseInt(ColorSettings.getInstance().getGreen());
        int blue = Integer.parseInt(ColorSettings.getInstance().getBlue());
        // Each channel moves 7 toward the middle of the 0 to 255 range and stays inside it: 200
        // becomes 193, 100 becomes 107, 127 becomes 134, 0 becomes 7 and 255 becomes 248.
        if (red > 127)
            red -= 7;
        else red += 7;
        if (green > 127)
            green -= 7;
        else green += 7;
        if (blue > 127)
            blue -= 7;
        else blue += 7;
        // The shifted color applies only to this header; the dialog title below uses the unshifted
        // channels.
        headers.setTextColor(Color.rgb(red, green , blue));
        mainCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When shouldHideMenuItem() is false, the feature counts as locked. The channels
                // are read again here, so a setting changed since the view was built is used.
                if (!MainActivity.shouldHideMenuItem())
                {
                    int red = Integer.parseInt(ColorSettings.getInstance().getRed());
                    int green = Integer.parseInt(ColorSettings.getInstance().getGreen());
                    int blue = Integer.parseInt(ColorSettings.getInstance().getBlue());
                    final com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(SafetyNetFragment.this.getActivity());
                    dialog.title("Advanced Bundle\nNot activated");
                    dialog.content("Advanced Bundle not activated,\n" +
                            "Activate Advanced Bundle to unlock all special functions,\n" +
                            "Including Safety-Net Test and Terminal Emulator.\nBy activating advanced bundle " +
                            "You also support and help me to always improve this app:\nAdd new items,fix bugs,optimise user interface " +
                            "and more :)");
                    dialog.positiveText("Hide");
                    dialog.negativeText("");
                    dialog.iconRes(R.drawable.unlockproversion);
                    dialog.titleColor(Color.rgb(red, green, blue));
                    dialog.cancelable(false);
                    dialog.onPositive( new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        @Override public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            // Tapping Hide recreates the host activity.
                            SafetyNetFragment.this.getActivity().recreate();
                        }
                    });
                    dialog.show();
                }
                else { // case of unlocked
                    // The card is disabled and the button hidden before the tasks start, so a
                    // second tap cannot launch an overlapping check. Both come back only on the
                    // isAdded() false paths.
                    mainCard.setClickable(false);
                    verifySafetyNetButton.setVisibility(View.GONE);
                    // If starting a task throws, the exception is swallowed and the card stays
                    // disabled with the button hidden until the view is created again.
                    try {
                        // The first stage receives the status view; its onPostExecute override
                        // below starts the second stage.
                        new LoadingTextTask(isthisdevicecertified) {
                            @Override
                            public void onPostExecute(Void code) {
                                // Each stage goes on only while isAdded() returns true. Otherwise the
                                // card is re-enabled, the status text cleared and the button shown
                                // again so the user can retry.
                                if (SafetyNetFragment.this.isAdded())
                                {
                                    try {

                                        // The second stage yields the response string handled in
                                        // its onPostExecute.
                                        new SafetyNetCheckTask() {
                                            @Override
                                            public void onPostExecute(String response) {
                                                if (SafetyNetFragment.this.isAdded())
                                                {
                                                    // new Handler() binds to the calling thread's
                                                    // looper. The ad step runs after AdUnitIds.DELAY
                                                    // milliseconds, and only when isUnlocked() is false
                                                    // and interstitialAd.isLoaded() is true.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            if (!MainActivity.isUnlocked() && MainActivity.interstitialAd.isLoaded())
                                                                MainActivity.interstitialAd.show();
                                                        }
                                                    }, AdUnitIds.DELAY);

                                                    // The status line gives way to the result container,
                                                    // which is shown for the no-connection case and for
                                                    // all three check outcomes.
                                                    isthisdevicecertified.setVisibility(View.INVISIBLE);
                                                    resultContainer.setVisibility(View.VISIBLE);
                                                    // A response of exactly "N" is reported as no
                                                    // connection and leaves the image unchanged; any
                                                    // other response goes on to the ConfigManager
                                                    // checks.
                                                    if (response.equals("N")) {
                                                        try {
                                                            // Each result path appends one row to resultLayout,
                                                            // and the card is not re-enabled after a result, so
                                                            // further taps add no more rows. A failure while
                                                            // building the row is swallowed, and the container
                                                            // then shows without it.
                                                            resultLayout.addView(InfoRowFactory.buildResultRow(SafetyNetFragment.this.getContext(), "Failed:",  "No Internet connection"));
                                                        } catch (Exception exception) {}
                                                    }
                                                    else if (ConfigManager.getInstance().isPassed("cts"))
                                                    {
                                                        isthisdevicecertified.setVisibility(View.INVISIBLE);
                                                        // Image one marks the cts
                                                        // case, while both other branches use image two and
                                                        // differ only in the string resource.
                                                        final byte[] imageAsBytes = Base64.decode(ImageData.encodedImageOne.getBytes(), Base64.DEFAULT);
                                                        // The decoded bytes become a Bitmap shown in the
                                                        // result image view; the same two steps repeat in
                                                        // the other branches with image two.
                                                        imageViewResult.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
                                                        try {
                                                            resultLayout.addView(InfoRowFactory.buildResultRow(SafetyNetFragment.this.getContext(), "Response:",  SafetyNetFragment.this.getContext().getResources().getString(R.string.ctssuccess)));
                                                        } catch (Exception exception) {}

                                                    } else if (ConfigManager.getInstance().isPassed("basicintegrity"))
                                                    {
                                                        isthisdevicecertified.setVisibility(View.INVISIBLE);
                                                        final byte[] imageAsBytes = Base64.decode(ImageData.encodedImageTwo.getBytes(), Base64.DEFAULT);
                                                        imageViewResult.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));

                                                        try {
                                                            resultLayout.addView(InfoRowFactory.buildResultRow(SafetyNetFragment.this.getContext(), "Response:",  SafetyNetFragment.this.getContext().getResources().getString(R.string.ctsfalsewithintegritytrue)));
                                                        } catch (Exception exception) {}
                                                    } else { // neither cts nor basic integrity
                                                        isthisdevicecertified.setVisibility(View.INVISIBLE);
                                                        final byte[] imageAsBytes = Base64.decode(ImageData.encodedImageTwo.getBytes(), Base64.DEFAULT);
                                                        imageViewResult.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
                                                        try {
                                                            resultLayout.addView(InfoRowFactory.buildResultRow(SafetyNetFragment.this.getContext(), "Response:",  SafetyNetFragment.this.getContext().getResources().getString(R.string.ctsfalsewithintegrityfalse)));
                                                        } catch (Exception exception) {}
                                                    }
                                                }
                                                else
                                                {
                                                    // The fragment was detached before the second stage
                                                    // finished, so the start state is restored exactly
                                                    // as in the outer branch.
                                                    mainCard.setClickable(true);
                                                    isthisdevicecertified.setText("");
                                                    verifySafetyNetButton.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }.execute();
                                    }
                                    catch (Exception e) {}
                                }
                                else
                                {
                                    mainCard.setClickable(true);
                                    isthisdevicecertified.setText("");
                                    verifySafetyNetButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }.execute();
                    }
                    catch (Exception e) {}
                }
            }


        });
        return v;
    }
}
