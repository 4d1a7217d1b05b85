/*
 * Mediates full-screen interstitial ads across the Google Mobile Ads, Facebook and Unity Ads SDKs.
 * The network is chosen by comparing the name given to setNetwork with three names that init reads
 * from the "emerge" shared preferences. There are two paths. loadInterstitial loads an ad into the
 * "direct" slots and shows it as soon as it loads. preloadInterstitial fills separate slots that
 * isAdReady and showAd use later. A show may first go through a countdown activity; its OK result,
 * forwarded to onAdActivityResult, reaches showPendingAd, which uses showDirectly to pick the
 * slot. All state is static and shared, so init must run before the counting methods and
 * setNetwork before any load. Per-placement daily show and click counters are stored under keys
 * that carry the current day.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class scale {
    /**
     * Counts calls to either load method since the class was loaded. isAdReady answers false while
     * it is zero, and nothing here resets it, destroyAd included.
     */
    private static int loadCount;
    /**
     * Request code for the countdown activity, matched again in onAdActivityResult. init parses it
     * from the "suitable" preference.
     */
    private static int requestCode;
    /**
     * Network names read in init. network is compared to each with case-sensitive equals, so a
     * name that matches none of them selects no SDK branch.
     */
    private static String facebookNetwork;
    private static String googleNetwork;
    private static String unityNetwork;
    // Unity ids used by loadInterstitial
    public static String directGameId = "";
    public static String directPlacementId = "";
    // Unity ids used by preloadInterstitial
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Lower-cased name set by setNetwork. The load, ready and show methods call equals on it
     * without a null check, so before setNetwork they fall into their catch blocks.
     */
    private static String network;
    /**
     * Shared preferences handle that almost every method reassigns. The SDK listeners read
     * whatever it holds at the moment they fire.
     */
    private static SharedPreferences preferences;
    private static AdRequest adRequest;
    /**
     * facebookAd and googleAd hold preloaded ads; facebookInterstitial and googleInterstitial hold
     * ads from the load-and-show path. showPendingAd picks between the two pairs through
     * showDirectly.
     */
    private static InterstitialAd facebookAd;
    public static com.google.android.gms.ads.InterstitialAd googleAd;
    private static InterstitialAd facebookInterstitial;
    private static com.google.android.gms.ads.InterstitialAd googleInterstitial;
    private static Activity hostActivity;
    private static Context context;
    /**
     * Removed from java.sql.Date.toString(), which formats as yyyy-mm-dd, so day keys carry the
     * compact yyyymmdd form.
     */
    private static String dateSeparator;
    private static Context appContext;
    private static Activity resultActivity;
    // true when the ad was loaded and shown right away by loadInterstitial
    private static boolean showDirectly;
    /**
     * Placement whose show was last counted by showAd or showLoadedAd.
     */
    public static String adKey;
    /**
     * Placement that the loadInterstitial listeners count clicks under. It is read when the event
     * fires, so a newer loadInterstitial call moves the counts of an older pending ad to the new
     * placement.
     */
    public static String offeringKey;
    /**
     * Same role as offeringKey, for the listeners created by preloadInterstitial.
     */
    public static String preloadOffering;
    public static String lastOffering;
    private static String emptyString;
    private static String defaultNumber;
    private static String errorSuffix;

    /**
     * String.toLowerCase means a stored network name must itself be lower case to ever match. A
     * null argument throws NullPointerException here.
     */
    public static void setNetwork(String net){
        network  = net.toLowerCase();
    }

    /**
     * Only the first call reads preferences, because missing keys default to "" and so leave
     * facebookNetwork non-null. Later calls keep the first values even if the stored strings
     * change.
     */
    public static void init(Activity activity) {
        if (facebookNetwork == null) {
            preferences = activity.getSharedPreferences("emerge", 0);
            loadCount = 0;
            emptyString = "";
            errorSuffix = preferences.getString("gafur",emptyString);
            defaultNumber = preferences.getString("titan",emptyString);
            facebookNetwork = preferences.getString("yadavaprakasa",emptyString);
            googleNetwork = preferences.getString("dispute",emptyString);
            unityNetwork = preferences.getString("confirmed",emptyString);
            // Integer.parseInt throws NumberFormatException, uncaught, when the stored value or
            // the "titan" fallback is not a whole number. facebookNetwork is already set by then,
            // so a later init does not retry and dateSeparator stays null.
            requestCode = Integer.parseInt(preferences.getString("suitable", defaultNumber));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's show count for keyStr, or 0 when there is none. The key is "erotic", then
     * the day as yyyymmdd, then keyStr, which is the same key that showAd and showLoadedAd
     * increment. It relies on init having set dateSeparator and emptyString.
     */
    public static long getShowCount(Activity activity, String keyStr) {
        String key = ("erotic" + new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString) + keyStr;
        preferences = activity.getSharedPreferences("emerge", 0);
        return preferences.getLong(key, 0);
    }

    /**
     * Returns today's click count for keyStr from the "jewel" key. Click listeners and Unity
     * finish callbacks increment that key.
     */
    public static long getClickCount(Activity activity, String keyStr) {
        String key = ("jewel" + new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString) + keyStr;
        preferences = activity.getSharedPreferences("emerge", 0);
        return preferences.getLong(key, 0);
    }


    // Counts a click and tells whether an ad is due after skipCount clicks, every counterLimit clicks,
    // while the roll that this launch drew for the placement is below showChance
    public static Boolean shouldShowAd(Activity activity, String keyStr, Long skipCount, Long counterLimit, Long showChance) {
        preferences = activity.getSharedPreferences("emerge", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // The per-placement counter grows on every call and is saved before the decision, so calls
        // that return false still advance it.
        Long ongoingClickCount = preferences.getLong("bdsm" + keyStr, 0) + 1;
        editor.putLong("bdsm" + keyStr, ongoingClickCount);
        editor.apply();
        preferences = activity.getSharedPreferences("emerge", 0);
        Long launchRoll = preferences.getLong("aaron" + keyStr, 0);
        // Trace with skipCount 2 and counterLimit 3: click counts 3, 6 and 9 give finalValue 0, 3
        // and 6, which are divisible by 3, so they show. Counts 1 and 2 fail the first test, and
        // counts 4 and 5 leave remainders.
        Long finalValue = ongoingClickCount - skipCount - 1;
        // A counterLimit of 0 throws ArithmeticException, and a null argument throws
        // NullPointerException on unboxing; neither is caught. A missing "aaron" roll reads as 0,
        // which passes any positive showChance.
        if (ongoingClickCount > skipCount && (finalValue) % counterLimit == 0 && (launchRoll < showChance)) {
            return true;
        }
        return false;
    }


    /**
     * Loads an ad into the direct slots and shows it once loaded. countdownMillis reaches
     * showLoadedAd only on the Google branch. Facebook shows on load with no countdown and no show
     * count. Unity shows as soon as the placement is ready.
     */
    public static void loadInterstitial(String adUnit, Activity activity, Long countdownMillis, String placementTag) {
        preferences = activity.getSharedPreferences("emerge", 0);
        try {
            hostActivity = activity;
            context = activity;
            offeringKey = placementTag;
            lastOffering = placementTag;
            // Raised before the network check, so a call that fails or matches no network still
            // makes isAdReady look past its loadCount guard.
            loadCount++;
            if(network.equals(googleNetwork)) {
                googleInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                googleInterstitial.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder().build();
                googleInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // destroyAd may have cleared the reference before the load finished. If
                        // not, showLoadedAd sets showDirectly, counts the show and either starts
                        // the countdown or shows at once.
                        if (googleInterstitial != null) {
                            scale.showLoadedAd(hostActivity, countdownMillis, placementTag);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // The boolean "filename" preference gates every error toast in this class.
                        // It is also passed to UnityAds.initialize as the test-mode flag.
                        if (preferences.getBoolean("filename", false)) Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app counts as a click. Two counters go up: the one for
                        // offeringKey and an aggregate one whose suffix is the "utilize"
                        // preference. The day used is the day the event fires.
                        SharedPreferences.Editor editor = preferences.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = ("jewel" + date).replace(dateSeparator, emptyString) + offeringKey;
                        editor.putLong(key, 1 + preferences.getLong(key, 0));
                        key = ("jewel" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
                        editor.putLong(key, 1 + preferences.getLong(key, 0));
                        editor.apply();
                        // Re-fetches the handle after apply so the shared field points at the
                        // current activity's preferences.
                        preferences = hostActivity.getSharedPreferences("emerge", 0);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                });
                googleInterstitial.loadAd(adRequest);
            }else if(network.equals(facebookNetwork)){
                // Facebook ads on this path skip showLoadedAd, so showDirectly keeps its last
                // value and no show is counted.
                facebookInterstitial = new InterstitialAd(activity,adUnit);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (preferences.getBoolean("filename", false)) Toast.makeText(context,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The null check covers destroyAd running between loadAd and this
                        // callback. destroyAd destroys the Facebook objects but keeps their
                        // references.
                        if(facebookInterstitial!=null) {
                            facebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = preferences.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = ("jewel" + date).replace(dateSeparator, emptyString) + offeringKey;
                        editor.putLong(key, 1 + preferences.getLong(key, 0));
                        key = ("jewel" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
                        editor.putLong(key, 1 + preferences.getLong(key, 0));
                        editor.apply();
                        preferences = hostActivity.getSharedPreferences("emerge", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            }else if(network.equals(unityNetwork)){
                // adUnit must be "gameId#placementId". String.split drops trailing empty parts, so
                // "a#b" gives two parts but "a#" or "a" give one and lead to the toast branch.
                String[] units = adUnit.split("#");
                // The old ids are cleared first, so after a bad adUnit, showPendingAd's Unity
                // branch uses "" rather than a previous placement.
                directGameId = "";
                directPlacementId = "";
                if(units.length==2){
                    directGameId = units[0];
                    directPlacementId = units[1];
                    // Initialize Unity Ads only while the placement is not ready yet
                    if (!UnityAds.isReady(directPlacementId)) {
                        // This listener shows an ad only when the ready placement equals
                        // directPlacementId as it stands when the callback runs.
                        UnityAds.initialize(hostActivity, directGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                if(placementId.equals(directPlacementId)){
                                    UnityAds.show(hostActivity, directPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Finishing with COMPLETED or ERROR both raise the click counters,
                                // while SKIPPED raises nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = ("jewel" + date).replace(dateSeparator, emptyString) + offeringKey;
                                    editor.putLong(key, 1 + preferences.getLong(key, 0));
                                    key = ("jewel" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
                                    editor.putLong(key, 1 + preferences.getLong(key, 0));
                                    editor.apply();
                                    preferences = hostActivity.getSharedPreferences("emerge", 0);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor editor = preferences.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = ("jewel" + date).replace(dateSeparator, emptyString) + offeringKey;
                                    editor.putLong(key, 1 + preferences.getLong(key, 0));
                                    key = ("jewel" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
                                    editor.putLong(key, 1 + preferences.getLong(key, 0));
                                    editor.apply();
                                    preferences = hostActivity.getSharedPreferences("emerge", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (preferences.getBoolean("filename", false)) Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                            }

                        },preferences.getBoolean("filename", false));
                    } else {
                        // The placement is already ready, so it is shown at once, and this call
                        // registers no listener of its own.
                        UnityAds.show(hostActivity, directPlacementId);
                    }
                }else{
                    // The toast text comes from the "ekapad" preference.
                    if (preferences.getBoolean("filename", false))
                        Toast.makeText(context, preferences.getString("ekapad", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Catches anything thrown above, including a NullPointerException when setNetwork was
            // never called. The message is printed and, when enabled, toasted.
            System.out.println(e.getMessage());
            if (preferences.getBoolean("filename", false)) Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Loads into the preload slots without showing. isAdReady then reports readiness, and showAd
     * displays the ad under the same activity class. Clicks are counted under preloadOffering.
     */
    public static void preloadInterstitial(String adUnit, Activity activity, String placementTag) {
        preferences = activity.getSharedPreferences("emerge", 0);
        try {
            hostActivity = activity;
            context = activity;
            preloadOffering = placementTag;
            lastOffering = placementTag;
            loadCount++;
            // onAdLoaded does nothing here, so the ad waits in googleAd until showPendingAd runs
            // with showDirectly false.
            if(network.equals(googleNetwork)) {
                googleAd = new com.google.android.gms.ads.InterstitialAd(activity);
                googleAd.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder().build();
                googleAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Unlike loadInterstitial, errors on this path go to Logcat under the
                        // "horoscopes" tag.
                        Log.e("horoscopes", errorCode + errorSuffix);
                        if (preferences.getBoolean("filename", false)) Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = preferences.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = ("jewel" + date).replace(dateSeparator, emptyString) + preloadOffering;
                        editor.putLong(key, 1 + preferences.getLong(key, 0));
                        key = ("jewel" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
                        editor.putLong(key, 1 + preferences.getLong(key, 0));
                        editor.apply();
                        preferences = hostActivity.getSharedPreferences("emerge", 0);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                });
                googleAd.loadAd(adRequest);
            }else if(network.equals(facebookNetwork)) {
                // Overwrites any earlier preloaded Facebook ad without destroying it first.
                facebookAd = new InterstitialAd(activity, adUnit);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("horoscopes", adError.getErrorMessage()+errorSuffix);
                        if (preferences.getBoolean("filename", false)) Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = preferences.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = ("jewel" + date).replace(dateSeparator, emptyString) + preloadOffering;
                        editor.putLong(key, 1 + preferences.getLong(key, 0));
                        key = ("jewel" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
                        editor.putLong(key, 1 + preferences.getLong(key, 0));
                        editor.apply();
                        preferences = hostActivity.getSharedPreferences("emerge", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookAd.loadAd();
            }
            else if(network.equals(unityNetwork)){
                // Same "gameId#placementId" rule as loadInterstitial. A malformed value leaves
                // both ids empty and shows no toast on this path.
                String[] units = adUnit.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if(units.length==2){
                    unityGameId = units[0];
                    unityPlacementId = units[1];
                    // Initialize Unity Ads only while the placement is not ready yet
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // onUnityAdsReady is empty, so readiness is only polled through isAdReady.
                        // Finish callbacks count clicks under preloadOffering.
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = ("jewel" + date).replace(dateSeparator, emptyString) + preloadOffering;
                                    editor.putLong(key, 1 + preferences.getLong(key, 0));
                                    key = ("jewel" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
                                    editor.putLong(key, 1 + preferences.getLong(key, 0));
                                    editor.apply();
                                    preferences = hostActivity.getSharedPreferences("emerge", 0);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor editor = preferences.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = ("jewel" + date).replace(dateSeparator, emptyString) + preloadOffering;
                                    editor.putLong(key, 1 + preferences.getLong(key, 0));
                                    key = ("jewel" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
                                    editor.putLong(key, 1 + preferences.getLong(key, 0));
                                    editor.apply();
                                    preferences = hostActivity.getSharedPreferences("emerge", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (preferences.getBoolean("filename", false)) Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                            }

                        },preferences.getBoolean("filename", false));
                    }
                }
            }else{
                // Reached only when network matches none of the three stored names.
                if (preferences.getBoolean("filename", false))
                    Toast.makeText(context, context.getSharedPreferences("emerge", 0).getString("ekapad", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("horoscopes", e.getMessage()+errorSuffix);
            if (preferences.getBoolean("filename", false)) Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Guards run in order. It returns false with no host activity, no argument, a different
     * activity class, no load yet, or an empty slot. Otherwise the preloaded slot's own loaded
     * state decides.
     */
    public static boolean isAdReady(Activity activity) {
        if (hostActivity == null) return false;
        if (activity == null) return false;
        preferences = activity.getSharedPreferences("emerge", 0);
        // Compares getLocalClassName, so an ad preloaded in one activity class is never offered to
        // another. Two instances of the same class do match.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) return false;
        try {
            Boolean loadStatus = false;
            if (loadCount == 0) return loadStatus;
            if(network.equals(googleNetwork)){
                // Only the preload slots are checked. Ads from loadInterstitial never make this
                // method return true.
                if(googleAd == null)return loadStatus;
                loadStatus = googleAd.isLoaded();
            } else if(network.equals(facebookNetwork)){
                if(facebookAd == null)return loadStatus;
                loadStatus = facebookAd.isAdLoaded();
            }
            else if(network.equals(unityNetwork)){
                // Asks the Unity SDK about unityPlacementId directly. That can be true even when
                // the preload call did not initialize anything itself.
                return UnityAds.isReady(unityPlacementId);
            }
            else{
                if (preferences.getBoolean("filename", false))
                    Toast.makeText(appContext, preferences.getString("ekapad", emptyString), Toast.LENGTH_LONG).show();
            }
            // An unknown network leaves loadStatus false.
            return loadStatus;
        } catch (Exception e) {
            Log.e("horoscopes", e.getMessage()+errorSuffix);
            if (preferences.getBoolean("filename", false)) Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Shows a preloaded ad. It first checks that the calling activity has the same class as the
     * one that loaded it, counts the show, then either starts the countdown or shows at once. A
     * null hostActivity throws inside the try and is logged.
     */
    public static void showAd(Activity activity, long countdownMillis, String adKey) {
        preferences = activity.getSharedPreferences("emerge", 0);
        showDirectly = false;
        try {
            resultActivity = activity;
            appContext = activity.getApplicationContext();
            if (hostActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
                scale.adKey = adKey;
                // The show is counted before anything is displayed. It still counts if the
                // countdown activity is cancelled or the slot turns out empty.
                SharedPreferences.Editor editor = preferences.edit();
                String date = new Date(System.currentTimeMillis()).toString();
                String key = ("erotic" + date).replace(dateSeparator, emptyString) + adKey;
                editor.putLong(key, 1 + preferences.getLong(key, 0));
                key = ("erotic" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
                editor.putLong(key, 1 + preferences.getLong(key, 0));
                editor.apply();
                preferences = activity.getSharedPreferences("emerge", 0);
                // A nonzero countdown starts the countdown activity with its length in "area". The
                // ad is shown only if that activity returns RESULT_OK to a host that forwards the
                // result to onAdActivityResult.
                if (countdownMillis != 0) {
                    Intent intent = new Intent(appContext, multiple.class);
                    intent.putExtra("area", countdownMillis);
                    intent.putExtra("suggested", preferences.getString("suggested",emptyString));
                    resultActivity.startActivityForResult(intent, requestCode);
                } else {
                    showPendingAd();
                }
            }else{
                // A class mismatch only shows the "awful" preference text as a toast; nothing is
                // counted.
                if (preferences.getBoolean("filename", false))
                    Toast.makeText(appContext, preferences.getString("awful", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("horoscopes", e.getMessage()+errorSuffix);
            if (preferences.getBoolean("filename", false)) Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the Google load callback with the activity saved at load time. It skips the
     * same-class check and sets showDirectly so that showPendingAd uses the direct slots.
     */
    public static void showLoadedAd(Activity activity, long countdownMillis, String adKey) {
        preferences = activity.getSharedPreferences("emerge", 0);
        showDirectly = true;
        try {
            scale.adKey = adKey;
            SharedPreferences.Editor editor = preferences.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String key = ("erotic" + date).replace(dateSeparator, emptyString) + adKey;
            editor.putLong(key, 1 + preferences.getLong(key, 0));
            key = ("erotic" + date).replace(dateSeparator, emptyString) + preferences.getString("utilize", emptyString);
            editor.putLong(key, 1 + preferences.getLong(key, 0));
            editor.apply();
            preferences = activity.getSharedPreferences("emerge", 0);
            if (countdownMillis != 0) {
                // "superstar" gets the "come" value before the countdown starts. showPendingAd
                // later overwrites it with the "remain" value just before the ad appears.
                preferences.edit().putString("superstar", preferences.getString("come", emptyString)).apply();
                // Builds the Intent from the saved load context and starts it from hostActivity,
                // so the result returns to the activity that loaded the ad.
                Intent intent = new Intent(context, multiple.class);
                intent.putExtra("area", countdownMillis);
                intent.putExtra("suggested", preferences.getString("suggested",emptyString));
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception e) {
            if (preferences.getBoolean("filename", false)) Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases the ad objects of the current network; calls to other networks' objects are
     * skipped.
     */
    public static void destroyAd(Activity activity) {

        try {
            if(network!=null) {
                if (network.equals(googleNetwork)) {
                    // Google objects are only dereferenced, so isAdReady and showPendingAd later
                    // see null.
                    if (googleAd != null) googleAd = null;
                    if (googleInterstitial != null) googleInterstitial = null;
                }else if(network.equals(facebookNetwork)){
                    // Facebook objects are destroyed but their references stay set, so the null
                    // checks elsewhere still pass. Unity needs no cleanup here.
                    if (facebookAd != null) facebookAd.destroy();
                    if (facebookInterstitial != null) facebookInterstitial.destroy();
                }else if(network.equals(unityNetwork)){
                }else{
                    if (preferences.getBoolean("filename", false))
                        Toast.makeText(activity, preferences.getString("ekapad", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("horoscopes", e.getMessage());
            if (preferences.getBoolean("filename", false)) Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Any other request code or result
     * code leaves the counted show without an ad.
     */
    static void onAdActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == scale.requestCode && resultCode == Activity.RESULT_OK) {
            showPendingAd();
        }
    }

    /**
     * Shows the ad held in the slot that showDirectly selects. Before each show it writes the
     * "remain" preference into "superstar". An empty Google or Facebook slot is skipped silently,
     * with no marker written.
     */
    static void showPendingAd() {

        try {
            // Read from the shared preferences handle, which by now points at the activity that
            // called showAd or showLoadedAd.
            String adShownMarker = preferences.getString("remain", emptyString);
            if(network.equals(googleNetwork)){
                // Set to true by showLoadedAd and to false by showAd. A Facebook or Unity ad from
                // loadInterstitial does not change it.
                if (showDirectly) {
                    if (googleInterstitial != null) {
                        preferences.edit().putString("superstar", adShownMarker).apply();
                        googleInterstitial.show();
                    }
                } else {
                    if (googleAd != null) {
                        preferences.edit().putString("superstar", adShownMarker).apply();
                        googleAd.show();
                    }
                }
            }else if(network.equals(facebookNetwork)){
                if (showDirectly) {
                    if (facebookInterstitial != null) {
                        preferences.edit().putString("superstar", adShownMarker).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookAd != null) {
                        preferences.edit().putString("superstar", adShownMarker).apply();
                        facebookAd.show();
                    }
                }

            }else if(network.equals(unityNetwork)){
                // Unity shows without a readiness check, using the placement id saved by whichever
                // load method last parsed it.
                if (showDirectly) {
                    preferences.edit().putString("superstar", adShownMarker).apply();
                    UnityAds.show(hostActivity, directPlacementId);
                } else {
                    preferences.edit().putString("superstar", adShownMarker).apply();
                    UnityAds.show(hostActivity, unityPlacementId);
                }
            }else {
                if (preferences.getBoolean("filename", false))
                    Toast.makeText(appContext, preferences.getString("ekapad", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Failures, including a null network before setNetwork, are logged under "horoscopes"
            // and, when enabled, toasted through appContext.
            Log.e("horoscopes", e.getMessage());
            if (preferences.getBoolean("filename", false)) Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
