// Stand-in for AdMob's interstitial: there is nothing to fetch, so loadAd makes it ready; show()
// shows it once (a log line), and then it closes: not ready, and the listener's onAdClosed() runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String adUnitId;
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ready = true;
        Log.i(TAG, "loaded " + adUnitId);
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean isLoaded() {
        return ready;
    }

    /** Shows the loaded ad, which closes at once. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i(TAG, "shown " + adUnitId);
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
