// Stand-in for the StartApp ad SDK's ads, which can't be had here: showing one only logs it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {
    private static final String TAG = "StartAppAd";

    private StartAppAd() {
    }

    public static void disableAutoInterstitial() {
        Log.i(TAG, "auto interstitial off");
    }

    public static void showAd(Context context) {
        Log.i(TAG, "ad shown");
    }
}
