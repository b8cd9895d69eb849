/*
 * Runs a fixed delay off the main thread while publishing a growing "Checking" text, which
 * onProgressUpdate writes to the status view on the main thread; the check itself is chained from
 * an overriding onPostExecute.
 */
package app.tasks;

import android.os.AsyncTask;
import android.widget.TextView;

/**
 * The loading stage before each check: shows a short progress text on the given status view for
 * about a second, then ends; callers override onPostExecute to start the check itself.
 */
public class LoadingTextTask extends AsyncTask<Void, String, Void> {

    private static final int STEPS = 4;
    private static final long STEP_MS = 250;

    private final TextView statusText;

    public LoadingTextTask(TextView statusText) {
        this.statusText = statusText;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String dots = "";
        // Four steps of 250 ms give about one second, showing "Checking." through "Checking....",
        // one more dot each step.
        for (int i = 0; i < STEPS; i++) {
            dots = dots + ".";
            publishProgress("Checking" + dots);
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                // An interrupt, as from cancel(true), ends the delay early; a cancelled task then
                // gets onCancelled instead of onPostExecute.
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... text) {
        statusText.setText(text[0]);
    }
}
