package standin.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the interstitial ad service, which is not rebuilt here: it loads no ad and shows
 * nothing, it only logs that the app asked for one.
 */
public class InterstitialAd {

    private final String adUnitId;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void show(Activity activity) {
        Log.d("InterstitialAd", "stand-in: no ad shown for " + adUnitId + " in " + activity.getLocalClassName());
    }
}
