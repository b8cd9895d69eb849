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
import java.util.List;

import app.images.PrefDefaults;

/**
 * Reads device information from Android at run time. Every method returns lines of the form
 * "Title:Value", each ending with "\n", ready for InfoLineParser. Titles and values never contain
 * a colon or a line break, because TextUtils.splitColon splits on every colon; lines whose value
 * is null or blank are left out. activity may be null, in which case only the lines that do not
 * need it are returned.
 */
public class SystemInfoReader {

    /**
     * Android version, API level, release name, security patch, build id, bootloader, kernel and
     * Java VM.
     */
    public static String readSoftware(Activity activity) {
        StringBuilder sb = new StringBuilder();
        addLine(sb, "Android Version", Build.VERSION.RELEASE);
        addLine(sb, "API Level", String.valueOf(Build.VERSION.SDK_INT));
        addLine(sb, "Version Name", PrefDefaults.versionName(Build.VERSION.SDK_INT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addLine(sb, "Security Patch", Build.VERSION.SECURITY_PATCH);
        }
        addLine(sb, "Build ID", Build.ID);
        addLine(sb, "Bootloader", Build.BOOTLOADER);
        addLine(sb, "Kernel", System.getProperty("os.version"));
        String vmName = System.getProperty("java.vm.name");
        String vmVersion = System.getProperty("java.vm.version");
        if (vmName != null && vmVersion != null) {
            addLine(sb, "Java VM", vmName + " " + vmVersion);
        } else {
            addLine(sb, "Java VM", vmName != null ? vmName : vmVersion);
        }
        return sb.toString();
    }

    /**
     * Build identity (model, manufacturer, brand, device, board, hardware, product) followed by
     * the declared system features checked through DeviceFeatures.
     */
    public static String readGeneral(Activity activity) {
        StringBuilder sb = new StringBuilder();
        addLine(sb, "Model", Build.MODEL);
        addLine(sb, "Manufacturer", Build.MANUFACTURER);
        addLine(sb, "Brand", Build.BRAND);
        addLine(sb, "Device", Build.DEVICE);
        addLine(sb, "Board", Build.BOARD);
        addLine(sb, "Hardware", Build.HARDWARE);
        addLine(sb, "Product", Build.PRODUCT);

        PackageManager pm = activity != null ? activity.getPackageManager() : null;
        if (pm != null) {
            addLine(sb, "GPS", DeviceFeatures.checkGps(pm));
            addLine(sb, "WiFi", DeviceFeatures.checkWifi(pm));
            addLine(sb, "Bluetooth", DeviceFeatures.checkBluetooth(pm));
            addLine(sb, "NFC", DeviceFeatures.checkNfc(pm));
            addLine(sb, "Fingerprint", DeviceFeatures.checkFingerprint(pm));
            addLine(sb, "Ethernet", DeviceFeatures.checkEthernet(pm));
            addLine(sb, "Microphone", DeviceFeatures.checkMicrophone(pm));
            addLine(sb, "Live Wallpaper", DeviceFeatures.checkLiveWallpaper(pm));
            addLine(sb, "VR Mode", DeviceFeatures.checkVr(pm));
        }
        return sb.toString();
    }

    /**
     * Supported ABIs, the number of available processors, then every "key : value" line of
     * /proc/cpuinfo with the key title-cased. /proc/cpuinfo is skipped when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String readCpu(Activity activity) {
        StringBuilder sb = new StringBuilder();
        String[] abis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder abiList = new StringBuilder();
        if (abis != null) {
            for (String abi : abis) {
                if (abi == null || abi.trim().isEmpty()) {
                    continue;
                }
                if (abiList.length() > 0) {
                    abiList.append(", ");
                }
                abiList.append(abi.trim());
            }
        }
        addLine(sb, "ABIs", abiList.toString());
        addLine(sb, "Cores", String.valueOf(Runtime.getRuntime().availableProcessors()));

        StringBuilder cpuInfo = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (key.isEmpty() || value.isEmpty()) {
                    continue;
                }
                addLine(cpuInfo, TextUtils.toTitleCase(key), value);
            }
        } catch (IOException | SecurityException e) {
            // Unreadable on this device: leave the /proc/cpuinfo lines out.
            cpuInfo.setLength(0);
        }
        sb.append(cpuInfo);
        return sb.toString();
    }

    /**
     * One "name:vendor" line per sensor reported by SensorManager, then the sensor checks of
     * DeviceFeatures (SensorManager-based and declared-feature-based).
     */
    public static String readSensor(Activity activity) {
        StringBuilder sb = new StringBuilder();
        if (activity == null) {
            return sb.toString();
        }
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (sensors != null) {
                for (Sensor sensor : sensors) {
                    if (sensor != null) {
                        addLine(sb, sensor.getName(), sensor.getVendor());
                    }
                }
            }
            addLine(sb, "Magnetic Field", DeviceFeatures.checkMagneticSensor(sensorManager));
            addLine(sb, "Gravity", DeviceFeatures.checkGravitySensor(sensorManager));
            addLine(sb, "Linear Acceleration", DeviceFeatures.checkLinearAccelerationSensor(sensorManager));
            addLine(sb, "Orientation", DeviceFeatures.checkOrientationSensor(sensorManager));
            addLine(sb, "Pressure", DeviceFeatures.checkPressureSensor(sensorManager));
            addLine(sb, "Temperature", DeviceFeatures.checkTemperatureSensor(sensorManager));
            addLine(sb, "Rotation Vector", DeviceFeatures.checkRotationVectorSensor(sensorManager));
        }

        PackageManager pm = activity.getPackageManager();
        if (pm != null) {
            addLine(sb, "Proximity", DeviceFeatures.checkProximity(pm));
            addLine(sb, "Accelerometer", DeviceFeatures.checkAccelerometer(pm));
            addLine(sb, "Gyroscope", DeviceFeatures.checkGyroscope(pm));
            addLine(sb, "Compass", DeviceFeatures.checkCompass(pm));
            addLine(sb, "Light", DeviceFeatures.checkLightSensor(pm));
            addLine(sb, "Barometer", DeviceFeatures.checkBarometer(pm));
            addLine(sb, "Heart Rate", DeviceFeatures.checkHeartRate(pm));
        }
        return sb.toString();
    }

