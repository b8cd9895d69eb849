/*
 * Robolectric tests of the Device Info screen: each tab's ListView is read row by row through its
 * adapter and compared with values from the host JVM and with what the test injects, a
 * magnetometer sensor and a sticky battery broadcast. A second test checks that the stored size
 * setting picks the row text size on every tab. openDeviceInfo sends the broadcast before the
 * activity starts, so the battery tab finds it.
 */
package com.rodolphestore.rootchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rodolphestore.rootchecker.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * Ids of the six lists in tab order, so LISTS[tab] is the list shown on that tab.
     */
    private static final int[] LISTS = {R.id.software, R.id.generalinfo, R.id.cpu, R.id.sensor, R.id.battery, R.id.display};

    @Test
    public void eachTabListsTheHostsValues() {
        Context app = RuntimeEnvironment.getApplication();
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(magnetometer).setName("Magneto");
        // The vendor is written straight into the sensor's field by reflection.
        ReflectionHelpers.setField(magnetometer, "mVendor", "Acme");
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(magnetometer);
        MainActivity activity = openDeviceInfo();

        assertTrue(texts(showTab(activity, 0)).contains("Android Version=" + Build.VERSION.RELEASE));
        assertTrue(texts(showTab(activity, 1)).contains("Model=" + Build.MODEL));
        List<String> cpu = texts(showTab(activity, 2));
        assertTrue(cpu.contains("Cores=" + Runtime.getRuntime().availableProcessors()));
        assertTrue(cpu.contains("Processor=0")); // from the host's /proc/cpuinfo
        assertTrue(texts(showTab(activity, 3)).containsAll(Arrays.asList(
                "Magneto=Acme", "Magnetic Field=Supported", "Gravity=Not Supported")));
        // The extras 42 and false sent in openDeviceInfo appear as "Level=42" and "Battery
        // Low=false".
        assertTrue(texts(showTab(activity, 4)).containsAll(Arrays.asList("Level=42", "Battery Low=false")));
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        assertTrue(texts(showTab(activity, 5)).contains("Width=" + metrics.widthPixels + " px"));
    }

    @Test
    public void rowLayoutFollowsTheSizeSetting() {
        String[] sizes = {"100", "200", "300"};
        int[] dimens = {R.dimen.listSmall, R.dimen.listMedium, R.dimen.listLarge};
        Context app = RuntimeEnvironment.getApplication();
        for (int s = 0; s < sizes.length; s++) {
            // Each value is committed before a new activity opens, so e.g. "200" must give
            // listMedium on all six tabs.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("RbFont", sizes[s]).commit();
            MainActivity activity = openDeviceInfo();
            float expected = activity.getResources().getDimension(dimens[s]);
            for (int tab = 0; tab < LISTS.length; tab++) {
                ListView list = showTab(activity, tab);
                // Row 0 is inflated afresh, with no recycled view, so its size comes from the row
                // layout the adapter was given.
                TextView value = list.getAdapter().getView(0, null, list).findViewById(R.id.infoValue);
                assertEquals("size " + sizes[s] + " tab " + tab, expected, value.getTextSize(), 0.01f);
            }
        }
    }

    private static MainActivity openDeviceInfo() {
        // Sticky, so the null-receiver registration in SystemInfoReader.readBattery still returns
        // it after this call.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 42).putExtra("battery_low", false));
        // Item 4 is Device Info; the flag stays locked.
        return AppScreens.open(4, false).get();
    }

    private static ListView showTab(MainActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Lets the pager build the tab's fragment and fill its list before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(LISTS[tab]);
    }

    /** The list's rows as "title=value". */
    private static List<String> texts(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.infoTitle)).getText() + "="
                    + ((TextView) row.findViewById(R.id.infoValue)).getText());
        }
        return rows;
    }
}
