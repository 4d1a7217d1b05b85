package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: a device with Play services, or without them while {@link #available} is false. */
@Implements(GooglePlayServicesUtilLight.class)
public class PlayServices {
    static boolean available = true;

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return available ? 0 : 9;
    }
}
