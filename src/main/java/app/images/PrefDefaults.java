/*
 * Holds shared string constants for preference keys, defaults and result tags, plus versionName,
 * which turns an Android API level into its release name.
 */
package app.images;

public class PrefDefaults {

    public static String rootAccessGiven = "RootandAccessGiven";
    public static String rootWithoutAccess = "Rootwithoutaccessgiven";
    public static String noRoot = "NoRoot";

    public static String busyBoxFound = "busyboxfound";
    public static String busyBoxNotFound = "busyboxnotfound";

    /**
     * ConfigManager.isPassed returns the CTS flag only for this exact string; any other test name
     * gets the root flag.
     */
    public static String ctsKey = "cts";

    /**
     * Used when no color is saved; the tab fragments parse these values, which gives the strip
     * Color.rgb(0, 102, 202).
     */
    public static String defaultRed = "0";
    public static String defaultGreen = "102";
    public static String defaultBlue = "202";
    /**
     * Font size codes: InfoRowFactory treats 100 as small, 200 as medium and 300 as large, and
     * getFontSize falls back to 100.
     */
    public static String defaultFont = "100";
    public static String fontMedium = "200";
    public static String fontLarge = "300";

    public static String proKeyName = "ispro";

    public static String proKeyPrimary = "OASHDOFIASDIOFPPPPROO";
    public static String proKeySecondary = "OASHDOFIASDIOFPPPPROO";
    /**
     * ColorSettings.getPreference returns this for any key that has no saved value.
     */
    public static String defaultPrefValue = "JJOKKLLOONO";
    public static String firstTimeKey = "firsttime";



    /**
     * Several API levels share a name: 24 and 25 both give "Nougat", while 13 alone gives
     * "Honeycomb MR2". Levels below 3 or above 29, including negatives, fall through to "Android".
     */
    public static String versionName(int sdkVer){
        String capName = "";
        switch (sdkVer) {
            case 3:
                capName = "Cupcake";
                break;
            case 4:
                capName = "Donut";
                break;
            case 5:
            case 6:
            case 7:
                capName = "Eclair";
                break;
            case 8:
                capName = "Froyo";
                break;
            case 9:
            case 10:
                capName = "Gingerbread";
                break;
            case 11:
            case 12:
                capName = "Honeycomb";
                break;
            case 13:
                capName = "Honeycomb MR2";
                break;
            case 14:
            case 15:
                capName = "Ice Cream Sandwich";
                break;
            case 16:
            case 17:
            case 18:
                capName = "Jelly Bean";
                break;
            case 19:
            case 20:
                capName = "Kitkat";
                break;
            case 21:
            case 22:
                capName = "Lollipop";
                break;
            case 23:
                capName = "Marshmallow";
                break;
            case 24:
            case 25:
                capName = "Nougat";
                break;
            case 26:
            case 27:
                capName = "Oreo";
                break;
            case 28:
                capName = "Pie";
                break;
            case 29:
                capName = "Android 10";
                break;
            default:
                capName = "Android";
                break;
        }
        return capName;

    }

}
