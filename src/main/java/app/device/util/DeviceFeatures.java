/*
 * Reports whether the device has a given hardware feature or sensor, as one of the fixed strings
 * "Supported" or "Not Supported". Most checks ask the PackageManager whether a system feature is
 * declared. The rest ask the SensorManager for a default sensor of a type and count a non-null
 * result as present. Every method is static and keeps no state, so calls can happen in any order,
 * but each needs the matching manager passed in.
 */
package app.device.util;

import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class DeviceFeatures {

    /**
     * Callers that compare results must match these exact literals, since every method returns one
     * of the same two strings.
     */
    public static String checkGps(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkWifi(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_WIFI)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkBluetooth(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    /**
     * This reads the declared compass feature, while checkMagneticSensor answers from the sensor
     * list instead, which is a separate source.
     */
    public static String checkCompass(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkHeartRate(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkBarometer(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkEthernet(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_ETHERNET)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkFingerprint(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkGyroscope(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkLightSensor(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkLiveWallpaper(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkMicrophone(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkNfc(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkAccelerometer(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkVr(PackageManager pm) {
        // The feature name is passed as a literal and must match the declared feature string
        // exactly.
        if (pm.hasSystemFeature("android.hardware.vr.high_performance")) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    /**
     * getDefaultSensor returns null when the device has no sensor of that type, and that is the
     * only case that yields "Not Supported" here.
     */
    public static String checkMagneticSensor(SensorManager sensorManager) {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkGravitySensor(SensorManager sensorManager) {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }


    public static String checkLinearAccelerationSensor(SensorManager sensorManager) {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }


    /**
     * Sensor.TYPE_ORIENTATION is a deprecated sensor type, so this reports only whether a sensor
     * of that older type is registered.
     */
    public static String checkOrientationSensor(SensorManager sensorManager) {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }


    public static String checkPressureSensor(SensorManager sensorManager) {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }


    /**
     * Unlike the sensor checks around it, this takes a PackageManager and reads the declared
     * proximity feature, not the sensor list.
     */
    public static String checkProximity(PackageManager pm) {
        if (pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }


    /**
     * Sensor.TYPE_TEMPERATURE is also a deprecated type, and the result covers only that type.
     */
    public static String checkTemperatureSensor(SensorManager sensorManager) {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE) != null) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

    public static String checkRotationVectorSensor(SensorManager sensorManager) {
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            return "Supported";
        } else {
            return "Not Supported";
        }
    }

}
