package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: launches the manifest's launcher activity with Robolectric, lets its
 * main looper run and prints what the screen shows. Left out of the plain test run; the README
 * names the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(context, launcher.activityInfo.name);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        shadowOf(activity.getMainLooper()).idle();

        Gallery gallery = activity.findViewById(R.id.russ);
        System.out.println("Started " + launcher.activityInfo.name);
        System.out.println("Gallery: " + gallery.getCount() + " wallpapers, item " + gallery.getSelectedItemPosition() + " selected");
        System.out.println("Buttons: " + ((Button) activity.findViewById(R.id.kamalapathi)).getText() + " | "
                + ((Button) activity.findViewById(R.id.nand)).getText() + " | "
                + ((Button) activity.findViewById(R.id.removable)).getText());
    }
}
