/*
 * Scans the directories from ShellHelper.getPaths in order, off the main thread, and stops at the
 * first regular, executable file named busybox; with no directories, or none matching, it reports
 * not found.
 */
package app.tasks;

import android.os.AsyncTask;

import java.io.File;

import app.images.PrefDefaults;
import app.shell.ShellHelper;

/**
 * Answers PrefDefaults.busyBoxFound when an executable busybox is in one of the PATH directories,
 * else busyBoxNotFound.
 */
public class BusyboxVerifyTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        for (String dir : ShellHelper.getPaths()) {
            File busybox = new File(dir, "busybox");
            // isFile rules out a directory named busybox, and canExecute is judged for this app's
            // own process.
            if (busybox.isFile() && busybox.canExecute()) {
                return PrefDefaults.busyBoxFound;
            }
        }
        return PrefDefaults.busyBoxNotFound;
    }
}
