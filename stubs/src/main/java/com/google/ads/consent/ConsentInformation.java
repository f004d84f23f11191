// Stand-in for Google's ads consent SDK, which can't be had here: it asks no server. The status
// that it answers is the one stored by the last closed ConsentForm (UNKNOWN at first).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public final class ConsentInformation {
    private static final String TAG = "ConsentInformation";
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Answers on the main thread, after the caller returns, as the SDK's network answer would. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final ConsentStatus status = ConsentStatus.valueOf(
                prefs(context).getString("status", ConsentStatus.UNKNOWN.name()));
        Log.i(TAG, "consent info for " + Arrays.toString(publisherIds) + ": " + status);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    /** Whether the user is in the EEA or the location is unknown: it is unknown here. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    static void store(Context context, ConsentStatus status) {
        prefs(context).edit().putString("status", status.name()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }
}
