package com.EldaNix.learningiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The consent check at start and the consent form, in the EEA unless said. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class ConsentTest {
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches the app, checks that the consent form shows and clicks the given button. */
    private MainActivity chooseInForm(int button) {
        MainActivity home = launch();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertEquals(home.getString(R.string.privacypolicy), shadowOf(form).getMessage().toString());
        assertNull(preferences.getString("ads", null));
        // Zero is none of the dialog button constants (-1, -2, -3), so it stands for cancelling
        // the form.
        if (button == 0) {
            form.cancel();
        } else {
            form.getButton(button).performClick();
        }
        // Runs the listener work posted to the main thread after the answer.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The stored choice, and that the next launch, answered with it, stores it again. */
    private void assertStoredAndAnsweredAgain(String choice) {
        assertEquals(choice, preferences.getString("ads", null));
        // Only the app's key is removed; the status saved by the form in the SDK's file stays, so
        // the next launch can be answered from it.
        preferences.edit().remove("ads").commit();
        // Forgets earlier dialogs, so a non-null latest dialog could only come from the new
        // launch.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(choice, preferences.getString("ads", null));
    }

    @Test
    public void personalizedChoiceIsStoredAndAnsweredOnTheNextLaunch() {
        chooseInForm(AlertDialog.BUTTON_POSITIVE);
        assertStoredAndAnsweredAgain("p");
    }

    @Test
    public void nonPersonalizedChoiceIsStoredAndAnsweredOnTheNextLaunch() {
        chooseInForm(AlertDialog.BUTTON_NEGATIVE);
        assertStoredAndAnsweredAgain("n");
    }

    @Test
    public void cancelledFormStoresNonPersonalized() {
        // A cancelled form closes with UNKNOWN and no ad-free wish, and the app still stores "n".
        chooseInForm(0);
        assertEquals("n", preferences.getString("ads", null));
    }

    @Test
    public void adFreeShowsSoonAndClosesTheHomeScreenStoringNothing() {
        // The neutral button is the ad-free option, which stores no status.
        MainActivity home = chooseInForm(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(home.getString(R.string.soon), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        assertNull(preferences.getString("ads", null));
    }

    @Test
    @Config(qualifiers = "ar-rEG")
    public void outsideTheEeaPersonalizedIsStoredWithoutAForm() {
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("p", preferences.getString("ads", null));
    }
}
