/*
 * Decides the root state in the background in two steps: with no su available it stops at noRoot,
 * otherwise it asks ShellHelper for a root shell and then asks whether root was granted.
 */
package app.tasks;

import android.os.AsyncTask;

import java.io.IOException;

import app.images.PrefDefaults;
import app.shell.ShellHelper;

/**
 * Answers PrefDefaults.rootAccessGiven when an su binary is on the PATH and a root shell opens,
 * rootWithoutAccess when su is there but root is not given, and noRoot when there is no su.
 */
public class RootTypeCheck extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        if (!ShellHelper.isRootAvailable()) {
            return PrefDefaults.noRoot;
        }
        try {
            ShellHelper.getShell(true);
        } catch (IOException e) {
            ShellHelper.log(e.getMessage());
        }
        return ShellHelper.isRootGranted() ? PrefDefaults.rootAccessGiven : PrefDefaults.rootWithoutAccess;
    }
}
