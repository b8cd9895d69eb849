/*
 * Builds the text for six device-info lists, one static method per list, each filling a fresh
 * StringBuilder through addLine and returning it. Values come from Build, system properties,
 * DeviceFeatures checks on the PackageManager or SensorManager, /proc/cpuinfo, the sticky battery
 * intent and the default display's metrics. addLine cleans title and value and drops the row when
 * the cleaned value is empty. No state is kept between calls, so each call reads the device
 * afresh.
 */
package app.device.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import app.images.PrefDefaults;

/**
 * Reads device information from Android at run time. Every method returns lines of the form
 * "Title:Value", each ending with "\n", ready for InfoLineParser. Colons and line breaks in a
 * title or value become spaces, because TextUtils.splitColon splits on every colon; lines with a
 * blank value are left out.
 */
public class SystemInfoReader {

    public static String readSoftware(Activity activity) {
        StringBuilder sb = new StringBuilder();
        addLine(sb, "Android Version", Build.VERSION.RELEASE);
        addLine(sb, "API Level", String.valueOf(Build.VERSION.SDK_INT));
        addLine(sb, "Version Name", PrefDefaults.versionName(Build.VERSION.SDK_INT));
        // Build.VERSION.SECURITY_PATCH exists only from API 23 (M), so on older devices this row
        // is skipped instead of read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addLine(sb, "Security Patch", Build.VERSION.SECURITY_PATCH);
        }
        addLine(sb, "Build ID", Build.ID);
        addLine(sb, "Bootloader", Build.BOOTLOADER);
        addLine(sb, "Kernel", System.getProperty("os.version"));
        addLine(sb, "Java VM", System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version"));
        return sb.toString();
    }

    public static String readGeneral(Activity activity) {
        StringBuilder sb = new StringBuilder();
        addLine(sb, "Model", Build.MODEL);
        addLine(sb, "Manufacturer", Build.MANUFACTURER);
        addLine(sb, "Brand", Build.BRAND);
        addLine(sb, "Device", Build.DEVICE);
        addLine(sb, "Board", Build.BOARD);
        addLine(sb, "Hardware", Build.HARDWARE);
        addLine(sb, "Product", Build.PRODUCT);
        // Feature rows follow the Build rows; each check's string is shown as returned, and an
        // empty or null answer drops that row.
        PackageManager pm = activity.getPackageManager();
        addLine(sb, "GPS", DeviceFeatures.checkGps(pm));
        addLine(sb, "WiFi", DeviceFeatures.checkWifi(pm));
        addLine(sb, "Bluetooth", DeviceFeatures.checkBluetooth(pm));
        addLine(sb, "NFC", DeviceFeatures.checkNfc(pm));
        addLine(sb, "Fingerprint", DeviceFeatures.checkFingerprint(pm));
        addLine(sb, "Ethernet", DeviceFeatures.checkEthernet(pm));
        addLine(sb, "Microphone", DeviceFeatures.checkMicrophone(pm));
        addLine(sb, "Live Wallpaper", DeviceFeatures.checkLiveWallpaper(pm));
        addLine(sb, "VR Mode", DeviceFeatures.checkVr(pm));
        return sb.toString();
    }

