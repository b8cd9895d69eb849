package app.images;

import android.app.Activity;

import app.shell.ShellHelper;

public class ConfigManager {

    private static ConfigManager instance = null;

    private static boolean rootAccess = false;
    private static boolean ctsMatch = false;

    /* 'private' modifier discourages instantiation */
    private ConfigManager() {

    }

    /**
     * Gets singleton instance of Configuration Manager
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Both flags end up true only when neither isRootAvailable() nor isRootGranted() reports root;
     * otherwise both are false, so they always agree.
     */
    public void checkRoot(Activity activity) {
        ctsMatch = false;
        rootAccess = false;

        if (!ShellHelper.isRootAvailable() && !ShellHelper.isRootGranted()) {
            ctsMatch = true;
            rootAccess = true;
        }
        else{
            ctsMatch = false;
            rootAccess = false;
        }

    }

    /**
     * Returns ctsMatch for "cts" and rootAccess for any other key; test must be non-null because
     * equals is called on it.
     */
    public boolean isPassed(String test){
        if(test.equals(PrefDefaults.ctsKey))
            return ctsMatch;
        else
            return rootAccess;

    }

}
