package com.alrolin.backpack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.consent.ConsentForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** FirstActivity's consent flow. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void personalizedChoiceIsStoredAndPassedOnWithNoFormNextTime() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("status UNKNOWN shows the form", form);
        assertFalse(first.isPersonalized());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work that the click posts to the main thread runs here, before the preference is read.
        idleMainLooper();
        assertTrue(first.isPersonalized());

        // Clears the first launch's dialog, so the null below covers only the second launch.
        ShadowAlertDialog.reset();
        FirstActivity second = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With a stored status no ConsentForm is built at all.
        assertNull(getConsentForm(second));
        assertTrue(Logs.of("StartAppSDK").get(Logs.of("StartAppSDK").size() - 1)
                .startsWith("user consent ACCESS_FINE_LOCATION at "));
    }

    @Test
    public void otherChoiceStoresFalse() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(first);
        // The preference is written even for a non-personalized choice, with false as its value.
        assertTrue(prefs.contains("pc pers"));
        assertFalse(first.isPersonalized());
        // No consent line reaches the StartApp SDK when personalized ads are refused.
        for (String line : Logs.of("StartAppSDK")) {
            assertFalse(line.startsWith("user consent"));
        }
    }

    @Test
    public void formErrorShowsAToast() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Method showConsentForm = FirstActivity.class.getDeclaredMethod("showConsentForm", String.class);
        showConsentForm.setAccessible(true);
        showConsentForm.invoke(first, "no url");
        getConsentForm(first).load();
        assertEquals("No privacy policy URL", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reflection failures become an AssertionError, so a renamed field fails the test instead of
     * being declared by every caller.
     */
    private static ConsentForm getConsentForm(FirstActivity activity) {
        try {
            Field field = FirstActivity.class.getDeclaredField("consentForm");
            field.setAccessible(true);
            return (ConsentForm) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
