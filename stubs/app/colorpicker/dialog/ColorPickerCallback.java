package app.colorpicker.dialog;

/**
 * Stand-in (stubs/) for the colour-picker library's callback: called with the colour the user
 * chose.
 */
public interface ColorPickerCallback {

    void onColorChosen(int color);
}
