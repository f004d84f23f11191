/*
 * Launch screen that starts the notification, ad and analytics SDKs, then runs the consent flow
 * before the user moves on to the guide or the screenshots. showConsentForm builds a ConsentForm
 * only while the stored "pc pers" flag is false, and a built form shows itself once loaded. The
 * consent update callback loads the form only when the status is UNKNOWN for a user in the EEA or
 * of unknown location. Closing the form stores whether personalized ads were chosen, and a stored
 * true stops later forms being built.
 */
package com.alrolin.backpack;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.alrolin.backpack.mod.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.net.MalformedURLException;
import java.net.URL;

public class FirstActivity extends AppCompatActivity {
    /**
     * Shared by showConsentForm, the form listener and the consent callback; null until
     * showConsentForm builds a form.
     */
    private ConsentForm consentForm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        // Auto interstitials are turned off right after init, so StartApp ads appear only where
        // the app calls StartAppAd.showAd.
        StartAppSDK.init(this, getString(R.string.startapp), true);
        StartAppAd.disableAutoInterstitial();
        MobileAds.initialize(this, getResources().getString(R.string.admob));
        final ConsentInformation consentInfo = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        // Builds a form up front without loading or showing it; the UNKNOWN case below rebuilds it
        // before loading.
        showConsentForm("https://www.google.com/about/company/user-consent-policy.html");
        consentInfo.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Users known to be outside the EEA skip all status handling.
                if (consentInfo.isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case PERSONALIZED:
                            // Only PERSONALIZED is passed on to the StartApp SDK, stamped with the
                            // current time; NON_PERSONALIZED is only logged.
                            StartAppSDK.setUserConsent(FirstActivity.this, "ACCESS_FINE_LOCATION", System.currentTimeMillis(), true);
                            Log.e("Main", consentStatus.toString());
                            break;
                        case NON_PERSONALIZED:
                            Log.e("Main", consentStatus.toString());
                            break;
                        case UNKNOWN:
                            showConsentForm("https://www.google.com/about/company/user-consent-policy.html");
                            // showConsentForm skips building once personalized consent is stored,
                            // so this may be null or still the earlier form.
                            if (consentForm != null)
                                consentForm.load();
                            break;
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                Log.e("Main", s);
            }
        });
    }

    private void showConsentForm(String url) {
        if (!isPersonalized()) {
            URL privacyUrl = null;
            try {
                privacyUrl = new URL(url);
            } catch (MalformedURLException e) {
                // On a malformed URL the error is only logged and privacyUrl stays null when
                // handed to the builder.
                Log.e("Main", e.getLocalizedMessage());
            }
            consentForm = new ConsentForm.Builder(this, privacyUrl)
                    .withListener(new ConsentFormListener() {
                        // Showing from the load callback means show() is never reached before
                        // load() completes.
                        @Override
                        public void onConsentFormLoaded() {
                            // Consent form loaded successfully.
                            if (consentForm!=null)
                                consentForm.show();
                        }

                        @Override
                        public void onConsentFormError(String s) {
                            // Consent form error.
                            Toast.makeText(FirstActivity.this, s, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onConsentFormOpened() {
                        }

                        @Override
                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree){
                            // Any status other than PERSONALIZED, UNKNOWN included, stores false,
                            // so a form can be built again on the next launch.
                            if (consentStatus == ConsentStatus.PERSONALIZED){
                                setPersonalized(true);
                            } else {
                                setPersonalized(false);
                            }
                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
        }
    }

    public void setPersonalized(boolean value){
        // Stored in the default shared preferences under "pc pers"; apply() writes asynchronously.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pc pers", value).apply();
    }

    public boolean isPersonalized(){
        // Defaults to false, so on a fresh install the form is built.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pc pers", false);
    }

    public void next(View view) {
        // Opens the paged guide; this screen stays on the back stack beneath it.
        startActivity(new Intent(this, MainActivity.class));
    }
    public void screens(View view){
        startActivity(new Intent(this, ScreenActivity.class));
    }
}
