package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app's screens as the app joins them, in a fresh process. */
final class Host {
    private Host() {
    }

    /** Static state as a new process has it: scale's, the ad stand-in's and the database's. */
    static void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{scale.class, UnityAds.class, FirebaseDatabase.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                if (Modifier.isFinal(field.getModifiers())) {
                    if (field.get(null) instanceof Collection) ((Collection<?>) field.get(null)).clear();
                } else if (!field.getType().isPrimitive()) {
                    field.set(null, null);
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else {
                    field.setInt(null, 0);
                }
            }
        }
        PlayServices.available = true;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("emerge", 0);
    }

    static String setting(String name) {
        return prefs().getString(name, "");
    }

    static WallpaperPickerActivity launch() {
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        idle();
        return picker;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that {@code from} started last, checked to be a {@code type}, created and resumed. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /** Installs the store app as the handler of the store link to {@code id}. */
    static void installStore(String id) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.packageName = setting("imply");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("imply");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(setting("enzyme") + id));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(link, store);
    }

    /** A remote config, version and ad units (ajit21, ajit22, ajit31, ajit32, ajit41 in that order). */
    static ness config(long version, String... units) {
        royals config = new royals();
        config.internally = setting("patrons");
        config.chemicals = 100;
        config.hawks = 0;
        config.radhakrishna = 2;
        config.scalable = 3;
        config.poses = setting("lalitmohan");
        config.sore = setting("rajatshubhra");
        config.cellar = setting("sukhdev");
        String[] all = java.util.Arrays.copyOf(units, 5);
        config.ajit21 = all[0];
        config.ajit22 = all[1];
        config.ajit31 = all[2];
        config.ajit32 = all[3];
        config.ajit41 = all[4];
        ness data = new ness();
        data.rogers = version;
        data.crystals = config;
        return data;
    }

    /** Puts the config on the node that the app reads, through the database's own API. */
    static void publish(ness data) {
        FirebaseDatabase.getInstance().getReference(setting("assets") + setting("precise")).setValue(data);
    }

    static <T> T read(String child, Class<T> type) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(setting("assets") + setting("precise") + child)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue(type);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        return type.cast(value[0]);
    }

    /** A first launch seeds the config; the one after it syncs a config with these ad units. */
    static WallpaperPickerActivity launchWithAds(String... units) {
        launch().finish();
        publish(config(prefs().getLong("mrityunjay", 0) + 1, units));
        return launch();
    }
}
