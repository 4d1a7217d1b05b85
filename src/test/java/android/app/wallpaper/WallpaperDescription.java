package android.app.wallpaper;

/**
 * Android 16's wallpaper description, which Robolectric 4.18.1's wallpaper shadow names in its
 * method signatures. The Android 15 classes lack it, so without this empty class no
 * WallpaperManager can be made under Robolectric on SDK 35.
 */
public final class WallpaperDescription {
}
