/*
 * Builds MainActivity, takes the topic buttons as every child of the family button's parent, and
 * checks the action bar, the shared font and the banner view. Each topic's started intent is then
 * used to build list_activity directly, whose title and list must match the button and the topic's
 * string array.
 */
package com.EldaNix.learningiapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home screen and the list screen of each topic. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every child of that column is cast to Button, so any other kind of view there throws
     * ClassCastException; AdsTest uses this too.
     */
    static List<Button> topicButtons(MainActivity home) {
        List<Button> buttons = new ArrayList<>();
        ViewGroup column = (ViewGroup) home.findViewById(R.id.family).getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            buttons.add((Button) column.getChildAt(i));
        }
        return buttons;
    }

    @Test
    public void homeShowsTitleIconTopicButtonsInTheFontAndBanner() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActionBar bar = home.getSupportActionBar();
        assertEquals(home.getString(R.string.app_name), bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0);
        List<Button> buttons = topicButtons(home);
        assertEquals(33, buttons.size());
        Typeface font = buttons.get(0).getTypeface();
        // Differing from a fresh Button's default shows a font was set; assertSame then demands
        // that one Typeface object on every button.
        assertNotEquals(new Button(home).getTypeface(), font);
        for (Button button : buttons) {
            assertTrue(button.getText().length() > 0);
            assertSame(font, button.getTypeface());
        }
        assertNotNull(home.findViewById(R.id.adView));
    }

    @Test
    public void eachTopicOpensTheListOfItsPhrases() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Set<Integer> codes = new HashSet<>();
        for (Button button : topicButtons(home)) {
            button.performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(list_activity.class.getName(), intent.getComponent().getClassName());
            int code = intent.getIntExtra("code", 0);
            // Set.add is false for a repeat, so 33 buttons give 33 distinct codes in 1..33, which
            // is every code once.
            assertTrue(code >= 1 && code <= 33 && codes.add(code));
            assertEquals(button.getText().toString(), intent.getStringExtra("sub"));

            // Built from the recorded intent, the screen gets exactly the extras the click passed.
            list_activity list = Robolectric.buildActivity(list_activity.class, intent).setup().get();
            assertEquals(button.getText().toString(), list.getSupportActionBar().getTitle());
            ListAdapter phrases = ((ListView) list.findViewById(R.id.list)).getAdapter();
            // Resolves the same array the screen uses, e.g. code 7 names topic_7; a missing name
            // gives id 0 and getStringArray throws.
            String[] expected = list.getResources().getStringArray(list.getResources()
                    .getIdentifier("topic_" + code, "array", list.getPackageName()));
            // Rules out two empty arrays passing as equal.
            assertTrue(expected.length > 0);
            String[] shown = new String[phrases.getCount()];
            for (int i = 0; i < shown.length; i++) {
                // The adapter is an ArrayAdapter over a String array, so each item is a String.
                shown[i] = (String) phrases.getItem(i);
            }
            assertArrayEquals(expected, shown);
        }
    }
}
