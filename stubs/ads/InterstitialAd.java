package ads;

/**
 * Stand-in (stubs/) for the ad network's interstitial ad, which is not rebuilt here: it never
 * loads, so the app's "every few checks" ad calls find nothing to show.
 */
public class InterstitialAd {

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
