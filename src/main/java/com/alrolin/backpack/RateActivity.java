/*
 * Final screen with a rating bar that sends ratings of 4 or more to the app's store page and then
 * locks, a button that opens the system downloads list, a banner ad, and a rating_reached
 * analytics event logged on each creation.
 */
package com.alrolin.backpack;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alrolin.backpack.mod.R;

public class RateActivity extends AppCompatActivity implements RatingBar.OnRatingBarChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rating);
        ratingBar.setOnRatingBarChangeListener(this);
        ((Button) findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateActivity.this.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
            }
        });
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("image_name", "qwe");
        analytics.logEvent("rating_reached", bundle);
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float rating is truncated, so 3.5 stars counts as 3 and only 4.0 and up open the
        // store.
        if (((int) rating) >= 4) {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                // no app store on this device: the rating is still taken
            }
        }
        // The bar locks after any rating, high or low, so the user rates once while this screen is
        // open.
        ratingBar.setIsIndicator(true);
    }
}
