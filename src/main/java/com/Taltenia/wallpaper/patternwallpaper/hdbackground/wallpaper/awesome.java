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

/**
 * Screen whose texts and identifiers all come from the "emerge" preferences. It tracks a
 * "superstar" marker in those preferences, and onResume compares that marker to decide whether the
 * screen stays open.
 */
public class awesome extends Activity {

    SharedPreferences prefs;

    SharedPreferences.Editor editor;

    Button pensionButton;

    Button rajitButton;

    private InterstitialAd interstitialAd;

    String stuckValue;
    String primaryId;
    String emptyText;
    String wavesId;
    String comeValue;
    String remainValue;
    String savedTarget;
    String utilizeId;
    String breweryValue;
    String ishayuValue;
    String targetPackage;
    String gafurValue;
    String renderValue;
    String cashmereValue;
    String tonesValue;
    String beamValue;
    String mckinneyValue;
    String investedValue;
    String viewUriPrefix;
    String fallbackUriPrefix;
    String burkinaPrefix;
    String krishnamurthyValue;
    String defaultValue;
    String antonValue;
    long resumeCount;
    long sessionCount;
    long bonusCount;
    long parentCount;
    long reduceCount;
    long worthCount;
    long tapCount;
    long adCount;

    int intentFlags;

    royals settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        settings = new royals();

        prefs = getSharedPreferences("emerge", Context.MODE_PRIVATE);
        stuckValue = prefs.getString("stuck", "");
        primaryId = prefs.getString("brochures", "");
        wavesId = prefs.getString("waves", "");
        comeValue = prefs.getString("come", "");
        remainValue = prefs.getString("remain", "");

        savedTarget = prefs.getString("thighs", "");
        utilizeId = prefs.getString("utilize", "");
        breweryValue = prefs.getString("brewery", "");
        ishayuValue = prefs.getString("ishayu", "");

        targetPackage = prefs.getString("imply", "");
        emptyText = "";
        gafurValue = prefs.getString("gafur", "");
        renderValue = prefs.getString("render", "");
        cashmereValue = prefs.getString("cashmere", "");
        tonesValue = prefs.getString("tones", "");
        beamValue = prefs.getString("beam", "");
        mckinneyValue = prefs.getString("mckinney", "");
        investedValue = prefs.getString("invested", "");
        viewUriPrefix = prefs.getString("enzyme", "");
        fallbackUriPrefix = prefs.getString("dharmpal", "");
        burkinaPrefix = prefs.getString("burkina", "");
        krishnamurthyValue = prefs.getString("krishnamurthy", "");
        defaultValue = prefs.getString("acres", "");
        antonValue = prefs.getString("anton", "");
        // Integer.parseInt throws NumberFormatException unless "prabuddha", or "acres" when it is
        // missing, holds an integer. In that case onCreate stops before the layout is set.
        intentFlags = Integer.parseInt(prefs.getString("prabuddha", defaultValue));

        // The marker is written here, in onDestroy, and on every resume after the first, so the
        // value onResume reads is normally stuckValue.
        getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", stuckValue).apply(); //Store the current marker in shared preferences

        //Read the stored royals configuration from shared preferences
        Gson gson = new Gson();
        String json = prefs.getString("spheres", "");
        // Gson returns null for an empty string, so the royalsData access below requires "spheres"
        // to hold JSON.
        royals royalsData = gson.fromJson(json, royals.class);

        sessionCount = prefs.getLong("asap", 0);
        bonusCount = prefs.getLong("chiranjeev", 0);
        parentCount = prefs.getLong("faqs", 0);
        reduceCount = prefs.getLong("boyd", 0);
        worthCount = prefs.getLong("reggae", 0);
        tapCount = prefs.getLong("chile", 0);
        adCount = prefs.getLong("parcel", 0);

        //Initialize buttons
        setContentView(R.layout.biker);
        pensionButton = (Button) findViewById(R.id.pension);
        pensionButton.setText(prefs.getString("omit", ""));

        rajitButton = (Button) findViewById(R.id.rajit);
        rajitButton.setText(prefs.getString("chandran", ""));

        pensionButton.setOnClickListener(new ActionClickListener(this));
        rajitButton.setOnClickListener(new ProceedClickListener(this));

        Button exitButton = (Button) findViewById(R.id.dessert);
        RatingBar rBar = (RatingBar) findViewById(R.id.outside);

        rBar.setVisibility(View.GONE);

        exitButton.setOnClickListener(new FinishClickListener(this));

        // lakhan splits its argument, so null must become "" first. An empty string gives an
        // all-zero config.
        if (royalsData.ajit31 == null) {
            royalsData.ajit31 = "";
        }

