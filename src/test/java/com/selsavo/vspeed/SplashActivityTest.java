/*
 * Robolectric tests of the launcher's consent flow. Each test builds SplashActivity, takes the
 * privacy popup from ShadowDialog, taps one of its buttons and advances the main looper. It then
 * checks the next started activity, whether the splash is finishing, the stored consent flag and
 * the application's location client. A second build in each test checks what a later start does
 * with the stored answer.
 */
package com.selsavo.vspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.selsavo.vspeed.application.App;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.online_education.OE_MainActivity;
import com.selsavo.vspeed.prefrences.PreferencesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launcher: on a first start the privacy popup shows; agreeing stores consent, starts the location SDK and
 * leads to the OE main screen, and a later start skips the popup; cancelling closes the app and asks again next time.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksConsentThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        popup.findViewById(R.id.btnKnow).performClick();
        // Advancing 500 ms of looper time runs the work the click posted, including posts delayed
        // by up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OE_MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(consent());
        assertNotNull(App.getInstance().getLocationClient());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the first start's popup, which proves the later start created
        // no popup.
        assertSame(popup, ShadowDialog.getLatestDialog());
        // Nothing has started before the clock moves. After consent, a start reaches the main
        // screen only after a delay, and the 500 ms advance below covers that delay.
        assertNull(shadowOf(later).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(OE_MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(splash.isFinishing());
        assertFalse(popup.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // consent() reads IS_FIRST_OPEN with false as the default, so declining must leave the
        // flag unset or false.
        assertFalse(consent());
        assertNull(App.getInstance().getLocationClient());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A different popup that is showing on the next start proves the declined answer was not
        // remembered.
        assertTrue(ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().isShowing());
    }

    private static boolean consent() {
        return PreferencesRepository.getDefaultInstance().getBoolean(Constants.IS_FIRST_OPEN, false);
    }
}
