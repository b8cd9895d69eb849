/*
 * Robolectric tests of the Customize screen: they pick a colour in its dialog, choose a text size,
 * press Save or Reset, and read back what lands in the default shared preferences and on the other
 * screens. Each test sets up its own MainActivity controller; the helpers open menu items, click
 * by id, find the picker's SeekBars and Choose button by walking the dialog's view tree, and idle
 * the main looper after every action so fragment changes and click results have run.
 */
package com.rodolphestore.rootchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.viewpager.widget.ViewPager;

import com.rodolphestore.rootchecker.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomizeTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Built but not yet created; each test calls setup itself.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @Test
    @Config(qualifiers = "xxhdpi") // density 3: card sizes must not rest on a density of 2
    public void savedColourAndSizeReachEveryScreenAndResetRestoresDefaults() {
        controller.setup();
        open(5);
        // Save with nothing changed must not write the colour or size keys at all.
        click(R.id.btnsave); // nothing touched: nothing stored
        assertFalse(prefs.contains("Rred") || prefs.contains("RbFont"));

        List<View> picker = openPicker();
        // The picker opens at red 0, green 102, blue 202, the default colour that Reset restores
        // later.
        assertEquals(Arrays.asList(0, 102, 202), progress(picker));
        pick(picker, 30, 140, 90);
        assertEquals(Color.rgb(30, 140, 90), background(R.id.colorInputView));
        click(R.id.inputSizeL);
        click(R.id.btnsave);
        // Channels and size are stored as decimal strings under Rred, Rgreen, Rblue and RbFont;
        // the Large size is "300".
        assertEquals(Arrays.asList("30", "140", "90", "300"), stored());

        // The recreated Customize screen and its picker start from the saved colour.
        assertEquals(Color.rgb(30, 140, 90), background(R.id.colorInputView));
        assertEquals(Arrays.asList(30, 140, 90), progress(openPicker()));
        ShadowDialog.getLatestDialog().dismiss(); // closed without a choice: Save keeps the colour
        click(R.id.btnsave);
        assertEquals(Arrays.asList("30", "140", "90", "300"), stored());
        open(0);
        assertEquals(Color.rgb(30, 140, 90), background(R.id.tabs));
        // With the large size each card header must be 1 sp below the large sample, which at
        // xxhdpi's scaledDensity of 3 is 3 px.
        cardHeaderSizes(Color.rgb(30, 140, 90), R.id.txLarge, 1);

        open(5);
        click(R.id.btnreset);
        // Reset writes the defaults, with "100" for the small size, instead of removing the keys.
        assertEquals(Arrays.asList("0", "102", "202", "100"), stored());
        // After Reset the headers take the default colour and exactly the small sample's size.
        cardHeaderSizes(Color.rgb(0, 102, 202), R.id.txSmall, 0);
    }

    @Test
    public void nearWhiteAndNearBlackAreClampedOnlyWhenAllChannelsAre() {
        // Picked and saved rows pair by index: all three channels at 245 or above become 245 each,
        // all at 10 or below become 10 each, and a colour with any channel outside those bands,
        // such as green 100 or blue 11, is stored unchanged.
        int[][] picked = {{250, 248, 255}, {245, 250, 255}, {3, 0, 10}, {250, 100, 255}, {3, 0, 11}};
        String[][] saved = {{"245", "245", "245"}, {"245", "245", "245"}, {"10", "10", "10"},
                {"250", "100", "255"}, {"3", "0", "11"}};
        controller.setup();
        for (int i = 0; i < picked.length; i++) {
            open(5);
            pick(openPicker(), picked[i][0], picked[i][1], picked[i][2]);
            click(R.id.btnsave);
            assertEquals(Arrays.asList(saved[i]), stored().subList(0, 3));
        }
    }

    /** Opens each card screen (tab 1 of Root, BusyBox, SafetyNet, Terminal); card 1 is the sample's size less lessSp. */
    private void cardHeaderSizes(int colour, int sampleId, float lessSp) {
        for (int screen = 0; screen < 4; screen++) {
            open(screen);
            ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1);
            idle();
            TextView header = controller.get().findViewById(R.id.card1_h);
            TextView content = controller.get().findViewById(R.id.card1_c);
            assertTrue(header.getText().length() > 0 && content.getText().length() > 0);
            assertEquals("screen " + screen, colour, header.getCurrentTextColor());
            // Header and content of the first card must share one text size.
            assertEquals(header.getTextSize(), content.getTextSize(), 0.01f);
            TextView sample = controller.get().findViewById(sampleId);
            float scaledDensity = sample.getResources().getDisplayMetrics().scaledDensity;
            // lessSp is in sp and is turned into pixels with scaledDensity before the comparison.
            assertEquals("screen " + screen, sample.getTextSize() - lessSp * scaledDensity, header.getTextSize(), 0.01f);
        }
    }

    private void open(int item) {
        MenuBuilder menu = new MenuBuilder(controller.get());
        controller.get().onCreateOptionsMenu(menu);
        // A fresh menu each time, in which ids 0 to 5 are Root through Customize.
        controller.get().onOptionsItemSelected(menu.getItem(item));
        idle();
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
        idle();
    }

    /** Taps the colour view; returns the picker's red, green and blue SeekBars and its "Choose" Button. */
    private List<View> openPicker() {
        click(R.id.colorInputView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> controls = new ArrayList<>();
        // Depth-first order puts the red, green and blue SeekBars before the Choose button, which
        // is what indexes 0 to 3 rely on.
        collect(dialog.getWindow().getDecorView(), controls);
        assertEquals("Choose", ((Button) controls.get(3)).getText().toString());
        return controls;
    }

    private void pick(List<View> controls, int red, int green, int blue) {
        ((SeekBar) controls.get(0)).setProgress(red);
        ((SeekBar) controls.get(1)).setProgress(green);
        ((SeekBar) controls.get(2)).setProgress(blue);
        controls.get(3).performClick();
        idle();
        // Choose must close the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void collect(View view, List<View> controls) {
        // A Button or SeekBar is taken without looking inside it; every other ViewGroup is
        // searched child by child in order.
        if (view instanceof SeekBar || view instanceof Button) {
            controls.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    private static List<Integer> progress(List<View> controls) {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            values.add(((SeekBar) controls.get(i)).getProgress());
        }
        return values;
    }

    private int background(int id) {
        // The cast requires a plain ColorDrawable background, so a different drawable fails the
        // test.
        return ((ColorDrawable) controller.get().findViewById(id).getBackground()).getColor();
    }

    private List<String> stored() {
        // An absent key gives null, so four nulls mean nothing was saved.
        return Arrays.asList(prefs.getString("Rred", null), prefs.getString("Rgreen", null),
                prefs.getString("Rblue", null), prefs.getString("RbFont", null));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
