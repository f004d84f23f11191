/*
 * Tests InstallActivity's install button, the step after it, and RateActivity's rating. The
 * install test first checks that nothing is copied before the storage permission is granted. It
 * then follows the progress dialog and the copied file until the button turns into a next button
 * that opens the rating. The rating tests check that a rating of four opens the store and that any
 * rating locks the bar.
 */
package com.alrolin.backpack;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alrolin.backpack.mod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The install of the pack, the step after it, and the rating. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    @Test
    public void installCopiesThePackOnceThePermissionIsGrantedThenOpensRating() throws InterruptedException {
        // Copies run on the test thread; their progress updates wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        InstallActivity activity = Robolectric.buildActivity(InstallActivity.class).setup().get();
        Button button = activity.findViewById(R.id.button5);
        File pack = new File(AssetCopyTask.sdcardRoot + "download/backpack");
        // Removes a file from an earlier run, so the check below proves that this run made it.
        pack.delete();

        // Without permission the first click only asks for both storage permissions.
        button.performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        idleMainLooper();
        assertFalse(pack.exists());
        // No tag yet: the button is still in its install state.
        assertNull(button.getTag());

        // Only write permission is granted here.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Progress...", title.getText().toString());
        TextView dialogText = dialog.findViewById(R.id.textView);
        // Waits so that any other thread would have had time to write the dialog's views.
        Thread.sleep(1000);
        // The text is still at 0% because the progress updates are posted to the main looper and
        // have not run.
        assertEquals("the progress thread leaves the dialog's views to the main thread",
                "0% Installing...", dialogText.getText().toString());
        idleMainLooper();
        // Any percentage from 1 upward passes, since the last shown value is not fixed.
        assertTrue(dialogText.getText().toString().matches("[1-9][0-9]*% Installing\\.\\.\\."));
        assertFalse(dialog.isShowing());
        assertTrue(pack.isFile());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.progressText)).getText().toString());
        assertEquals(activity.getString(R.string.next), button.getText().toString());
        // The tag "NEXT" marks the button's second state.
        assertEquals("NEXT", button.getTag());
        assertTrue(Logs.of("InterstitialAd").contains("shown " + activity.getString(R.string.inter)));

        // The second click moves on to the rating.
        button.performClick();
        StartTest.assertStarted(InstallActivity.class, RateActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ratingOfFourOpensTheStoreAndLocks() {
        RateActivity activity = Robolectric.buildActivity(RateActivity.class).setup().get();
        assertTrue(Logs.of("FirebaseAnalytics").get(0).startsWith("event rating_reached "));
        assertEquals(Collections.singletonList("banner loaded"), Logs.of("AdView"));
        RatingBar bar = activity.findViewById(R.id.rating);
        // A rating of four is enough to open the store page.
        bar.setRating(4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        // The bar becomes an indicator, so the rating can't change again.
        assertTrue(bar.isIndicator());

        activity.findViewById(R.id.button4).performClick();
        // The second button opens the system downloads view.
        assertEquals("android.intent.action.VIEW_DOWNLOADS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void ratingUnderFourOpensNoStore() {
        RateActivity activity = Robolectric.buildActivity(RateActivity.class).setup().get();
        RatingBar bar = activity.findViewById(R.id.rating);
        bar.setRating(3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A lower rating opens nothing, yet the bar is still locked.
        assertTrue(bar.isIndicator());
    }
}
