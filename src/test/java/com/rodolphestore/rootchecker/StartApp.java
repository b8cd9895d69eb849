/*
 * Starts MainActivity under Robolectric's native graphics mode, which makes Bitmap and Canvas draw
 * real pixels. It runs the main looper, then measures and lays out the window's decor view at a
 * fixed 1080 by 1920. Next it walks the view tree to print visible text. Last it draws the same
 * tree into a bitmap of that size and saves it as a PNG.
 */
package com.rodolphestore.rootchecker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rodolphestore.rootchecker.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on its host here (README: `mvn -q test -Dtest=StartApp`; left out of the test
 * run): launches MainActivity, prints the texts on its screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idling runs what the start-up posted to the main thread, so the screen shows its settled
        // state before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Views are not laid out for a real display here, so the size is forced with EXACTLY
        // specs. Without measure and layout, the views would have no size and the drawing would be
        // empty.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        printTexts(screen);
        // The bitmap matches the layout size, so the whole decor view fits on it.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, otherwise FileOutputStream throws
        // FileNotFoundException and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void printTexts(View view) {
        // Returning before the children skips a whole INVISIBLE or GONE subtree, even where a
        // child inside it is itself VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The instanceof test also matches Button and EditText, which extend TextView. Empty texts
        // are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in index order, depth first, so the lines come out in the order of
        // the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