    /**
     * Every extra of the sticky ACTION_BATTERY_CHANGED broadcast as "Title Cased Key:value". No
     * lines when the broadcast or its extras are unavailable.
     */
    @SuppressWarnings("deprecation")
    public static String readBattery(Activity activity) {
        StringBuilder sb = new StringBuilder();
        if (activity == null) {
            return sb.toString();
        }
        Intent battery = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return sb.toString();
        }
        Bundle extras = battery.getExtras();
        if (extras == null) {
            return sb.toString();
        }
        for (String key : extras.keySet()) {
            if (key == null || key.trim().isEmpty()) {
                continue;
            }
            Object value = extras.get(key);
            if (value == null) {
                continue;
            }
            addLine(sb, TextUtils.toTitleCase(key.trim()), String.valueOf(value));
        }
        return sb.toString();
    }

    /**
     * Width and height in pixels, density, density dpi, x and y dpi and refresh rate of the
     * default display.
     */
    @SuppressWarnings("deprecation")
    public static String readDisplay(Activity activity) {
        StringBuilder sb = new StringBuilder();
        if (activity == null) {
            return sb.toString();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = null;
        if (activity.getWindowManager() != null) {
            display = activity.getWindowManager().getDefaultDisplay();
        }
        if (display != null) {
            display.getMetrics(metrics);
        } else {
            metrics = activity.getResources().getDisplayMetrics();
        }
        addLine(sb, "Width", metrics.widthPixels + " px");
        addLine(sb, "Height", metrics.heightPixels + " px");
        addLine(sb, "Density", String.valueOf(metrics.density));
        addLine(sb, "Density DPI", metrics.densityDpi + " dpi");
        addLine(sb, "X DPI", String.valueOf(metrics.xdpi));
        addLine(sb, "Y DPI", String.valueOf(metrics.ydpi));
        if (display != null) {
            addLine(sb, "Refresh Rate", display.getRefreshRate() + " Hz");
        }
        return sb.toString();
    }

    /**
     * Appends "title:value\n", with colons and line breaks in either part replaced by spaces.
     * Nothing is appended when the title or the value is null or blank.
     */
    private static void addLine(StringBuilder sb, String title, String value) {
        String cleanTitle = clean(title);
        String cleanValue = clean(value);
        if (cleanTitle.isEmpty() || cleanValue.isEmpty()) {
            return;
        }
        sb.append(cleanTitle).append(":").append(cleanValue).append("\n");
    }

    private static String clean(String text) {
        if (text == null) {
            return "";
        }
        return text.replace(':', ' ').replace('\n', ' ').replace('\r', ' ').trim();
    }

}
