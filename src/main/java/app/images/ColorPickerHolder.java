package app.images;

import android.app.Activity;

import app.colorpicker.dialog.ColorPickerDialog;

/**
 * Holds one ColorPickerDialog for the whole process. load must run before show, because show uses
 * the field that load sets.
 */
public class ColorPickerHolder {
    public ColorPickerDialog picker;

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

        picker.show();
    }

    /**
     * Each call replaces any previously loaded dialog.
     */
    public  void load(Activity activity, int red, int green, int blue){
        picker = new ColorPickerDialog(activity, red, green, blue);

    }

}
