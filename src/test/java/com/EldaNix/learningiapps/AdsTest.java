package com.EldaNix.learningiapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The interstitial and the banner under the stored consent choice. In the EEA the
 * consent form stays open, so the choice stays as each test stores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class AdsTest {

    /**
     * Sets or removes the stored choice before the activity is built, so the launch reads it, then
     * clears the log so earlier launches in the same test leave no lines.
     */
    private ActivityController<MainActivity> launchWith(String choice) {
        SharedPreferences.Editor preferences =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        (choice == null ? preferences.remove("ads") : preferences.putString("ads", choice)).commit();
        ShadowLog.clear();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The ads stand-in's log lines that start with the given words. */
    private static List<String> adLogs(String start) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith(start)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /**
     * Each case is a stored choice and the load line it must give; null means no choice, so no ad
     * line may appear at all.
     */
    @Test
    public void shownAdIsReplacedAndRenewedUnderTheStoredChoiceOnly() {
        String unit = "interstitial " + RuntimeEnvironment.getApplication().getString(R.string.interstitial_ad_id);
        String[][] cases = {{"p", unit + " loaded, personalized"}, {"n", unit + " loaded, non-personalized"}, {null, null}};
        for (String[] c : cases) {
            ActivityController<MainActivity> home = launchWith(c[0]);
            List<String> atStart = adLogs(unit + " loaded");
            // Any number of loads at start passes, provided each has the expected kind: two
            // personalized loads must equal two copies of the personalized line.
            assertEquals(c[1] == null ? Collections.emptyList() : Collections.nCopies(atStart.size(), c[1]), atStart);
            ShadowLog.clear();
            // The family tap shows the interstitial placeholder dialog, and dismissing it fires
            // the ad's onAdClosed, which idling then lets run.
            home.get().findViewById(R.id.family).performClick();
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            home.pause().resume();
            assertEquals(c[1] == null ? Collections.emptyList() : Collections.singletonList(unit + " shown"), adLogs(unit + " shown"));
            // Counted from the clear, after the tap, dismissal and pause-resume, exactly three
            // loads of the stored kind are expected.
            assertEquals(c[1] == null ? Collections.emptyList() : Collections.nCopies(3, c[1]), adLogs(unit + " loaded"));
            assertEquals(c[1] != null, home.get().mInterstitialAd.isLoaded());
        }
    }

    /**
     * Dialogs are never dismissed here, so each tap compares the running total of ever-shown
     * dialogs: code 3 gives 3 % 2 == 1 and expects one more, code 4 expects the same count.
     */
    @Test
    public void onlyOddCodedTopicsShowAnAd() {
        MainActivity home = launchWith("p").get();
        for (Button topic : MainActivityTest.topicButtons(home)) {
            int shown = ShadowDialog.getShownDialogs().size();
            topic.performClick();
            int code = shadowOf(home).getNextStartedActivity().getIntExtra("code", 0);
            assertEquals(topic.getText().toString(), code % 2 == 1 ? shown + 1 : shown,
                    ShadowDialog.getShownDialogs().size());
        }
    }

    /**
     * Exactly one banner line per launch, and none when no choice is stored.
     */
    @Test
    public void bannerLoadsUnderTheStoredChoiceOnly() {
        assertEquals(Collections.singletonList("banner loaded, personalized"), adLogsAfterLaunch("p"));
        assertEquals(Collections.singletonList("banner loaded, non-personalized"), adLogsAfterLaunch("n"));
        assertEquals(Collections.emptyList(), adLogsAfterLaunch(null));
    }

    /**
     * launchWith clears the log, so only this launch's banner lines are returned.
     */
    private List<String> adLogsAfterLaunch(String choice) {
        launchWith(choice);
        return adLogs("banner");
    }
}
