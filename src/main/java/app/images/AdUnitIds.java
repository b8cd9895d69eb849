package app.images;

/**
 * These are public and non-final, so any code can change them at run time.
 */
public class AdUnitIds {

   public static  int adWidth=1777;
    public static int adHeight=1200;

public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /** Milliseconds before a check's result asks the ad, and before the Root Store prompt. */
    public static int DELAY = 2000;
    public static int DIALOG_DELAY = 3000;

}
