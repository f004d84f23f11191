// Stand-in for the StartApp ad SDK, which can't be had here: it only logs what it is asked to do.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private static final String TAG = "StartAppSDK";

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i(TAG, "init " + appId + ", return ads: " + returnAds);
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        Log.i(TAG, "user consent " + consentType + " at " + timestamp + ": " + enabled);
    }
}
