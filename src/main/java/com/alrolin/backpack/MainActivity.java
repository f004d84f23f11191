/*
 * Paged guide where a ViewPager shows one PlaceholderFragment per entry of the names string array,
 * with the matching entry of the content array and a banner ad. Each page change calls
 * maybeShowAd, which shows an interstitial on alternate changes and falls back to StartApp when
 * none is loaded, while a closed interstitial starts loading the next. go_next moves one page
 * forward and on the last page opens InstallActivity. A pager_open analytics event is logged on
 * each onCreate.
 */
package com.alrolin.backpack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alrolin.backpack.mod.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class MainActivity extends AppCompatActivity {
    private SectionsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;
    /**
     * Starts true, so the first page change shows an ad.
     */
    boolean adToggle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getItem runs only for positions with no fragment yet; FragmentPagerAdapter reattaches
        // fragments it has already made.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // onPageSelected fires for swipes and for go_next's setCurrentItem alike, so both count
        // toward the ad alternation.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                maybeShowAd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading on close keeps an interstitial ready for a later page change.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("image_name", "qwe");
        analytics.logEvent("pager_open", bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed but does nothing.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // shows an ad on every second call
    public void maybeShowAd(){
        // Calls 1, 3 and 5 try to show an ad while calls 2, 4 and 6 only flip the flag; the flag
        // flips whether or not an ad was shown.
        if (adToggle){
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                StartAppAd.showAd(this);
            }
        }
        adToggle = !adToggle;
    }

    public void go_next(View view) {
        // The adapter's getCount() returns the length of R.array.names. On the last index the button
        // opens InstallActivity instead of paging.
        if (viewPager.getAdapter().getCount() - 1 == viewPager.getCurrentItem()) {
            // With 5 names, indices 0 to 3 step forward with a smooth scroll and index 4 starts
            // InstallActivity, leaving this activity on the back stack.
            startActivity(new Intent(this, InstallActivity.class));
        } else
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions count from 0 and section numbers from 1; onCreateView subtracts 1 again.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Reads the array on each call; content needs at least as many entries as names, since
            // every page indexes both arrays with the same number.
            return getResources().getStringArray(R.array.names).length;
        }
    }

    public static class PlaceholderFragment extends Fragment {
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // The number goes in the arguments Bundle, not a field, so it survives the framework
            // recreating the fragment.
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            TextView nameView = (TextView) rootView.findViewById(R.id.name);
            TextView contentView = (TextView) rootView.findViewById(R.id.content);
            nameView.setText(getResources().getStringArray(R.array.names)[getArguments()
                    .getInt("section_number") - 1]);
            contentView.setText(getResources().getStringArray(R.array.content)[getArguments()
                    .getInt("section_number") - 1]);
            // Each page requests its own banner when its view is created.
            AdView adView = (AdView) rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            return rootView;
        }
    }
}
