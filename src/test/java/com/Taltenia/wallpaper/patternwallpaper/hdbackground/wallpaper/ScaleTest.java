/*
 * Exercises scale's ad paths by launching the picker through launchWithAds, so a synced config
 * names the units, then reading scale's per-placement counters. It covers the countdown through
 * multiple whose result triggers the show, a preloaded ad shown after thumbnail views, the
 * Facebook and unity networks, and shouldShowAd's due pattern. Placement keys are read from
 * "emerge" settings.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.app.Activity;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** scale's ad paths, as the gallery screen runs them with a remote config that names ad units. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class ScaleTest {
    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    /**
     * The modulo wraps the position, so with the four wallpapers 12 calls fetch each thumbnail
     * three times.
     */
    private static void viewThumbnails(WallpaperPickerActivity picker, int count) {
        Gallery gallery = picker.findViewById(R.id.russ);
        for (int i = 0; i < count; i++) {
            gallery.getAdapter().getView(i % gallery.getCount(), null, gallery);
        }
    }

    @Test
    public void loadAndShowOpensTheCountdownWhoseResultShowsTheAd() {
        // By lakhan's field order this unit has showLimit 1 and countdownMillis 3000; the 3000
        // reaches the countdown intent as its "area" extra.
        WallpaperPickerActivity picker = Host.launchWithAds("1, 3000, 5, 0, 1, 101, google, unit-a");
        String placement = Host.setting("ottawa");

        // The picker starts multiple for a result, with the request code parsed from "suitable".
        // The show is already counted under "ottawa" and "utilize" before the page runs.
        ShadowActivity.IntentForResult countdown = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(multiple.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(Integer.parseInt(Host.setting("suitable")), countdown.requestCode);
        assertEquals(3000, countdown.intent.getLongExtra("area", 0));
        assertEquals(1, scale.getShowCount(picker, placement));
        assertEquals(1, scale.getShowCount(picker, Host.setting("utilize")));

        multiple page = Robolectric.buildActivity(multiple.class, countdown.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Robolectric does not route results between activities, so the page's result code and
        // intent are handed to the picker through receiveResult. "superstar" must then equal
        // "remain".
        shadowOf(picker).receiveResult(countdown.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(Host.setting("remain"), Host.setting("superstar"));

        picker.finish();
        WallpaperPickerActivity again = Host.launch();
        // showLimit 1 is used up, so a new launch starts no countdown and the count stays 1.
        assertNull("the daily cap of one show is reached", shadowOf(again).getNextStartedActivityForResult());
        assertEquals(1, scale.getShowCount(again, placement));
    }

    @Test
    public void aPreloadedAdIsShownWhenTheGalleryHasShownEnoughThumbnails() {
        // Only ajit22 is set. Nothing is shown at launch; after 12 thumbnail views "zikomo" has
        // one show, "ottawa" none, and adKey holds "zikomo".
        WallpaperPickerActivity picker = Host.launchWithAds("", "5, 0, 5, 0, 1, 101, google, unit-b");
        String placement = Host.setting("zikomo");
        assertEquals(0, scale.getShowCount(picker, placement));

        viewThumbnails(picker, 12);

        assertEquals(1, scale.getShowCount(picker, placement));
        assertEquals(0, scale.getShowCount(picker, Host.setting("ottawa")));
        assertEquals(Host.setting("remain"), Host.setting("superstar"));
        assertEquals(placement, scale.adKey);
    }

    @Test
    public void facebookPreloadsAndShowsLater() {
        // The network is written "Facebook" and lower-cased by lakhan. The ad must be ready right
        // after launch and no longer ready once the thumbnail views show it.
        WallpaperPickerActivity picker = Host.launchWithAds("", "5, 0, 5, 0, 1, 101, Facebook, unit-c");
        assertTrue(scale.isAdReady(picker));

        viewThumbnails(picker, 12);

        assertEquals(1, scale.getShowCount(picker, Host.setting("zikomo")));
        assertFalse(scale.isAdReady(picker));
    }

    @Test
    public void unityShowsTheDirectPlacementOnceReadyAndCountsItsCompletion() {
        // For unit "game#placement", directPlacementId must be the part after '#', and launch
        // counts one click under both "ottawa" and "utilize".
        WallpaperPickerActivity picker = Host.launchWithAds("5, 0, 5, 0, 1, 101, unity, game#placement");

        assertEquals(1, scale.getClickCount(picker, Host.setting("ottawa")));
        assertEquals(1, scale.getClickCount(picker, Host.setting("utilize")));
        assertEquals("placement", scale.directPlacementId);

        picker.finish();
        WallpaperPickerActivity again = Host.launch();
        // The second launch must count a second click at once, since the placement is already
        // ready.
        assertEquals("a placement that is already ready is shown at once", 2, scale.getClickCount(again, Host.setting("ottawa")));

        // Loads another placement, then checks readiness and idles; the direct ad for "other" must
        // still be counted once.
        scale.loadInterstitial("game#other", again, 0L, "other");
        scale.isAdReady(again);
        Host.idle();
        assertEquals("checking the preload does not drop a pending direct ad", 1, scale.getClickCount(again, "other"));
    }

    @Test
    public void shouldShowAdSkipsThenCountsEveryNthCallBelowTheLaunchRoll() {
        Activity activity = Host.launch();
        // With "aaronk" at 50, eight calls with 2, 3 and 51 are due only on the third and sixth
        // call. A call with 1 and 50 is not due.
        Host.prefs().edit().putLong("aaronk", 50).apply();
        StringBuilder due = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            due.append(scale.shouldShowAd(activity, "k", 2L, 3L, 51L) ? 'y' : 'n');
        }
        assertEquals("nnynnynn", due.toString());
        assertFalse(scale.shouldShowAd(activity, "k", 2L, 1L, 50L));
    }
}
