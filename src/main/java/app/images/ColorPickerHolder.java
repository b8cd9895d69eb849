package app.images;

import android.app.Activity;

import app.colorpicker.dialog.InterstitialDialog;

/**
 * Holds one InterstitialDialog for the whole process. load must run before show, because show uses
 * the field that load sets.
 */
public class ColorPickerHolder {
    public InterstitialDialog interstitial;

    private static ColorPickerHolder instance = null;
    private ColorPickerHolder() {


    }

    public static ColorPickerHolder getInstance() {
        if (instance == null) {
            instance = new ColorPickerHolder();
        }
        return instance;
    }

    public  void show(){

        interstitial.show();
    }

    /**
     * Each call replaces any previously loaded dialog.
     */
    public  void load(Activity activity, int width, int height, int unitId){
        interstitial = new InterstitialDialog(activity, width, height, unitId);

    }

}
