/*
 * Drives the awesome screen the way the picker reaches it. Each test resets static state, launches
 * the picker, clicks R.id.kamalapathi and builds the activity the picker started. It then checks
 * the screen's texts against strings kept in the "emerge" preferences, where the R.id.pension,
 * R.id.rajit and R.id.dessert buttons lead, and the counters left in those preferences. Calls to
 * afterSet within one test share a single launch. The tap-order and many-actions tests depend on
 * what accumulates across those screens.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen that follows setting or saving a wallpaper, opened as the gallery opens it. */
@RunWith(RobolectricTestRunner.class)
public class AwesomeTest {
    /**
     * Every screen a test opens comes from this one picker, because afterSet clicks on it each
     * time.
     */
    private WallpaperPickerActivity picker;

    @Before
    public void setUp() throws Exception {
        // Clears the static fields of scale, UnityAds and FirebaseDatabase before launching, so
        // nothing an earlier test left in the same JVM reaches this launch.
        Host.freshProcess();
        picker = Host.launch();
    }

    /**
     * Host.follow asserts that the started intent targets awesome, then creates, resumes and idles
     * that activity.
     */
    private awesome afterSet() {
        picker.findViewById(R.id.kamalapathi).performClick();
        return Host.follow(picker, awesome.class);
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(awesome screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsItsTextsAndTheRatingRow() {
        awesome screen = afterSet();

        // Each text must equal the string stored under the named key in the "emerge" preferences.
        assertEquals(Host.setting("omit"), text(screen, R.id.pension));
        assertEquals(Host.setting("chandran"), text(screen, R.id.rajit));
        assertEquals(Host.setting("catching"), text(screen, R.id.emotional));
        assertEquals(Host.setting("bolts"), text(screen, R.id.interstate));
        assertEquals(Host.setting("madur"), text(screen, R.id.succeeded));
        // On the first screen of a launch both views are visible; the last test shows R.id.rajit
        // hidden once enough screens have opened.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.outside).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rajit).getVisibility());
    }

    @Test
    public void rateOpensTheStoreAppWhenInstalledAndCountsTheTap() {
        // Registers a handler for the store link before the screen opens, so the rate tap finds
        // the store app installed.
        Host.installStore(picker.getPackageName());
        awesome screen = afterSet();

        screen.findViewById(R.id.pension).performClick();

        // The tap must start an explicit intent into the "imply" package, with data equal to the
        // "enzyme" prefix plus this package name, and "chile" must go from 0 to 1.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Host.setting("imply"), store.getComponent().getPackageName());
        assertEquals(Host.setting("enzyme") + picker.getPackageName(), store.getDataString());
        assertEquals(1, Host.prefs().getLong("chile", 0));
    }

    @Test
    public void rateFallsBackToTheWebLinkWithoutTheStoreApp() {
        awesome screen = afterSet();

        screen.findViewById(R.id.pension).performClick();

        // Nothing resolves the store link here, so the "dharmpal" prefix is expected instead, and
        // the tap is still counted.
        assertEquals(Host.setting("dharmpal") + picker.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(1, Host.prefs().getLong("chile", 0));
    }

    @Test
    public void afterRatingTheButtonOpensMoreAppsOnAnOddCountAndTheDeveloperPageOnAnEvenOne() {
        awesome first = afterSet();
        first.findViewById(R.id.pension).performClick();
        // Discards the first tap's rating intent, so the next read returns the second tap's
        // intent, which must target organise.
        shadowOf(first).getNextStartedActivity();
        first.findViewById(R.id.pension).performClick();
        assertEquals(organise.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A second screen in the same launch, after the first screen's two taps. Its first tap
        // must open the "burkina" plus "sukhdev" link and leave "superstar" equal to "thighs".
        awesome second = afterSet();
        second.findViewById(R.id.pension).performClick();
        Intent developer = shadowOf(second).getNextStartedActivity();
        assertEquals(Host.setting("burkina") + Host.setting("sukhdev"), developer.getDataString());
        assertEquals(Host.setting("thighs"), Host.setting("superstar"));
    }

    @Test
    public void proceedAndExitCloseTheScreenWhenNoAdIsDue() {
        // This test publishes no ad units, and both R.id.rajit and R.id.dessert are expected to
        // finish the screen.
        awesome proceed = afterSet();
        proceed.findViewById(R.id.rajit).performClick();
        assertTrue(proceed.isFinishing());

        awesome exit = afterSet();
        exit.findViewById(R.id.dessert).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void aReturnKeepsTheScreenOnlyForItsOwnOrTheCountdownMarker() {
        picker.findViewById(R.id.kamalapathi).performClick();
        Intent opened = shadowOf(picker).getNextStartedActivity();
        // Builds the screen with its own controller, because afterSet gives no handle for pause
        // and resume.
        ActivityController<awesome> screen = Robolectric.buildActivity(awesome.class, opened).setup();

        // The screen must survive a plain pause and resume and one with a multiple page built in
        // between, but must finish once an organise screen has been built.
        screen.pause().resume();
        assertFalse(screen.get().isFinishing());

        Robolectric.buildActivity(multiple.class).setup();
        screen.pause().resume();
        assertFalse(screen.get().isFinishing());

        Robolectric.buildActivity(organise.class).setup();
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void manyActionsInOneLaunchHideTheSecondButtonAndCentreTheFirst() {
        // The first three screens of a launch keep R.id.rajit visible; the fourth is checked
        // below.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, afterSet().findViewById(R.id.rajit).getVisibility());
        }
        awesome screen = afterSet();

        assertEquals(View.GONE, screen.findViewById(R.id.rajit).getVisibility());
        Button rate = screen.findViewById(R.id.pension);
        assertEquals(1, Host.prefs().getLong("parcel", 0));
        // A rule slot of 0 means the rule is not set, so the rate button must not be aligned to
        // the parent's right. "parcel" must also read 1.
        assertEquals(0, ((RelativeLayout.LayoutParams) rate.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }
}
