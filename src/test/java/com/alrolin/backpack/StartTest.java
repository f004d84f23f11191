package com.alrolin.backpack;

import android.content.Intent;
import android.view.View;

import com.alrolin.backpack.mod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts as Android starts it, AppStat first, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStatActivatesAnalyticsOnceAndTracksActivities() {
        // The manifest makes AppStat the application class, so it exists before any activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppStat);
        String appId = RuntimeEnvironment.getApplication().getString(R.string.app_id);
        Robolectric.buildActivity(FirstActivity.class).setup();
        // Exactly one activation with the app id from resources.
        assertEquals(1, Collections.frequency(Logs.of("YandexMetrica"), "activate " + appId));
        assertTrue(Logs.of("YandexMetrica").contains("activity auto-tracking on"));
    }

    @Test
    public void launcherSetsUpSdksAndOpensTheGuideAndTheScreens() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(Collections.singletonList("push on, in focus: Notification, unsubscribe: true"), Logs.of("OneSignal"));
        assertEquals("init " + activity.getString(R.string.startapp) + ", return ads: true",
                Logs.of("StartAppSDK").get(0));
        assertEquals(Collections.singletonList("auto interstitial off"), Logs.of("StartAppAd"));
        assertEquals(Collections.singletonList("initialize " + activity.getString(R.string.admob)),
                Logs.of("MobileAds"));

        View guide = activity.findViewById(R.id.next);
        View screens = activity.findViewById(R.id.screens);
        // Both buttons must be visible before they are clicked.
        assertTrue(guide.isShown() && screens.isShown());
        guide.performClick();
        assertStarted(activity.getClass(), MainActivity.class, shadowOf(activity).getNextStartedActivity());
        screens.performClick();
        assertStarted(activity.getClass(), ScreenActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Compares class names; a null intent, when nothing was started, fails with a
     * NullPointerException instead of this message.
     */
    static void assertStarted(Class<?> from, Class<?> expected, Intent intent) {
        assertEquals(from.getSimpleName() + " should start " + expected.getSimpleName(),
                expected.getName(), intent.getComponent().getClassName());
    }
}
