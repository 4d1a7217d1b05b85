/*
 * Reaches organise as a user does: launch the picker, set a wallpaper, then tap the rate button on
 * awesome twice, discarding the first tap's intent. The tests check the three entry texts,
 * store-or-web links, the share menu item and the two ways to close. One test checks that a single
 * rate tap reaches organise when a config names ad units, and that the unit is shown through
 * scale. Each test resets static state first and runs with Play services reported available.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The more-apps screen, opened from the after-action screen's second tap. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class OrganiseTest {
    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    /**
     * The second R.id.pension tap opens organise, the same order AwesomeTest relies on. The first
     * tap's intent is read and dropped so follow sees the second.
     */
    private static organise open(WallpaperPickerActivity picker) {
        picker.findViewById(R.id.kamalapathi).performClick();
        awesome after = Host.follow(picker, awesome.class);
        after.findViewById(R.id.pension).performClick();
        shadowOf(after).getNextStartedActivity();
        after.findViewById(R.id.pension).performClick();
        return Host.follow(after, organise.class);
    }

    @Test
    public void anEntryOpensItsLinkInTheStoreAppWhenInstalledElseTheFallback() {
        // The first launch is finished, and the screen comes from a second launch made after the
        // store handler is registered.
        Host.launch().finish();
        Host.installStore(Host.setting("retrieval"));
        organise screen = open(Host.launch());

        assertEquals(Host.setting("shahid"), ((TextView) screen.findViewById(R.id.sushi)).getText().toString());
        assertEquals(Host.setting("geometric"), ((TextView) screen.findViewById(R.id.fprintf)).getText().toString());
        assertEquals(Host.setting("backpack"), ((TextView) screen.findViewById(R.id.sur)).getText().toString());

        // The "retrieval" link has a store handler, so this entry goes explicitly to the "imply"
        // package.
        screen.findViewById(R.id.shouting).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Host.setting("imply"), store.getComponent().getPackageName());
        assertEquals(Host.setting("enzyme") + Host.setting("retrieval"), store.getDataString());

        // No handler exists for this entry's link, so the intent has no component and uses the
        // "dharmpal" web prefix with "ubuntu".
        screen.findViewById(R.id.reasonably).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(null, web.getComponent());
        assertEquals(Host.setting("dharmpal") + Host.setting("ubuntu"), web.getDataString());
    }

    @Test
    public void theShareItemSendsTheAppLink() {
        organise screen = open(Host.launch());

        // The assert requires clickMenuItem to report the share item as handled.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));

        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The MIME type must equal the "sumedh" setting, and the text must be the "dharmpal"
        // prefix plus this package name.
        assertEquals(Host.setting("sumedh"), share.getType());
        assertEquals(Host.setting("dharmpal") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theHeaderAndTheCloseButtonEndTheScreen() {
        organise header = open(Host.launch());
        // Each close path gets its own freshly opened screen, so each click is checked on a screen
        // that is still open.
        header.findViewById(R.id.sushi).performClick();
        assertTrue(header.isFinishing());

        organise close = open(Host.launch());
        close.findViewById(R.id.vendan).performClick();
        assertTrue(close.isFinishing());
    }

    @Test
    public void afterAnAdTodayRateOpensMoreAppsWhoseAdUnitIsShownThroughScale() {
        // Sets the first and fifth units, which Host.config stores as ajit21 and ajit41, and
        // leaves the middle three empty. Unlike open, one rate tap must lead to organise, which
        // must then count one show under the "mahish" placement.
        WallpaperPickerActivity picker = Host.launchWithAds("5, 0, 5, 0, 1, 101, google, unit-a", "", "", "", "5, 0, 5, 0, 1, 101, google, unit-e");
        picker.findViewById(R.id.kamalapathi).performClick();
        awesome after = Host.follow(picker, awesome.class);
        after.findViewById(R.id.pension).performClick();
        organise screen = Host.follow(after, organise.class);

        assertEquals(1, scale.getShowCount(screen, Host.setting("mahish")));
    }
}
