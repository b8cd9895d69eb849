/*
 * Checks connectivity off the main thread through the context held by ColorSettings, which must
 * already be initialised, as MainActivity does first in onCreate.
 */
package app.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import app.images.ColorSettings;

/**
 * Answers "N" when the device has no network connection, as Android reports it, and "Y" when it
 * has one; the verdict itself comes from the ConfigManager flags.
 */
public class SafetyNetCheckTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        ConnectivityManager connectivity = (ConnectivityManager) ColorSettings.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no default network, and isConnected is false while a
        // connection is still being set up, so both count as offline.
        if (network == null || !network.isConnected()) {
            return "N";
        }
        return "Y";
    }
}
