/*
 * Opens multiple from the intent the picker starts once a synced config names one ad unit. It
 * checks the page's message, that the page finishes with RESULT_OK and a result extra once the
 * "area" extra's milliseconds pass, and that without that extra the page stays open with no text.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The countdown page, opened by scale before an ad. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class MultipleTest {
    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    /**
     * Takes the first child of the first child of the content view, so it depends on that layout
     * shape; either cast throws if the shape differs.
     */
    private static String message(Activity page) {
        ViewGroup content = page.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void showsItsMessageAndReturnsOkWithTheResultKeyAfterItsTimeout() {
        // The intent the picker started next is assumed to be the countdown page. Its wait is read
        // from the "area" extra rather than taken from the unit string.
        WallpaperPickerActivity picker = Host.launchWithAds("5, 2000, 5, 0, 1, 101, google, unit-m");
        Intent opened = shadowOf(picker).getNextStartedActivity();
        multiple page = Robolectric.buildActivity(multiple.class, opened).setup().get();

        assertEquals(Host.setting("assisting"), message(page));
        assertEquals(Host.setting("come"), Host.setting("superstar"));
        assertFalse(page.isFinishing());
        // Advances the main looper by exactly the extra's value. The page is open before that;
        // afterwards it has finished with RESULT_OK and an extra keyed by the "pockets" setting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened.getLongExtra("area", 0)));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().hasExtra(Host.setting("pockets")));
    }

    @Test
    public void withoutATimeoutThePageStaysOpen() {
        Host.launch();
        // Built without the picker's intent, so there is no "area" extra. Five minutes of looper
        // time pass and the page stays open with an empty message.
        multiple page = Robolectric.buildActivity(multiple.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(page.isFinishing());
        assertEquals("", message(page));
    }
}
