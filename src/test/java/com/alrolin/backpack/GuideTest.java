package com.alrolin.backpack;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alrolin.backpack.mod.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The screens page, the guide pager and the ads between its pages. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Test
    public void screensPageLoadsItsBannerAndGoesBack() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        assertEquals(Collections.singletonList("banner loaded"), Logs.of("AdView"));
        activity.findViewById(R.id.back).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        StartTest.assertStarted(ScreenActivity.class, FirstActivity.class, back);
        // Only these two bits are compared, so any other flags the intent carries do not fail the
        // test.
        int returnFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals("back returns to the FirstActivity below", returnFlags, back.getFlags() & returnFlags);
    }

    @Test
    public void pagerShowsEachEntryAndGoNextEndsInTheInstaller() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first analytics event of the pager is its opening.
        assertTrue(Logs.of("FirebaseAnalytics").get(0).startsWith("event pager_open "));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem settings = toolbar.getMenu().findItem(R.id.action_settings);
        // True means the activity handled the settings item.
        assertTrue(activity.onOptionsItemSelected(settings));

        ViewPager pager = activity.findViewById(R.id.container);
        String[] names = activity.getResources().getStringArray(R.array.names);
        String[] content = activity.getResources().getStringArray(R.array.content);
        // One page per entry of the names array.
        assertEquals(names.length, pager.getAdapter().getCount());
        View goNext = activity.findViewById(R.id.go_next);
        for (int page = 0; page < names.length; page++) {
            assertEquals(page, pager.getCurrentItem());
            View view = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.container + ":" + page).getView();
            assertEquals(names[page], ((TextView) view.findViewById(R.id.name)).getText().toString());
            assertEquals(content[page], ((TextView) view.findViewById(R.id.content)).getText().toString());
            assertTrue(view.findViewById(R.id.adView).isShown());
            // Nothing is started before the last page's click.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            goNext.performClick();
            // Runs the page change that the click posted, before the next page is checked.
            idleMainLooper();
        }
        // The click on the last page starts the installer instead of turning the page.
        StartTest.assertStarted(MainActivity.class, InstallActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void everyOtherPageChangeShowsTheInterstitialElseStartApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        pager.setCurrentItem(3);
        // Three page changes show the interstitial twice, the first and third.
        assertEquals(2, Collections.frequency(Logs.of("InterstitialAd"), "shown " + activity.getString(R.string.inter)));
        // Each change loads again, so the next show has a ready ad.
        assertEquals(3, Collections.frequency(Logs.of("InterstitialAd"), "loaded " + activity.getString(R.string.inter)));

        Field interstitial = MainActivity.class.getDeclaredField("interstitialAd");
        interstitial.setAccessible(true);
        interstitial.set(activity, new InterstitialAd(activity));
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        // Of the two changes only one tries an ad, and it falls back to StartApp once.
        assertEquals(Collections.singletonList("ad shown"), Logs.of("StartAppAd"));
    }
}