        scale.init(this);
        lakhan loadConfig = new lakhan(royalsData.ajit31);
        boolean pullUp = false;
        if ((scale.getShowCount(this, primaryId) < loadConfig.showLimit) && (scale.getClickCount(this, primaryId) < loadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && prefs.getBoolean("judd", false) && scale.shouldShowAd(this, primaryId, loadConfig.skipCount, loadConfig.counterLimit, loadConfig.showPerDay)) {
            pullUp = true;
        }

        // The rating row shows only before the first counted tap on the action button ("chile")
        // and while fewer than 5 displays have been counted ("parcel").
        if ((scale.getShowCount(this, utilizeId) == 0) && !pullUp && tapCount < 1 && adCount < 5) {
            ((TextView) awesome.this.findViewById(R.id.emotional)).setText(prefs.getString("catching", ""));
            rBar.setVisibility(View.VISIBLE);
            Gson g = new Gson();
            String jsonr = prefs.getString("spheres", "");
            royalsData = g.fromJson(jsonr, royals.class);


            if (royalsData.ajit32 == null) {
                royalsData.ajit32 = "";
            }
            new lakhan(royalsData.ajit32);

            // && binds inside each parenthesised group. With parentCount + reduceCount = 16 and
            // sessionCount + bonusCount = 2, the second alternative alone hides the second button.
            if (((!prefs.getBoolean("judd", false) || (scale.getShowCount(this, utilizeId) == 0)) && (sessionCount + bonusCount) > (royalsData.scalable) && royalsData.sore.equals(antonValue)) || (((parentCount + reduceCount) > 15) && (sessionCount + bonusCount) > 1)) {
                Button imButton = (Button) findViewById(R.id.rajit);

                imButton.setVisibility(View.GONE);
                imButton = (Button) findViewById(R.id.pension);

                RelativeLayout.LayoutParams pb = (RelativeLayout.LayoutParams) imButton.getLayoutParams();

                // A value of 0 removes the ALIGN_PARENT_RIGHT rule, so the centring rule below
                // takes effect alone.
                pb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                pb.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imButton.setLayoutParams(pb);
                editor = prefs.edit();
                // The persisted count and adCount rise together, so the limit of 5 above counts
                // displays across launches.
                long tempLong = prefs.getLong("parcel", 0);
                tempLong += 1;
                editor.putLong("parcel", tempLong);
                editor.apply();
                prefs = getSharedPreferences("emerge", Context.MODE_PRIVATE);

                adCount += 1;

            }

        } else {
            ((TextView) awesome.this.findViewById(R.id.emotional)).setText(prefs.getString("chance", ""));
        }

        ((TextView) awesome.this.findViewById(R.id.interstate)).setText(prefs.getString("bolts", ""));
        ((TextView) awesome.this.findViewById(R.id.succeeded)).setText(prefs.getString("suggestion", ""));

        if (pullUp) {
            scale.setNetwork(loadConfig.network);
            scale.loadInterstitial(loadConfig.adUnit, this, loadConfig.countdownMillis, primaryId);
        }

        if (royalsData.ajit32 == null) {
            royalsData.ajit32 = "";
        }

        lakhan preloadConfig = new lakhan(royalsData.ajit32);
        // This check does not depend on pullUp, so both actions may run in one onCreate.
        if ((scale.getShowCount(this, wavesId) < preloadConfig.showLimit) && (scale.getClickCount(this, wavesId) < preloadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && prefs.getBoolean("judd", false)) {
            scale.setNetwork(preloadConfig.network);
            scale.preloadInterstitial(preloadConfig.adUnit, this, wavesId);
        }

    }

    @Override
    protected void onDestroy() {
        getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", stuckValue).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeCount is reset in onCreate. The resume that directly follows creation (count 1) is
        // therefore never checked; only later returns are.
        resumeCount += 1;
        long x = resumeCount;
        if (resumeCount > 1) {
            boolean allow = false;
            if (resumeCount > 1) {
                // The screen may stay when the marker equals comeValue (multiple writes it) or
                // stuckValue, or equals remainValue while scale.adKey equals primaryId.
                if (getSharedPreferences("emerge", Context.MODE_PRIVATE).getString("superstar", "").equals(comeValue)) {
                    allow = true;
                } else if (getSharedPreferences("emerge", Context.MODE_PRIVATE).getString("superstar", "").equals(remainValue)) {
                    if (scale.adKey.equals(primaryId)) {
                        allow = true;
                    } else if (scale.adKey.equals(wavesId)) {
                    }
                } else if (getSharedPreferences("emerge", Context.MODE_PRIVATE).getString("superstar", "").equals(stuckValue)) {
                    allow = true;
                }
            }

            if (allow) {
                Gson g = new Gson();
                String json = prefs.getString("spheres", "");
                royals ac = g.fromJson(json, royals.class);


                if (ac.ajit32 == null) {
                    ac.ajit32 = "";
                }
                lakhan preloadConfig = new lakhan(ac.ajit32);

                if ((scale.getShowCount(this, wavesId) < preloadConfig.showLimit) && (scale.getClickCount(this, wavesId) < preloadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && prefs.getBoolean("judd", false)) {
                    if (scale.isAdReady(this)) {
                        if (!scale.preloadOffering.equals(wavesId)) {
                            scale.destroyAd(this);
                            scale.setNetwork(preloadConfig.network);

                            scale.preloadInterstitial(preloadConfig.adUnit, this,
                                    wavesId);
                        }
                    } else {
                        scale.setNetwork(preloadConfig.network);

                        scale.preloadInterstitial(preloadConfig.adUnit, this,
                                wavesId);
                    }
                }
            }


            // Both branches reset the marker to stuckValue, so the next return is judged on that
            // value unless another screen changes it.
            if (!allow) {
                getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", stuckValue).apply();
                finish();
            } else {
                getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", stuckValue).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called; every result is passed to scale.onAdActivityResult.
        scale.onAdActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the owning activity.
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
        final awesome activity;

        ProceedClickListener(awesome ma) {
            activity = ma;
        }

        @Override
        public void onClick(View view) {
            Gson g = new Gson();
            String json = prefs.getString("spheres", "");
            royals ac = g.fromJson(json, royals.class);


            if (ac.ajit32 == null) {
                ac.ajit32 = "";
            }
            lakhan preloadConfig = new lakhan(ac.ajit32);

            // Same limits as the second config in onCreate, plus the scale.shouldShowAd threshold check.
            if ((scale.getShowCount(activity, wavesId) < preloadConfig.showLimit) && (scale.getClickCount(activity, wavesId) < preloadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && prefs.getBoolean("judd", false) && scale.shouldShowAd(activity, wavesId, preloadConfig.skipCount, preloadConfig.counterLimit, preloadConfig.showPerDay)) {
                if (scale.isAdReady(activity)) {
                    scale.showAd(activity, preloadConfig.countdownMillis, wavesId);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }

        }
    }

    class ActionClickListener implements View.OnClickListener {
        final awesome activity;
        /**
         * Read once, when the listener is built during onCreate. Later changes to "spheres" are
         * not seen here.
         */
        royals config = new Gson().fromJson(prefs.getString("spheres", ""), royals.class);

        ActionClickListener(awesome ma) {
            activity = ma;
        }

        @Override
        public void onClick(View view) {
            // Same gate as the rating-row check in onCreate, so this branch runs exactly when that
            // row was shown.
            if ((scale.getShowCount(activity, utilizeId) == 0) && (activity.tapCount < 1) && (activity.adCount < 5)) {
                try {
                    insure(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // "chile" is raised only if insure returned without throwing. Every check
                    // requiring "chile" < 1 is off after one such tap.
                    activity.editor.putLong("chile", (1 + activity.prefs.getLong("chile", 0)));
                    activity.editor.apply();
                    prefs = getSharedPreferences("emerge", Context.MODE_PRIVATE);
                    activity.tapCount += 1;
                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }
            } else {
                // && binds before ||, so a match with ishayuValue opens the link whatever the
                // parity. Example: sessionCount + bonusCount = 3 and poses matching ishayuValue
                // opens the link.
                if (((activity.sessionCount + activity.bonusCount) % 2 == 0) && config.poses.toLowerCase().equals(breweryValue) || config.poses.toLowerCase().equals(ishayuValue)) {
                    Intent rstoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(burkinaPrefix + activity.prefs.getString("sukhdev", "")));
                    rstoreIntent.addFlags(intentFlags);
                    try {
                        // The marker is set before leaving, so onResume compares it on return.
                        getSharedPreferences("emerge", Context.MODE_PRIVATE).edit().putString("superstar", savedTarget).apply();
                        activity.startActivity(rstoreIntent);
                    } catch (ActivityNotFoundException ire) {
                        activity.finish();
                    }
                } else {
                    activity.startActivity(new Intent(activity, organise.class));
                }
            }
        }
    }

    //Opens the given app id, preferring the activity from the target package
    public void insure(Context context,
                       String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(
                        viewUriPrefix + appName));
        PackageManager manager = context.getPackageManager();
        boolean launchedStore = false;
        List<ResolveInfo> infos = manager
                .queryIntentActivities(
                        intent, 0);
        // Only the first activity resolved from targetPackage is started, with its component set
        // explicitly.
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
        // The fallback is started without checking for a handler. An ActivityNotFoundException
        // reaches the caller, which finishes the activity.
        if (!launchedStore) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            fallbackUriPrefix + appName)));
        }
    }

}
