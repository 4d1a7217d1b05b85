/*
 * Runs the picker end to end: gallery and preview, setting the selected image as the system
 * wallpaper, saving it to Downloads after the storage prompt, and sharing it through the
 * FileProvider. It also checks how the remote config is seeded, synced by version, and applied
 * from cache when offline or without Play services. Expected images are found by name in
 * R.array.embryo and compared by their top-left pixel. Each test resets static state first; one
 * test turns the PlayServices flag off.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class WallpaperPickerActivityTest {
    /**
     * JUnit makes a new instance per test, so these are read from each test's fresh Robolectric
     * application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    /**
     * Looks up the name at that gallery position in embryo, then resolves it with the resource
     * type stored under "durban". getIdentifier returns 0 when no resource has that name.
     */
    private int wallpaper(int position) {
        String name = res.getStringArray(R.array.embryo)[position];
        return res.getIdentifier(name, Host.setting("durban"), context.getPackageName());
    }

    /**
     * Uses the top-left pixel as the image's fingerprint; previews, set wallpapers and shared
     * files are all compared by it.
     */
    private int colour(int position) {
        return BitmapFactory.decodeResource(res, wallpaper(position)).getPixel(0, 0);
    }

    /**
     * Polls because one idle may not be enough for the drawable to appear. It waits at most 500
     * rounds of 10 ms sleep plus an idle, about five seconds; if no drawable arrives, getBitmap
     * throws NullPointerException.
     */
    private static Bitmap preview(Activity picker) throws InterruptedException {
        ImageView view = picker.findViewById(R.id.compton);
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            Host.idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Idles so the selection reaches the app, then waits for the preview, so later clicks act on
     * the chosen image.
     */
    private static WallpaperPickerActivity select(WallpaperPickerActivity picker, int position) throws InterruptedException {
        Gallery gallery = picker.findViewById(R.id.russ);
        gallery.setSelection(position);
        Host.idle();
        preview(picker);
        return picker;
    }

    @Test
    public void startShowsEveryWallpaperAndPreviewsTheSelectedOne() throws Exception {
        WallpaperPickerActivity picker = Host.launch();

        Gallery gallery = picker.findViewById(R.id.russ);
        assertEquals(res.getStringArray(R.array.embryo).length, gallery.getCount());
        // The gallery must hold every name in embryo, which is four, and the last thumbnail must
        // load a drawable.
        assertEquals(4, gallery.getCount());
        assertEquals(colour(0), preview(picker).getPixel(0, 0));
        ImageView thumb = (ImageView) gallery.getAdapter().getView(3, null, gallery);
        assertNotNull(thumb.getDrawable());
    }

    @Test
    public void setAsWallpaperSetsTheSelectedImageAndOpensTheNextScreen() throws Exception {
        WallpaperPickerActivity picker = select(Host.launch(), 2);

        picker.findViewById(R.id.kamalapathi).performClick();

        // Robolectric's WallpaperManager shadow keeps the bitmap set for FLAG_SYSTEM. Its pixel
        // must match wallpaper 2, the result must be RESULT_OK, awesome must open, and "asap" must
        // reach 1.
        Bitmap set = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colour(2), set.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Host.follow(picker, awesome.class);
        assertEquals(1, Host.prefs().getLong("asap", 0));
    }

    @Test
    public void saveAsksForStorageThenCopiesTheImageToDownloads() throws Exception {
        WallpaperPickerActivity picker = select(Host.launch(), 1);

        picker.findViewById(R.id.nand).performClick();
        // Without the permission, the first click only requests WRITE_EXTERNAL_STORAGE.
        // Robolectric records that request as a started ACTION_REQUEST_PERMISSIONS activity, and
        // no MediaStore row is inserted yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(picker).getNextStartedActivity().getAction());
        assertTrue(shadowOf(context.getContentResolver()).getInsertStatements().isEmpty());

        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not call onRequestPermissionsResult itself, so the result is delivered
        // by hand with the recorded request code.
        picker.onRequestPermissionsResult(shadowOf(picker).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues row = inserts.get(0).getContentValues();
        // Reads the file path from the inserted row, under a column named by the "memorandum" and
        // "bert" settings joined.
        File saved = new File(row.getAsString(Host.setting("memorandum") + Host.setting("bert")));
        assertTrue(saved.getPath().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()));
        byte[] image;
        try (InputStream in = res.openRawResource(wallpaper(1))) {
            image = in.readAllBytes();
        }
        // Byte equality with the raw resource shows the save copies the file without re-encoding
        // it.
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        assertTrue(row.getAsString(MediaStore.MediaColumns.MIME_TYPE).startsWith("image/"));
        Host.follow(picker, awesome.class);

        // With the permission now granted, the second click saves straight away, and the same path
        // still holds the same bytes.
        picker.findViewById(R.id.nand).performClick();
        assertArrayEquals("a second save replaces the file", image, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        // Granted before launch so no permission prompt comes between the click and the share.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpaperPickerActivity picker = select(Host.launch(), 3);

        picker.findViewById(R.id.removable).performClick();

        // The chooser must wrap an ACTION_SEND whose data and EXTRA_STREAM are the same URI. That
        // URI's authority is this package, the type is an image type, and read permission is
        // granted.
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getData();
        assertEquals(context.getPackageName(), uri.getAuthority());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getType().startsWith("image/"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        List<Path> written;
        // The only regular file under the cache directory is taken as the shared image. Its name
        // must end the URI path, and its pixel must match wallpaper 3.
        try (Stream<Path> files = Files.walk(context.getCacheDir().toPath())) {
            written = files.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        assertEquals(1, written.size());
        assertTrue(uri.getPath().endsWith(written.get(0).getFileName().toString()));
        assertEquals(colour(3), BitmapFactory.decodeFile(written.get(0).toString()).getPixel(0, 0));
    }

    @Test
    public void remoteConfigIsSeededThenAppliedThenSyncedByVersion() throws Exception {
        Host.launch().finish();
        long version = Host.prefs().getLong("mrityunjay", 0);
        // The first launch seeds the node. The stored "rogers" must equal the version in
        // "mrityunjay", and the config must carry the "patrons" value.
        assertEquals(version, (long) Host.read("/rogers", Long.class));
        assertEquals(Host.setting("patrons"), Host.read("", ness.class).crystals.internally);

        // A config with the same version but a different "internally" value must leave the cached
        // "spheres" unchanged. "filename" must be stored as false, since the default true would
        // fail the check.
        ness debug = Host.config(version);
        debug.crystals.internally = Host.setting("holdings");
        Host.publish(debug);
        String cached = Host.prefs().getString("spheres", "");
        Host.launch().finish();
        assertEquals(cached, Host.prefs().getString("spheres", ""));
        assertTrue(!Host.prefs().getBoolean("filename", true));

        // Raising the version by one makes the next launch adopt it: "mrityunjay" becomes version
        // + 1 and "filename" becomes true.
        debug.rogers = version + 1;
        Host.publish(debug);
        Host.launch();
        assertEquals(version + 1, Host.prefs().getLong("mrityunjay", 0));
        assertTrue(Host.prefs().getBoolean("filename", false));
    }

    @Test
    public void offlineOrWithoutPlayServicesTheCachedConfigIsAppliedWithoutTheDatabase() throws Exception {
        WallpaperPickerActivity first = Host.launchWithAds("5, 0, 5, 0, 1, 101, google, unit");
        first.finish();
        // Publishing null removes the node, so a later read returning null shows the launch did
        // not seed it again.
        Host.publish(null);
        String placement = Host.setting("ottawa");

        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // The config comes from the cache with no active network. The show count goes from 1 after
        // launchWithAds to 2, and the node stays empty.
        WallpaperPickerActivity offline = Host.launch();
        assertEquals(2, scale.getShowCount(offline, placement));
        assertNull(Host.read("", ness.class));

        shadowOf(network).setActiveNetworkInfo(connected);
        // With the network back but the shadow reporting a non-zero Play services status, a third
        // launch also uses the cache: the count reaches 3 and the node stays empty.
        PlayServices.available = false;
        WallpaperPickerActivity noPlay = Host.launch();
        assertEquals(3, scale.getShowCount(noPlay, placement));
        assertNull(Host.read("", ness.class));
    }
}