    /**
     * Supported ABIs, the processor count, then each "key : value" line of /proc/cpuinfo (left out
     * when it cannot be read).
     */
    public static String readCpu(Activity activity) {
        StringBuilder sb = new StringBuilder();
        // The ", " separator has no colon, so the joined list, e.g. "arm64-v8a, armeabi-v7a",
        // passes clean unchanged.
        addLine(sb, "ABIs", String.join(", ", Build.SUPPORTED_ABIS));
        addLine(sb, "Cores", String.valueOf(Runtime.getRuntime().availableProcessors()));
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // colon > 0 skips lines with no colon or one at index 0, and the trim test skips
                // keys of only whitespace. E.g. "processor\t: 0" gives title "Processor" and value
                // " 0", stored as "Processor:0". Keys repeated for each core yield repeated rows,
                // and any further colons in the value become spaces.
                if (colon > 0 && !line.substring(0, colon).trim().isEmpty()) {
                    addLine(sb, TextUtils.toTitleCase(line.substring(0, colon).trim()), line.substring(colon + 1));
                }
            }
        } catch (IOException e) {
            // Not readable on this device.
        }
        // On a read failure the ABI and core rows are still returned, along with any cpuinfo rows
        // added before the failure.
        return sb.toString();
    }

    public static String readSensor(Activity activity) {
        StringBuilder sb = new StringBuilder();
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Every sensor gives one row, its name as title and its vendor as value, in the manager's
        // list order, ahead of the fixed feature rows.
        for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            addLine(sb, sensor.getName(), sensor.getVendor());
        }
        // These checks ask the SensorManager; the rows from Proximity on ask the PackageManager's
        // declared features.
        addLine(sb, "Magnetic Field", DeviceFeatures.checkMagneticSensor(sensorManager));
        addLine(sb, "Gravity", DeviceFeatures.checkGravitySensor(sensorManager));
        addLine(sb, "Linear Acceleration", DeviceFeatures.checkLinearAccelerationSensor(sensorManager));
        addLine(sb, "Orientation", DeviceFeatures.checkOrientationSensor(sensorManager));
        addLine(sb, "Pressure", DeviceFeatures.checkPressureSensor(sensorManager));
        addLine(sb, "Temperature", DeviceFeatures.checkTemperatureSensor(sensorManager));
        addLine(sb, "Rotation Vector", DeviceFeatures.checkRotationVectorSensor(sensorManager));
        PackageManager pm = activity.getPackageManager();
        addLine(sb, "Proximity", DeviceFeatures.checkProximity(pm));
        addLine(sb, "Accelerometer", DeviceFeatures.checkAccelerometer(pm));
        addLine(sb, "Gyroscope", DeviceFeatures.checkGyroscope(pm));
        addLine(sb, "Compass", DeviceFeatures.checkCompass(pm));
        addLine(sb, "Light", DeviceFeatures.checkLightSensor(pm));
        addLine(sb, "Barometer", DeviceFeatures.checkBarometer(pm));
        addLine(sb, "Heart Rate", DeviceFeatures.checkHeartRate(pm));
        return sb.toString();
    }

    /**
     * Each extra of the sticky battery broadcast, its key title-cased; none when there is none.
     */
    public static String readBattery(Activity activity) {
        StringBuilder sb = new StringBuilder();
        // Registering a null receiver only returns the current sticky ACTION_BATTERY_CHANGED
        // intent and keeps no registration, so nothing needs unregistering; the result is null
        // when no such broadcast has been sent.
        Intent battery = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null || battery.getExtras() == null) {
            return sb.toString();
        }
        Bundle extras = battery.getExtras();
        // Rows follow the bundle's own key order; e.g. key "level" holding 42 becomes "Level:42".
        for (String key : extras.keySet()) {
            addLine(sb, TextUtils.toTitleCase(key), String.valueOf(extras.get(key)));
        }
        return sb.toString();
    }

    public static String readDisplay(Activity activity) {
        StringBuilder sb = new StringBuilder();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Units go into the value, so a width of 1080 pixels shows as "1080 px".
        addLine(sb, "Width", metrics.widthPixels + " px");
        addLine(sb, "Height", metrics.heightPixels + " px");
        addLine(sb, "Density", String.valueOf(metrics.density));
        addLine(sb, "Density DPI", metrics.densityDpi + " dpi");
        addLine(sb, "X DPI", String.valueOf(metrics.xdpi));
        addLine(sb, "Y DPI", String.valueOf(metrics.ydpi));
        addLine(sb, "Refresh Rate", display.getRefreshRate() + " Hz");
        return sb.toString();
    }

    /**
     * The cleaned value decides, so a value of only whitespace or line breaks is dropped too. Each
     * kept row then holds exactly one colon, the one added here, which is what lets
     * TextUtils.splitColon in InfoListAdapter part title from value.
     */
    private static void addLine(StringBuilder sb, String title, String value) {
        String cleanValue = clean(value);
        if (!cleanValue.isEmpty()) {
            sb.append(clean(title)).append(":").append(cleanValue).append("\n");
        }
    }

    /**
     * Null becomes empty; colons, LF and CR become spaces before the ends are trimmed, so "
     * a:b\r\n" becomes "a b", while inner runs of spaces stay.
     */
    private static String clean(String text) {
        return text == null ? "" : text.replace(':', ' ').replace('\n', ' ').replace('\r', ' ').trim();
    }
}
