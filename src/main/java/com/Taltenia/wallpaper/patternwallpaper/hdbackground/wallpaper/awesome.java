/*
 * Shows a screen with two buttons, an exit button and a rating bar that is hidden by default,
 * whose labels, links and ad settings come from the "emerge" shared preferences and a royals
 * object parsed by Gson. onCreate reads those values, decides whether the rating prompt shows and
 * how the buttons are laid out, and may ask scale to load one interstitial and preload another.
 * The "superstar" preference is shared with other screens: onResume compares it with stored
 * markers to decide whether to stay or finish, and every path through it writes awesomeMarker
 * back. Button taps go to the listener classes, which open the store, a developer page, organise,
 * or an ad through scale.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class awesome extends Activity {

    /**
     * Handle on the "emerge" preferences; it is reassigned after writes and read by the listener
     * classes.
     */
    SharedPreferences prefs;

    SharedPreferences.Editor editor;

    Button actionButton;

    Button proceedButton;

    private InterstitialAd interstitialAd;

    /**
     * Values read from "emerge" in onCreate; each is an empty string when its key is absent.
     */
    String awesomeMarker;
    String loadPlacement;
    String emptyText;
    String preloadPlacement;
    String countdownMarker;
    String adShownMarker;
    String developerLinkMarker;
    String totalsKey;
    String breweryValue;
    String ishayuValue;
    String targetPackage;
    String errorSuffix;
    String fileBase;
    String nameSuffix;
    String tonesValue;
    String folderSeparator;
    String sharedFileExt;
    String savedFileExt;
    String viewUriPrefix;
    String fallbackUriPrefix;
    String developerPagePrefix;
    String krishnamurthyValue;
    String defaultFlags;
    String antonValue;
    /**
     * Counts onResume calls for this instance; reset to 0 in onCreate so the resume right after
     * creation is skipped.
     */
    long resumeCount;
    /**
     * Counters read once in onCreate; rateTapCount and ratingPromptCount are also raised in memory
     * whenever their stored values are incremented.
     */
    long launchSetCount;
    long launchSaveCount;
    long totalSetCount;
    long totalSaveCount;
    long launchCount;
    long rateTapCount;
    long ratingPromptCount;

    /**
     * Flags added to the developer-page intent, parsed from "prabuddha", or from defaultFlags when
     * that key is absent.
     */
    int intentFlags;

    royals settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting here makes onResume treat the resume that follows creation as the first one
        // and skip its checks.
        resumeCount = 0;
        settings = new royals();

        prefs = getSharedPreferences("emerge", Context.MODE_PRIVATE);
        awesomeMarker = prefs.getString("stuck", "");
        loadPlacement = prefs.getString("brochures", "");
        preloadPlacement = prefs.getString("waves", "");
        countdownMarker = prefs.getString("come", "");
        adShownMarker = prefs.getString("remain", "");

        developerLinkMarker = prefs.getString("thighs", "");
        totalsKey = prefs.getString("utilize", "");
        breweryValue = prefs.getString("brewery", "");
        ishayuValue = prefs.getString("ishayu", "");

        targetPackage = prefs.getString("imply", "");
        emptyText = "";
        errorSuffix = prefs.getString("gafur", "");
        fileBase = prefs.getString("render", "");
        nameSuffix = prefs.getString("cashmere", "");
        tonesValue = prefs.getString("tones", "");
        folderSeparator = prefs.getString("beam", "");
        sharedFileExt = prefs.getString("mckinney", "");
        savedFileExt = prefs.getString("invested", "");
        viewUriPrefix = prefs.getString("enzyme", "");
        fallbackUriPrefix = prefs.getString("dharmpal", "");
        developerPagePrefix = prefs.getString("burkina", "");
        krishnamurthyValue = prefs.getString("krishnamurthy", "");
        defaultFlags = prefs.getString("acres", "");
        antonValue = prefs.getString("anton", "");
        intentFlags = Integer.parseInt(prefs.getString("prabuddha", defaultFlags));

        // The marker is written here, in onDestroy, and on every resume after the first, so the
        // value onResume reads is normally awesomeMarker.
        getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", awesomeMarker).apply(); //Store the current marker in shared preferences

        //Read the stored royals configuration from shared preferences
        Gson gson = new Gson();
        String json = prefs.getString("spheres", "");
        royals royalsData = gson.fromJson(json, royals.class);

        // Of these keys this class writes only "parcel" and "chile"; the rest are only read here.
        launchSetCount = prefs.getLong("asap", 0);
        launchSaveCount = prefs.getLong("chiranjeev", 0);
        totalSetCount = prefs.getLong("faqs", 0);
        totalSaveCount = prefs.getLong("boyd", 0);
        launchCount = prefs.getLong("reggae", 0);
        rateTapCount = prefs.getLong("chile", 0);
        ratingPromptCount = prefs.getLong("parcel", 0);

        //Initialize buttons
        setContentView(R.layout.biker);
        actionButton = findViewById(R.id.pension);
        // Button labels are stored text read from preferences, not string resources.
        actionButton.setText(prefs.getString("omit", ""));

        proceedButton = findViewById(R.id.rajit);
        proceedButton.setText(prefs.getString("chandran", ""));

        actionButton.setOnClickListener(new ActionClickListener(this));
        proceedButton.setOnClickListener(new ProceedClickListener(this));

        Button exitButton = findViewById(R.id.dessert);
        RatingBar ratingBar = findViewById(R.id.outside);

        // Hidden by default; shown only when the rating prompt branch below is taken.
        ratingBar.setVisibility(View.GONE);

        exitButton.setOnClickListener(new FinishClickListener(this));

        // lakhan splits its argument, so a null string is replaced with an empty one, which lakhan
        // turns into all-zero limits.
        if (royalsData.ajit31 == null) {
            royalsData.ajit31 = "";
        }

        scale.init(this);
        // First config, from ajit31, governs the interstitial loaded for loadPlacement.
        lakhan loadConfig = new lakhan(royalsData.ajit31);
        boolean loadAd = false;
        // All five checks must pass: shows and clicks below the parsed limits, no recorded store
        // tap, the "judd" flag set, and scale.shouldShowAd agreeing. With a config that fails to
        // parse, showLimit is 0, so the first check fails unless getShowCount returns a negative
        // number.
        if ((scale.getShowCount(this, loadPlacement) < loadConfig.showLimit) && (scale.getClickCount(this, loadPlacement) < loadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && prefs.getBoolean("judd", false) && scale.shouldShowAd(this, loadPlacement, loadConfig.skipCount, loadConfig.counterLimit, loadConfig.showChance)) {
            loadAd = true;
        }

        // The rating prompt appears only when no show is recorded under totalsKey, no ad is about
        // to load, the store has not been tapped, and fewer than 5 prompts are counted. Otherwise
        // the text comes from "chance" and the rating bar stays hidden.
        if ((scale.getShowCount(this, totalsKey) == 0) && !loadAd && rateTapCount < 1 && ratingPromptCount < 5) {
            ((TextView) awesome.this.findViewById(R.id.emotional)).setText(prefs.getString("catching", ""));
            ratingBar.setVisibility(View.VISIBLE);
            // Parses the same json again, so royalsData is a fresh object and the ajit31
            // replacement above is not carried over.
            royalsData = gson.fromJson(json, royals.class);


            if (royalsData.ajit32 == null) {
                royalsData.ajit32 = "";
            }
            new lakhan(royalsData.ajit32);

            // && binds inside each parenthesised group. With totalSetCount + totalSaveCount = 16
            // and launchSetCount + launchSaveCount = 2, the second alternative alone hides the
            // second button.
            if (((!prefs.getBoolean("judd", false) || (scale.getShowCount(this, totalsKey) == 0)) && (launchSetCount + launchSaveCount) > (royalsData.scalable) && royalsData.sore.equals(antonValue)) || (((totalSetCount + totalSaveCount) > 15) && (launchSetCount + launchSaveCount) > 1)) {
                Button button = findViewById(R.id.rajit);

                button.setVisibility(View.GONE);
                button = findViewById(R.id.pension);

                // Centring the pension button fills the space left by the hidden rajit button.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();

                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                button.setLayoutParams(params);
                editor = prefs.edit();
                // The persisted count and ratingPromptCount rise together, so the limit of 5 above
                // counts displays since the gallery last started, which resets "parcel".
                editor.putLong("parcel", prefs.getLong("parcel", 0) + 1);
                editor.apply();
                // apply writes to disk asynchronously, but the SharedPreferences object already
                // reflects the new value in memory.
                prefs = getSharedPreferences("emerge", Context.MODE_PRIVATE);

                ratingPromptCount += 1;

            }

        } else {
            ((TextView) awesome.this.findViewById(R.id.emotional)).setText(prefs.getString("chance", ""));
        }

        ((TextView) awesome.this.findViewById(R.id.interstate)).setText(prefs.getString("bolts", ""));
        ((TextView) awesome.this.findViewById(R.id.succeeded)).setText(prefs.getString("suggestion", ""));

        if (loadAd) {
            // setNetwork comes before each load or preload, so the network matches the config
            // whose ad unit is passed.
            scale.setNetwork(loadConfig.network);
            scale.loadInterstitial(loadConfig.adUnit, this, loadConfig.countdownMillis, loadPlacement);
        }

        if (royalsData.ajit32 == null) {
            royalsData.ajit32 = "";
        }

        // Second config, from ajit32, governs the preload here and the ads handled by the second
        // button and by onResume.
        lakhan preloadConfig = new lakhan(royalsData.ajit32);
        // This check does not depend on loadAd, so both actions may run in one onCreate.
        if ((scale.getShowCount(this, preloadPlacement) < preloadConfig.showLimit) && (scale.getClickCount(this, preloadPlacement) < preloadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && prefs.getBoolean("judd", false)) {
            scale.setNetwork(preloadConfig.network);
            scale.preloadInterstitial(preloadConfig.adUnit, this, preloadPlacement);
        }

    }

    @Override
    protected void onDestroy() {
        // Leaves "superstar" at awesomeMarker once this activity is destroyed.
        getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", awesomeMarker).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount += 1;
        // Only returns to the screen are judged, not the resume that follows onCreate.
        if (resumeCount > 1) {
            boolean allow = false;
            if (resumeCount > 1) {
                // The screen may stay when the marker equals countdownMarker (multiple writes it)
                // or awesomeMarker, or equals adShownMarker while scale.adKey equals loadPlacement.
                if (getSharedPreferences("emerge", Context.MODE_PRIVATE).getString("superstar", "").equals(countdownMarker)) {
                    allow = true;
                } else if (getSharedPreferences("emerge", Context.MODE_PRIVATE).getString("superstar", "").equals(adShownMarker)) {
                    // Under adShownMarker the result depends on which placement scale.adKey names;
                    // a match with preloadPlacement, or with neither, leaves allow false and the
                    // screen finishes.
                    if (scale.adKey.equals(loadPlacement)) {
                        allow = true;
                    } else if (scale.adKey.equals(preloadPlacement)) {
                    }
                } else if (getSharedPreferences("emerge", Context.MODE_PRIVATE).getString("superstar", "").equals(awesomeMarker)) {
                    allow = true;
                }
            }

            // Staying on the screen re-arms the preload that the second button may show.
            if (allow) {
                Gson gson = new Gson();
                String json = prefs.getString("spheres", "");
                royals config = gson.fromJson(json, royals.class);


                if (config.ajit32 == null) {
                    config.ajit32 = "";
                }
                lakhan preloadConfig = new lakhan(config.ajit32);

                if ((scale.getShowCount(this, preloadPlacement) < preloadConfig.showLimit) && (scale.getClickCount(this, preloadPlacement) < preloadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && prefs.getBoolean("judd", false)) {
                    // A ready ad is kept only if it was preloaded for preloadPlacement; otherwise
                    // it is destroyed and replaced. With no ready ad, a new preload starts.
                    if (scale.isAdReady(this)) {
                        if (!scale.preloadOffering.equals(preloadPlacement)) {
                            scale.destroyAd(this);
                            scale.setNetwork(preloadConfig.network);

                            scale.preloadInterstitial(preloadConfig.adUnit, this,
                                    preloadPlacement);
                        }
                    } else {
                        scale.setNetwork(preloadConfig.network);

                        scale.preloadInterstitial(preloadConfig.adUnit, this,
                                preloadPlacement);
                    }
                }
            }


            // Both branches reset the marker to awesomeMarker, so the next return is judged on
            // that value unless another screen changes it.
            if (!allow) {
                getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", awesomeMarker).apply();
                finish();
            } else {
                getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", awesomeMarker).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called; every result is passed to scale.onAdActivityResult.
        scale.onAdActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exit button: finishes the activity with no other effect.
     */
    class FinishClickListener implements View.OnClickListener {
        final awesome activity;

        FinishClickListener(awesome ma) {
            activity = ma;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }

    /**
     * Second button. It finishes the activity unless every check passes and scale.isAdReady returns
     * true.
     */
    class ProceedClickListener implements View.OnClickListener {
        /**
         * Set to the enclosing activity, so it and the outer fields the listener reads directly
         * refer to the same object.
         */
        final awesome activity;

        ProceedClickListener(awesome ma) {
            activity = ma;
        }

        @Override
        public void onClick(View view) {
            // Parses the config on each tap, so changes to "spheres" made since onCreate are used.
            Gson gson = new Gson();
            String json = prefs.getString("spheres", "");
            royals config = gson.fromJson(json, royals.class);


            if (config.ajit32 == null) {
                config.ajit32 = "";
            }
            lakhan preloadConfig = new lakhan(config.ajit32);

            // Same limits as the second config in onCreate, plus the scale.shouldShowAd threshold check.
            if ((scale.getShowCount(activity, preloadPlacement) < preloadConfig.showLimit) && (scale.getClickCount(activity, preloadPlacement) < preloadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && prefs.getBoolean("judd", false) && scale.shouldShowAd(activity, preloadPlacement, preloadConfig.skipCount, preloadConfig.counterLimit, preloadConfig.showChance)) {
                if (scale.isAdReady(activity)) {
                    // The ad is shown with the countdown from the same config and the activity
                    // stays open, so onResume decides what happens on return.
                    scale.showAd(activity, preloadConfig.countdownMillis, preloadPlacement);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }

        }
    }

    /**
     * First button. When the rating prompt is eligible it opens the store; otherwise it opens the
     * developer page or organise, chosen by config.poses.
     */
    class ActionClickListener implements View.OnClickListener {
        final awesome activity;
        /**
         * Parsed once, when onCreate creates the listener, unlike ProceedClickListener, which
         * parses on every tap.
         */
        royals config = new Gson().fromJson(prefs.getString("spheres", ""), royals.class);

        ActionClickListener(awesome ma) {
            activity = ma;
        }

        @Override
        public void onClick(View view) {
            // Same prompt conditions as onCreate minus the loadAd check, so a tap can open the
            // store even when the prompt text was not shown.
            if ((scale.getShowCount(activity, totalsKey) == 0) && (activity.rateTapCount < 1) && (activity.ratingPromptCount < 5)) {
                try {
                    openStoreLink(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // "chile" is raised only if openStoreLink returned without throwing. Every
                    // check requiring "chile" < 1 is off after one such tap.
                    activity.editor.putLong("chile", (1 + activity.prefs.getLong("chile", 0)));
                    activity.editor.apply();
                    prefs = getSharedPreferences("emerge", Context.MODE_PRIVATE);
                    activity.rateTapCount += 1;
                } catch (ActivityNotFoundException e) {
                    // When no activity can handle the link, the screen closes instead.
                    activity.finish();
                }
            } else {
                // && binds before ||, so a match with ishayuValue opens the link whatever the
                // parity. Example: launchSetCount + launchSaveCount = 3 and poses matching
                // ishayuValue opens the link.
                if (((activity.launchSetCount + activity.launchSaveCount) % 2 == 0) && config.poses.toLowerCase().equals(breweryValue) || config.poses.toLowerCase().equals(ishayuValue)) {
                    // The page address is developerPagePrefix followed by the stored "sukhdev"
                    // value.
                    Intent developerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerPagePrefix + activity.prefs.getString("sukhdev", "")));
                    developerIntent.addFlags(intentFlags);
                    try {
                        // The marker is set before the intent starts, so on return onResume
                        // compares developerLinkMarker and finishes the screen unless that value
                        // equals one of the markers it accepts.
                        getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", developerLinkMarker).apply();
                        activity.startActivity(developerIntent);
                    } catch (ActivityNotFoundException e) {
                        activity.finish();
                    }
                } else {
                    // organise starts without a change to the marker, which is normally
                    // awesomeMarker, so returning from it keeps this screen open.
                    activity.startActivity(new Intent(activity, organise.class));
                }
            }
        }
    }

    //Opens the given app id, preferring the activity from the target package
    public void openStoreLink(Context context,
                              String appId) {
        // The link is viewUriPrefix followed by the app id.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(
                        viewUriPrefix + appId));
        PackageManager manager = context.getPackageManager();
        boolean launchedStore = false;
        List<ResolveInfo> infos = manager
                .queryIntentActivities(
                        intent, 0);
        // Takes the first resolved activity whose package equals targetPackage, targets it
        // directly with task flags, and stops searching.
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName
                    .equals(targetPackage)) {
                ActivityInfo actInfo = info.activityInfo;
                ComponentName name = new ComponentName(
                        actInfo.applicationInfo.packageName,
                        actInfo.name);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                launchedStore = true;
                break;
            }
        }
        // If no resolved activity belongs to targetPackage, a plain view intent is built from
        // fallbackUriPrefix. If nothing handles it, startActivity throws
        // ActivityNotFoundException, which ActionClickListener catches.
        if (!launchedStore) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            fallbackUriPrefix + appId)));
        }
    }

}
