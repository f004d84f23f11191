/*
 * Screen that shows the screenshots layout with a banner ad and a back button.
 */
package com.alrolin.backpack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrolin.backpack.mod.R;

/**
 * Back returns to the FirstActivity below, or starts one if there is none.
 */
public class ScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        ((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP finishes the activities above an existing FirstActivity, and
                // SINGLE_TOP hands the intent to that instance through onNewIntent instead of
                // recreating it, so its onCreate and SDK setup do not run again.
                startActivity(new Intent(v.getContext(), FirstActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }
}
