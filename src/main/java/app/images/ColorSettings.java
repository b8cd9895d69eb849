/*
 * Holds the app's default SharedPreferences for the whole process. init must run first, because it
 * stores the context that every getter reads through and the prefs that putPreference writes to.
 * Each getter returns a stored string, or its default from PrefDefaults.
 */
package app.images;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ColorSettings {


    private static ColorSettings instance = null;
    private SharedPreferences prefs;

    private Context context;

    /* 'private' modifier discourages instantiation */
    private ColorSettings() {
        // no code needed here
    }

    /**
     * Gets singleton instance of ColorSettings
     */
    public static ColorSettings getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new ColorSettings();
        }
        return instance;
    }


    public String getBlue() {
        // Returns the saved string, or "202" when the key is absent; the tab fragments parse it as
        // an integer.
        String savedValue = PreferenceManager.getDefaultSharedPreferences(context).getString("Rblue", PrefDefaults.defaultBlue);
        return  savedValue;
    }

    public String getPreference(String key_name){
        String savedValue = PreferenceManager.getDefaultSharedPreferences(context).getString(key_name, PrefDefaults.defaultPrefValue);
        return  savedValue;

    }

    public void init(Context context){

        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public Context getContext() {
        return context;
    }

    public void putPreference(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, and its boolean result is not read.
        editor.commit();

    }

    public String getFontSize() {
        // The result is compared with the PrefDefaults font codes, and is "100" when nothing is
        // saved.
        String savedValue = PreferenceManager.getDefaultSharedPreferences(context).getString("RbFont", PrefDefaults.defaultFont);
        return  savedValue;
    }

    public String getGreen() {
        String savedValue = PreferenceManager.getDefaultSharedPreferences(context).getString("Rgreen", PrefDefaults.defaultGreen);
        return  savedValue;
    }

    public String getRed() {
        String savedValue = PreferenceManager.getDefaultSharedPreferences(context).getString("Rred", PrefDefaults.defaultRed);
        return  savedValue;
    }

}
