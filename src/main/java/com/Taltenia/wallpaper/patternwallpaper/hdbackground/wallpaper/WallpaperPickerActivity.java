/*
 * Shows the app's bundled wallpaper images in a Gallery with a full-size preview, and lets the
 * user set one as wallpaper, save it to Downloads or share it. At startup it decodes name/value
 * settings from a raw resource into the "emerge" preferences and copies many of them into fields.
 * It then reconciles a cached JSON config (royals, under "spheres", with its version under
 * "mrityunjay") against a version in Firebase Realtime Database. applyConfig uses that config to
 * decide, through scale, whether to load or preload interstitials. Gallery scrolling (getView) and
 * later resumes repeat the preload checks. Throughout, prefs is re-fetched after each
 * editor.apply() so later reads share one view of the stored state.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class WallpaperPickerActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Per-launch random number in 1..maxRoll; applyConfig compares it with the config's chemicals
     * to decide whether ads stay enabled for this launch.
     */
    long dailyRoll;
    /**
     * Parsed from the same "heavens" key as maxLimit, so both hold the same number. It is used as
     * the upper bound of every random roll and as the PNG compress quality.
     */
    int maxRoll;
    /**
     * Counts ImageAdapter.getView calls since the last interstitial check; reset to 0 in onCreate,
     * setupViews and after each check.
     */
    int adapterCalls = 0;
    String emptyString;
    String defaultNumber;
    String defaultFlags;
    String savedFileExt;
    String pranavPlacement;
    String spursPlacement;
    String launchMarker;
    String pickerMarker;
    String loadPlacement;
    String preloadPlacement;
    String awesomeMarker;
    String awesomeLoadPlacement;
    String awesomePreloadPlacement;
    String organiseMarker;
    String organisePlacement;
    String noodlesPlacement;
    String basePath;
    String errorSuffix;
    String seededMode;
    String pathColumn;
    String mimeColumn;
    String dateColumn;
    String fileBase;
    String countdownMarker;
    FirebaseDatabase database;
    DatabaseReference userRef;
    /**
     * Set true by either Firebase callback once the version read finishes, whether it succeeded or
     * failed.
     */
    boolean remoteLoaded;
    /**
     * Resume count for this activity instance; onCreate zeroes it, so the first onResume after
     * creation makes it 1.
     */
    long resumeCount;
    /**
     * Number of interstitial checks getView has made; while it is 0 the first threshold (hawks)
     * applies, afterwards radhakrishna.
     */
    long adShownCount;
    String adShownMarker;
    String debugMode;
    String nameSuffix;
    String folderSeparator;
    String antonValue;
    String spareSetting;
    String pathSep;
    royals newConfig;
    long maxLimit;
    long secondLimit;
    String tonesValue;
    int requestCode;
    /**
     * Set before a permission request so onRequestPermissionsResult knows what to resume: 1 means
     * save to Downloads, 2 means share.
     */
    int pendingAction;
    String resourceType;
    String chooserTitle;
    String sharedFileExt;
    String wallpaperName;
    String cacheDirName;
    /**
     * When true, gallery selections no longer start a preview decode.
     */
    boolean loadingDisabled;
    private Gallery gallery;
    private ImageView previewView;
    private ArrayList<Integer> imageIds;
    private ArrayList<Integer> thumbIds;
    /**
     * The bitmap shown in previewView; recycled when a newer decode replaces it.
     */
    private Bitmap currentBitmap;
    /**
     * The in-flight preview decode, cancelled when the selection changes or the activity is
     * destroyed.
     */
    private BitmapLoadTask loaderTask;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ness localData;
    /**
     * Holds the whole Firebase node after syncFromRemote reads it, before its config is cached
     * locally.
     */
    ness remoteData;
    ness pendingData;
    /**
     * Version read from Firebase; compared with storedVersion to choose between applying the cache
     * and syncing.
     */
    Long remoteVersion;
    /**
     * Version of the cached config, or maxLimit once seedLocalConfig has written defaults.
     */
    Long storedVersion;
    royals localConfig;
    royals currentConfig;
    boolean enabled;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Both counters start at zero for every new activity instance, so onResume and getView
        // thresholds restart with it.
        resumeCount = 0;
        adShownCount = 0;

        // Every setting in this class lives in the private "emerge" preferences file.
        prefs = getSharedPreferences("emerge", MODE_PRIVATE);
        editor = prefs.edit();
        // Must run before the reads below, because they return the values that this decoding step
        // has just stored.
        loadPreferencesFromResource();



        // Every lookup below falls back to emptyString, so a key missing from the decoded resource
        // reads as this value.
        emptyString = "";
        defaultNumber = prefs.getString("titan", emptyString);
        defaultFlags = prefs.getString("acres", emptyString);
        pickerMarker = prefs.getString("cerebral", emptyString);
        pranavPlacement = prefs.getString("pranav", emptyString);
        spursPlacement = prefs.getString("spurs", emptyString);
        launchMarker = prefs.getString("balaravi", emptyString);
        loadPlacement = prefs.getString("ottawa", emptyString);
        preloadPlacement = prefs.getString("zikomo", emptyString);
        awesomeMarker = prefs.getString("stuck", emptyString);
        awesomeLoadPlacement = prefs.getString("brochures", emptyString);
        awesomePreloadPlacement = prefs.getString("waves", emptyString);
        organiseMarker = prefs.getString("energies", emptyString);
        organisePlacement = prefs.getString("mahish", emptyString);
        noodlesPlacement = prefs.getString("noodles", emptyString);
        basePath = prefs.getString("assets", emptyString);
        adShownMarker = prefs.getString("remain", emptyString);
        countdownMarker = prefs.getString("come", emptyString);
        debugMode = prefs.getString("holdings", emptyString);
        seededMode = prefs.getString("patrons", emptyString);
        errorSuffix = prefs.getString("gafur", emptyString);
        fileBase = prefs.getString("render", emptyString);
        cacheDirName = prefs.getString("hormone", emptyString);
        nameSuffix = prefs.getString("cashmere", emptyString);
        pathSep = prefs.getString("memorandum", emptyString);
        tonesValue = prefs.getString("tones", emptyString);
        folderSeparator = prefs.getString("beam", emptyString);
        sharedFileExt = prefs.getString("mckinney", emptyString);
        savedFileExt = prefs.getString("invested", emptyString);
        pathColumn = prefs.getString("bert", emptyString);
        dateColumn = prefs.getString("whitewater", emptyString);
        mimeColumn = prefs.getString("fined", emptyString);
        antonValue = prefs.getString("anton", emptyString);
        resourceType = prefs.getString("durban", emptyString);
        chooserTitle = prefs.getString("ranges", emptyString);
        // Both limits fall back to the string under "titan". The stored text must be a decimal
        // number, or parseLong throws NumberFormatException and onCreate stops here.
        maxLimit = Long.parseLong(prefs.getString("heavens", defaultNumber));
        secondLimit = Long.parseLong(prefs.getString("nylon", defaultNumber));
        // maxRoll must be positive, because Random.nextInt throws IllegalArgumentException for a
        // bound of zero or less.
        maxRoll = Integer.parseInt(prefs.getString("heavens", defaultNumber));

        int i;


        try {
            i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        adapterCalls = 0;



        // scale is initialised before applyConfig, getView or onResume make any of their scale
        // calls.
        scale.init(this);

        // nextInt(maxRoll) yields 0..maxRoll-1, so the +1 gives 1..maxRoll. For example, with
        // maxRoll 100 the roll falls in 1..100.
        dailyRoll =  (new Random().nextInt(maxRoll)+1);



        // Per-launch bookkeeping: "reggae" counts launches, while "asap", "chiranjeev" and
        // "parcel" restart at zero. Each placement gets a fresh random 1..maxRoll under "aaron"
        // plus the placement name.
        editor = prefs.edit();
        editor.putString("superstar", launchMarker);
        editor.putLong("reggae", prefs.getLong("reggae", 0) + 1);
        editor.putLong("asap", 0);
        editor.putLong("chiranjeev", 0);
        editor.putLong("parcel", 0);
        editor.putLong("aaron" + pranavPlacement, (new Random().nextInt(maxRoll) + 1));
        editor.putLong("aaron" + spursPlacement, (new Random().nextInt(maxRoll) + 1));
        editor.putLong("aaron" + loadPlacement, (new Random().nextInt(maxRoll) + 1));
        editor.putLong("aaron" + preloadPlacement, (new Random().nextInt(maxRoll) + 1));
        editor.putLong("aaron" + awesomeLoadPlacement, (new Random().nextInt(maxRoll) + 1));
        editor.putLong("aaron" + awesomePreloadPlacement, (new Random().nextInt(maxRoll) + 1));
        editor.putLong("aaron" + organisePlacement, (new Random().nextInt(maxRoll) + 1));
        editor.putLong("aaron" + noodlesPlacement, (new Random().nextInt(maxRoll) + 1));

        // "judd" is reset to true on every launch and is required by every ad check; applyConfig
        // may clear it. "filename" is reset to false, so error toasts stay off until a debug
        // config turns them on.
        editor.putBoolean("judd", true);
        editor.putBoolean("filename", false);
        editor.putString("suggested", prefs.getString("assisting", emptyString));

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the re-fetched prefs already see these values.
        editor.apply();
        prefs = getSharedPreferences("emerge", MODE_PRIVATE);



        // Views are built before any config work, so the gallery is usable even if every network
        // branch fails.
        setupViews();


        Gson gson = new Gson();
        String json = prefs.getString("spheres", emptyString);
        this.localData = new ness();
        storedVersion = 0L;

        // Without cached JSON, localData keeps an empty config and storedVersion stays 0, which
        // triggers seeding below.
        if (!json.equals(emptyString)) {
            this.localData.crystals = gson.fromJson(json, royals.class);
            storedVersion = prefs.getLong("mrityunjay", 0);
            this.localData.rogers = storedVersion;
        }


        // A zero version means nothing valid is cached, either no JSON or a stored version of 0.
        // Seeding writes the defaults and version maxLimit, so every offline or failure branch
        // below still passes its storedVersion >= maxLimit check.
        if (storedVersion == 0) {
            seedLocalConfig();
            storedVersion = this.maxLimit;
        }


        // Offline, only the cached or seeded config is applied, and nothing is sent to Firebase.
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {

                    remoteVersion = null;

                    database = FirebaseDatabase.getInstance();
                    userRef = database.getReference(this.basePath + prefs.getString("precise", emptyString)).child("rogers");



                    remoteLoaded = false;


                    // Reads only the "rogers" child (the version number) under basePath plus the
                    // "precise" preference. The full node is read later only when versions differ.
                    database.getReference(this.basePath + prefs.getString("precise", emptyString)).child("rogers").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            remoteLoaded = true;
                            remoteVersion = snapshot.getValue(Long.class);
                            // No version on the server means the node is new, so defaults are
                            // written there and treated as version maxLimit.
                            if (remoteVersion == null) {
                                seedRemoteConfig();
                                remoteVersion = maxLimit;
                            }


                            // Both values are Long, so equals compares their values. Matching
                            // versions mean the cache is current and is applied without another
                            // read.
                            if (remoteVersion.equals(storedVersion)){
                                applyConfig();
                            }

                            else if (remoteVersion == 999 && storedVersion >= maxLimit){
                                applyConfig();
                            }

                            else {
                                // Any other mismatch fetches the whole node, overwrites the cache
                                // and applies it from inside that callback.
                                syncFromRemote();
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError error) {
                            remoteLoaded = true;
                            // Error toasts appear only when "filename" is true. applyConfig sets
                            // it for a config whose "internally" equals debugMode.
                            if ((getSharedPreferences("emerge", MODE_PRIVATE)).getBoolean("filename", false)) Toast.makeText(WallpaperPickerActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            // On a failed read the cache is still applied. After seeding,
                            // storedVersion equals maxLimit, so this check passes.
                            if (storedVersion >= maxLimit){
                                applyConfig();
                            }
                        }
                    });
                } else {
                    // When Play services are unavailable, Firebase is skipped and the cached
                    // config is used under the same version check.
                    if ((getSharedPreferences("emerge", MODE_PRIVATE)).getBoolean("filename", false)) Toast.makeText(this, "sour", Toast.LENGTH_LONG).show();
                    if (storedVersion >= maxLimit){
                        applyConfig();
                    }
                }
            }
            catch (Exception e){
                // Any exception raised while setting up the Firebase read also falls back to the
                // cached config.
                if ((getSharedPreferences("emerge", MODE_PRIVATE)).getBoolean("filename", false)) Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (storedVersion >= maxLimit){
                    applyConfig();
                }
            }
        }

        else if (storedVersion >= maxLimit){
            applyConfig();
        }
    }


    private void requestStoragePermission() {
        // The request result arrives in onRequestPermissionsResult, which runs the action recorded
        // in pendingAction.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                requestCode);
    }

    /**
     * Builds the same default config as seedLocalConfig from decoded preferences, but writes it as
     * a ness with version maxLimit to the Firebase node. The local cache is left unchanged.
     */
    private  void seedRemoteConfig(){
        newConfig = new royals();
        // The "vault", "lime", "beth" and "serial" values must be decimal text, or parseLong
        // throws NumberFormatException.
        newConfig.chemicals = Long.parseLong(prefs.getString("vault", emptyString));
        newConfig.honored = 0;
        newConfig.hawks = Long.parseLong(prefs.getString("lime", emptyString));
        newConfig.radhakrishna = Long.parseLong(prefs.getString("beth", emptyString));
        newConfig.scalable = Long.parseLong(prefs.getString("serial", emptyString));
        newConfig.sore = prefs.getString("rajatshubhra", emptyString);
        newConfig.poses = prefs.getString("lalitmohan", emptyString);
        newConfig.cellar = prefs.getString("sukhdev", emptyString);
        newConfig.internally = seededMode;
        newConfig.ajit11 = emptyString;
        newConfig.ajit12 = emptyString;
        newConfig.ajit21 = emptyString;
        newConfig.ajit22 = emptyString;
        newConfig.ajit31 = emptyString;
        newConfig.ajit32 = emptyString;
        newConfig.ajit41 = emptyString;
        newConfig.ajit42 = emptyString;

        ness newData = new ness();
        newData.rogers = maxLimit;
        newData.crystals = newConfig;
        // setValue replaces everything stored at this node with the new object.
        database.getReference(basePath + prefs.getString("precise", emptyString)).setValue(newData);
    }

    /**
     * Writes the default config as JSON under "spheres" with version maxLimit, so later reads and
     * applyConfig find a valid cache. It reuses the shared editor field.
     */
    private void seedLocalConfig() {
        newConfig = new royals();
        newConfig.chemicals = Long.parseLong(prefs.getString("vault", emptyString));
        newConfig.honored = 0;
        newConfig.hawks = Long.parseLong(prefs.getString("lime", emptyString));
        newConfig.radhakrishna = Long.parseLong(prefs.getString("beth", emptyString));
        newConfig.scalable = Long.parseLong(prefs.getString("serial", emptyString));
        newConfig.sore = prefs.getString("rajatshubhra", emptyString);
        newConfig.poses = prefs.getString("lalitmohan", emptyString);
        newConfig.cellar = prefs.getString("sukhdev", emptyString);
        newConfig.internally = seededMode;
        newConfig.ajit11 = emptyString;
        newConfig.ajit12 = emptyString;
        newConfig.ajit21 = emptyString;
        newConfig.ajit22 = emptyString;
        newConfig.ajit31 = emptyString;
        newConfig.ajit32 = emptyString;
        newConfig.ajit41 = emptyString;
        newConfig.ajit42 = emptyString;

        String json = new Gson().toJson(newConfig);
        editor.putLong("mrityunjay", this.maxLimit);
        editor.putString("spheres", json);
        editor.apply();
        prefs = getSharedPreferences("emerge", MODE_PRIVATE);
    }




    /**
     * Reads the whole node as a ness. A null result (an empty node) leaves the cache alone and
     * applies nothing.
     */
    private void syncFromRemote(){

        database.getReference(basePath + prefs.getString("precise", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                remoteData = snapshot.getValue(ness.class);
                if (remoteData != null){

                    editor = prefs.edit();


                    // The cache is overwritten before applyConfig runs, because applyConfig reads
                    // its config back from "spheres" rather than from remoteData.
                    String json = new Gson().toJson(remoteData.crystals);
                    editor.putString("spheres", json);
                    editor.putLong("mrityunjay", remoteData.rogers);
                    editor.apply();
                    prefs = getSharedPreferences("emerge", MODE_PRIVATE);


                    applyConfig();
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {

                    // Unlike the other failure paths, this toast shows whatever the "filename"
                    // flag holds, and no config is applied.
                    Toast.makeText(WallpaperPickerActivity.this, "confusing", Toast.LENGTH_LONG).show();


            }
        });
    }



    /**
     * Loads the cached config into the shared currentConfig field, which onResume later reads. It
     * may disable ads for this launch, and otherwise runs the load and preload checks for two
     * placements.
     */
    private void applyConfig() {


        // The "spheres" JSON must be present; every caller runs after it has been seeded or
        // synced.
        currentConfig = new Gson().fromJson(prefs.getString("spheres", emptyString), royals.class);



        // Worked case: if chemicals is 30 and maxRoll is 100, any roll from 31 to 100 clears
        // "judd", which blocks every later ad check in this launch.
        if (dailyRoll > currentConfig.chemicals){
            editor.putBoolean("judd", false);
            editor.apply();
            prefs = getSharedPreferences("emerge", MODE_PRIVATE);

        }


        // A config whose "internally" matches debugMode only turns on the error toasts, and
        // no ad unit is evaluated.
        if (currentConfig.internally.equals(debugMode)){
            editor.putBoolean("filename", true);
            editor.apply();
            prefs = getSharedPreferences("emerge", MODE_PRIVATE);

        }

        else{



            // A missing ajit21 entry is parsed as an empty string rather than passed to lakhan as
            // null.
            if (currentConfig.ajit21 == null) currentConfig.ajit21 = "";
            lakhan loadConfig = new lakhan(currentConfig.ajit21);





        // The four gates are: this placement's show count is below showLimit, its click count is
        // below clickLimit, the "chile" value is below 1, and "judd" is still true. Only then is
        // shouldShowAd consulted.
        if (((scale.getShowCount(this, loadPlacement)) < loadConfig.showLimit) && (scale.getClickCount(this, loadPlacement) < loadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) &&  (prefs.getBoolean("judd", false))) {

            if ((scale.shouldShowAd(this, loadPlacement, loadConfig.skipCount, loadConfig.counterLimit, loadConfig.showChance))){
                scale.setNetwork(loadConfig.network);
                // The ad network is set before loading, so the load uses the network named in this
                // placement's config.
                scale.loadInterstitial(loadConfig.adUnit, this, loadConfig.countdownMillis, loadPlacement);
            }









            }





            // The preload placement reads its settings from ajit22 and skips the shouldShowAd
            // step, so only the four limits gate it.
            if (currentConfig.ajit22 == null) currentConfig.ajit22 = "";
            lakhan preloadConfig = new lakhan(currentConfig.ajit22);

            if (((scale.getShowCount(this, preloadPlacement)) < preloadConfig.showLimit) && (scale.getClickCount(this, preloadPlacement) < preloadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && (prefs.getBoolean("judd", false))) {

                {
                    scale.setNetwork(preloadConfig.network);
                    scale.preloadInterstitial(preloadConfig.adUnit, this, preloadPlacement);
                }
            }
        }

    }




    public boolean hasStoragePermission() {
        // Only write access is checked; on the platform a granted write permission also covers
        // reading external storage.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }



    /**
     * Lets the decode task replace the preview bitmap it has just displayed.
     */
    static void setCurrentBitmap(WallpaperPickerActivity pickerActivity, Bitmap bitmap) {
        pickerActivity.currentBitmap = bitmap;
    }

    static void setLoaderTask(WallpaperPickerActivity pickerActivity, BitmapLoadTask loaderTask) {
        pickerActivity.loaderTask = loaderTask;
    }


    private void setWallpaperFromResource(int position) {
        // try-with-resources closes the raw resource stream after setWallpaper, including when it
        // throws.
        try (InputStream wallpaperStream = getResources().openRawResource(imageIds.get(position))) {
            setWallpaper(wallpaperStream);
            setResult(RESULT_OK);
            // Success reporting and navigation happen only when setWallpaper did not throw; an
            // IOException is only logged.
            recordAndOpenNext();
        } catch (IOException e) {
            Log.e("ducks", e.getMessage());
        }
    }

    /**
     * Shows the preloaded interstitial for the preload placement. It uses the same four gates as
     * applyConfig, then shouldShowAd, and shows only if scale reports an ad ready.
     */
    private void checkInterstitial(){

        currentConfig = new Gson().fromJson(prefs.getString("spheres", emptyString), royals.class);
        if (currentConfig.ajit22 == null) currentConfig.ajit22 = "";
        lakhan preloadConfig = new lakhan(currentConfig.ajit22);

        if (((scale.getShowCount(this, preloadPlacement)) < preloadConfig.showLimit) && (scale.getClickCount(this, preloadPlacement) < preloadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && (prefs.getBoolean("judd", false))) {
            if ((scale.shouldShowAd(this, preloadPlacement, preloadConfig.skipCount, preloadConfig.counterLimit, preloadConfig.showChance))){
                if (scale.isAdReady(this)){
                    scale.showAd(this, preloadConfig.countdownMillis , preloadPlacement);
                }
            }
        }
    }



    private void collectIds(Resources res, String pkg, int imageArrayId, int thumbArrayId) {

        // Names that do not resolve (identifier 0) are skipped, so the id lists can be shorter
        // than the name arrays. For example, names a, b, c with b missing give ids for a and c,
        // and position 1 then means c.
        String[] imageNames = res.getStringArray(imageArrayId);
        for (String name : imageNames) {
            int id = res.getIdentifier(name, resourceType, pkg);
            if (id != 0) {
                imageIds.add(id);
            }
        }


        String[] thumbNames = res.getStringArray(thumbArrayId);
        for (String name : thumbNames) {
            int id = res.getIdentifier(name, resourceType, pkg);
            if (id != 0) {
                thumbIds.add(id);
            }
        }
    }


    private void loadImageIds() {
        Resources res = getResources();
        String pkg = getApplication().getPackageName();
        // Capacity 24 is only an initial size; the lists grow to fit however many names resolve.
        thumbIds = new ArrayList<>(24);
        imageIds = new ArrayList<>(24);
        collectIds(res, pkg, R.array.embryo, R.array.clarity);
    }


    /**
     * Records the wallpaper action in preferences (a "suggestion" taken from "madur" and two
     * incremented counters), then opens the awesome activity.
     */
    public void recordAndOpenNext() {
        editor = prefs.edit();
        editor.putString("suggestion", prefs.getString("madur", emptyString));
        editor.putLong("asap", (prefs.getLong("asap", 0) + 1));
        editor.putLong("faqs", (prefs.getLong("faqs", 0) + 1));
        editor.apply();
        prefs = getSharedPreferences("emerge", MODE_PRIVATE);
        Intent intent = new Intent(this, awesome.class);
        startActivity(intent);
    }



    public void recordSaveAndOpen() {

        editor = prefs.edit();

        // The suggestion path repeats the tail that saveImageToDownloads built, so wallpaperName
        // must already be set by a successful save.
        editor.putString("suggestion", prefs.getString("timor", emptyString) + prefs.getString("feedback", emptyString) + pathSep + wallpaperName+nameSuffix+savedFileExt);
        editor.putLong("chiranjeev", (prefs.getLong("chiranjeev", 0) + 1));
        editor.putLong("boyd", (prefs.getLong("boyd", 0) + 1));
        editor.apply();
        prefs = getSharedPreferences("emerge", MODE_PRIVATE);

        Intent intent = new Intent(this, awesome.class);
        startActivity(intent);
    }


    public void onClick(View v) {
        // Every button acts on the gallery's current selection. Save and share need storage
        // permission from API 23 (M) on, while older versions grant it at install.
        switch (v.getId()) {
            case R.id.kamalapathi:
                setWallpaperFromResource(gallery.getSelectedItemPosition());
                break;


            case R.id.nand:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        // The follow-up screen opens only when the copy succeeded; a failed save
                        // has already shown its error toast.
                        if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                            recordSaveAndOpen();
                        }
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                        recordSaveAndOpen();
                    }
                }
                break;
            case R.id.removable:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
        }
    }


    private void shareImage(int position) {

        // Decodes the full-size image and writes it as a PNG into a subfolder of the app cache. It
        // then shares that file through a FileProvider content URI.
        Resources res = getResources();
        final Bitmap bitmap = BitmapFactory.decodeStream(res.openRawResource(imageIds.get(position)));


        FileOutputStream out = null;

        try {
            File cachePath = new File(getCacheDir(), cacheDirName);
            cachePath.mkdirs();
            // Concatenating the cache dir with folderSeparator yields the same file as newFile
            // below only when folderSeparator is the path separator.
            out = new FileOutputStream(cachePath + folderSeparator + fileBase + nameSuffix + sharedFileExt);
            // PNG is lossless, so Bitmap.compress ignores the quality value passed here.
            bitmap.compress(Bitmap.CompressFormat.PNG, maxRoll, out);
            out.close();



            } catch (IOException e) {
            e.printStackTrace();
        }

        File path = new File(getCacheDir(), cacheDirName);
        File newFile = new File(path, fileBase + nameSuffix + sharedFileExt);
        // The authority string must match a FileProvider declared in the manifest whose paths
        // include this cache folder, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without holding its own
            // storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }



    }


    protected void onDestroy() {
        // Ad resources are released before the activity is torn down. A decode still running is
        // then cancelled so it cannot touch the destroyed views.
        scale.destroyAd(this);
        super.onDestroy();
        if (loaderTask != null && loaderTask.getStatus() != BitmapLoadTask.Status.FINISHED) {
            loaderTask.cancel(true);
            loaderTask = null;
        }
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The previous decode is cancelled first, so only the latest selection's bitmap can reach
        // the preview.
        if (loaderTask != null && loaderTask.getStatus() != BitmapLoadTask.Status.FINISHED) {
            loaderTask.cancelDecode();
        }
        if (!loadingDisabled) {
            loaderTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * An inner class, so it reads imageIds, previewView and currentBitmap of the enclosing
     * activity. It decodes one full image off the main thread and shows it in onPostExecute.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        WallpaperPickerActivity owner;

        BitmapLoadTask(WallpaperPickerActivity activity) {
            owner = activity;

            options = new BitmapFactory.Options();
            // Decodes at full 32-bit ARGB_8888 without dithering; the drawable's dithering is
            // switched on after display instead.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode asks a decode in progress to stop early and sets
            // options.mCancel, which onPostExecute checks along with isCancelled.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer[] positions) {
            if (isCancelled()) return null;

            try {
                return BitmapFactory.decodeResource(owner.getResources(),
                        imageIds.get(positions[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;
            // A result that arrives after cancellation is recycled at once rather than shown, so
            // its memory is freed.
            if (!isCancelled() && !options.mCancel) {

                if (currentBitmap != null) {
                    // The old bitmap is recycled before the new one is displayed, so the preview
                    // never draws a recycled bitmap.
                    currentBitmap.recycle();
                }

                final ImageView view = previewView;
                view.setImageBitmap(b);
                WallpaperPickerActivity.setCurrentBitmap(WallpaperPickerActivity.this, b);
                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();

                // Clearing the task reference means the next selection has nothing to cancel.
                setLoaderTask(WallpaperPickerActivity.this, null);
            } else {
                b.recycle();
            }
        }
    }



    /**
     * Supplies the gallery's thumbnail views and counts getView calls to trigger interstitial
     * checks while the user scrolls.
     */
    private class ImageAdapter extends BaseAdapter {

        WallpaperPickerActivity owner;
        private LayoutInflater inflater;



        ImageAdapter(WallpaperPickerActivity activity) {
            owner = activity;


            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            // The gallery length comes from thumbIds, while the positions index imageIds
            // everywhere else. Both lists must therefore have the same length and order.
            return owner.thumbIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Each call counts toward the next interstitial check. Worked case: with hawks 10, the
         * first check runs at call 16, because 16-5 > 10; after that, with radhakrishna 20, each
         * check runs at call 21.
         */
        public View getView(int position, View convertView, ViewGroup parent) {


            adapterCalls++;

            // The cached config is parsed again on every call; when "spheres" is empty Gson
            // returns null and no check is made.
            currentConfig = new Gson().fromJson(prefs.getString("spheres", emptyString), royals.class);

            if (currentConfig != null){

                if (adShownCount == 0) {

                    if ((adapterCalls-5) > currentConfig.hawks) {
                        checkInterstitial();
                        adapterCalls = 0;
                        adShownCount += 1;
                    }
                }
                else {
                    if (adapterCalls > currentConfig.radhakrishna) {

                        checkInterstitial();
                        adapterCalls = 0;
                        adShownCount += 1;

                    }
                }
            }


            ImageView imageView;
            // A recycled view is reused rather than inflated again, keeping scrolling cheap.
            if (convertView == null) {

                imageView = (ImageView) inflater.inflate(R.layout.windshield, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }


            int thumbRes = thumbIds.get(position);


            imageView.setImageResource(thumbRes);


            Drawable thumbDrawable = imageView.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("scales", String.format(
                        "seldom", thumbRes, position));
            }

            return imageView;
        }
    }

    /**
     * Counts resumes. From the second resume on it makes sure an interstitial for the preload
     * placement is loaded, replacing a ready ad that belongs to a different placement.
     */
    @Override
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("emerge", MODE_PRIVATE);
        resumeCount += 1;

        if (!(prefs.getString("superstar", emptyString).equals(pickerMarker))){

        }


        if (resumeCount > 1) {

            boolean flag = false;

            if (resumeCount == 2) {

                if (!(prefs.getString("superstar", emptyString).equals(countdownMarker))){

                }

                flag = true;
            }



            if (resumeCount > 2){
                flag = true;
            }



            if (flag){



                // Reads the currentConfig field that applyConfig, checkInterstitial or getView
                // last parsed.
                if (currentConfig.ajit22 == null) currentConfig.ajit22 = "";
                lakhan preloadConfig = new lakhan(currentConfig.ajit22);

                if (((scale.getShowCount(this, preloadPlacement)) < preloadConfig.showLimit) && (scale.getClickCount(this, preloadPlacement) < preloadConfig.clickLimit) && (prefs.getLong("chile", 0) < 1) && (prefs.getBoolean("judd", false))) {
                    if (scale.isAdReady(this)){
                        // scale.preloadOffering names the placement of the ready ad. If it
                        // differs, that ad is destroyed and one is preloaded for this placement.
                        if (!(scale.preloadOffering.equals(preloadPlacement))){
                            scale.destroyAd(this);
                            scale.setNetwork(preloadConfig.network);
                            scale.preloadInterstitial(preloadConfig.adUnit, this, preloadPlacement);
                        }
                    }
                    else {
                        scale.setNetwork(preloadConfig.network);
                        scale.preloadInterstitial(preloadConfig.adUnit, this, preloadPlacement);
                    }

                }
            }
            if (!flag) finish();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; pendingAction then chooses whether saving or sharing
        // resumes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                    recordSaveAndOpen();
                }
            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded to scale so it can handle results from the ad screens it
        // started.
        scale.onAdActivityResult(requestCode,  resultCode,  data);
    }


    /**
     * Copies the selected image's raw resource file into a folder under the public Downloads
     * directory and returns whether the copy succeeded. It also sets wallpaperName for
     * recordSaveAndOpen.
     */
    private boolean saveImageToDownloads(int position) {
        Resources res = getResources();
        final Bitmap bitmap = BitmapFactory.decodeStream(res.openRawResource(imageIds.get(position)));


        String[] fileNames = getResources().getStringArray(R.array.embryo);
        // The name is taken from R.array.embryo by position. It matches imageIds.get(position)
        // only if no earlier name in that array failed to resolve.
        String fileName = fileNames[position];


        wallpaperName = fileName;

        // The folder is Downloads plus folderSeparator plus the "feedback" preference. The file
        // name is that folder, pathSep, the resource name, nameSuffix and savedFileExt.
        String folderPath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath() + folderSeparator + prefs.getString("feedback", emptyString);
        String filePath = folderPath + pathSep + wallpaperName+nameSuffix+savedFileExt;


        // Copy the resource file into the Downloads directory
        File file = new File(filePath);



        // The raw file is reopened by name rather than by position, so the bytes copied are the
        // original file, not a re-encoded bitmap.
        InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(wallpaperName, resourceType, getPackageName()));
        try {
            copyStream(inputStream, file);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;


    }


    /**
     * Creates the parent folders, writes the input in 1 KiB chunks and registers the file with the
     * media store. The input stream is closed here even when copying fails.
     */
    public void copyStream(InputStream input, File output) throws IOException {
        OutputStream out = null;
        try {
            output.getParentFile().mkdirs();
            output.createNewFile();

            // The file is written from its start, so saving it again replaces the old contents.
            out = new FileOutputStream(output);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            input.close();
            if (out != null) out.close();
        }
        // Reached only when copying did not throw, because an IOException propagates before this
        // line.
        registerMedia(output);
    }


    private void registerMedia(File file) {
        ContentValues content = new ContentValues();
        // Column names and the MIME type are built from decoded preference values, not from
        // MediaStore constants.
        content.put(pathSep + pathColumn, file.getAbsolutePath());
        content.put(mimeColumn, fileBase+"/"+savedFileExt);
        content.put(dateColumn, System.currentTimeMillis());
        // The row is inserted into the external images collection so gallery apps can list the
        // saved file.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }



    public static boolean ensureDirectory(String path) {
        // Returns true when the directory already exists or mkdirs creates it, and false only when
        // creation fails.
        File directory = new File(path);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.e("confusion :: ", "telescope");
                return false;
            }
        }
        return true;
    }


    public boolean isPlayServicesAvailable(Context context) {
        // Any result other than SUCCESS, such as missing or outdated Play services, counts as
        // unavailable.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }



    // Decodes the hex/XOR encoded raw resource and stores each quoted name/value pair in the preferences
    private String loadPreferencesFromResource() {

        BufferedReader bufferedReader = null;

        try{
            // Reads the whole resource in one call into a buffer sized by available(); for a raw
            // resource that is the full length.
            InputStream in_s = getResources().openRawResource(R.raw.read);

            bufferedReader = new BufferedReader(new InputStreamReader(in_s));

            char[] buffer = new char[in_s.available()];
            bufferedReader.read(buffer);
            bufferedReader.close();

            String a = new String(buffer);



            // The key is itself produced at runtime by encodeXor from two literals, as hex text.
            // decodeXor then XORs with those hex characters.
            String b = encodeXor("com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpapergoogle", "repapllaw.dnuorgkcabdh.repapllawnrettap.repapllaw.erutxeT.moc");



            String c = decodeXor(a, b);


            editor = prefs.edit();
            String lines[] = c.split("\n");


            for (int j = 0; j < lines.length; j++)
            {

                // A line shaped like "k": "v" splits on quotes into "", k, ": ", v. That gives
                // four parts, so k is stored with value v; lines with fewer quoted parts are
                // skipped.
                String details[] = lines[j].split("\"");
                if (details.length > 3)
                {
                    String name = details[1];
                    String value = details[3];
                    editor.putString(name, value);
                }


            }


            // The decoded pairs are applied before onCreate reads them back, and prefs is
            // re-fetched afterwards.
            editor.apply();
            prefs = getSharedPreferences("emerge", MODE_PRIVATE);



        } catch (IOException se)
        {
            Log.e("ContentValues",se.getMessage());
        }
        finally
        {
            if (bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException ie) {
                    Log.e("ContentValues",ie.getMessage());
                }
            }
        }
        // Always returns an empty string; the result only lands in preferences.
        return "";
    }

    private void setupViews(){

        adapterCalls = 0;

        setContentView(R.layout.flair);
        // The id lists must exist before the adapter is attached, because getCount and getView
        // read thumbIds.
        loadImageIds();


        setContentView(R.layout.flair);

        final Gallery gallery = findViewById(R.id.russ);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling stops, so a fast scroll does not start a decode
        // for every item it passes.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.kamalapathi).setOnClickListener(this);
        findViewById(R.id.nand).setOnClickListener(this);
        findViewById(R.id.removable).setOnClickListener(this);


        previewView = findViewById(R.id.compton);
        // The gallery is kept in a field because onClick and onRequestPermissionsResult read its
        // selected position.
        this.gallery = gallery;

    }


    // XORs each hex-encoded byte pair of the input with the repeated key
    private static String decodeXor(String input, String key) {
    StringBuilder sb = new StringBuilder();
    // The key is doubled until it has at least one character per decoded byte. Byte i/2 is XORed
    // with key.charAt(i/2).
    while (key.length() < input.length() / 2) {
        key += key;
    }

    for (int i = 0; i < input.length(); i += 2) {
        // Input length must be even; an odd trailing character makes substring throw
        // StringIndexOutOfBoundsException.
        String literalHex = input.substring(i, i + 2);
        int decimal = Integer.parseInt(literalHex, 16);
        sb.append(Character.toString((char) (decimal ^ (int) key.charAt(i / 2))));
    }

    return sb.toString();
    }

    // XORs each character with the repeated key and returns the result as two-digit hex codes
    private static String encodeXor(String input, String key) {
        String encoded="";
        // The key is doubled until it is at least as long as the input, so charAt(i) is always in
        // range.
        while(key.length()<input.length()){
            key+=key;
        }

        for (int i=0;i<input.length();i++) {
            Integer i1 = (int)input.charAt(i);
            Integer i2 = (int)key.charAt(i);
            int xor = i1^i2;

            // Codes below 16 are padded, for example 0x41 XOR 0x42 is 0x03, which becomes "03";
            // codes above 0xFF would give more than two digits.
            String code = Integer.toHexString(xor);
            if (code.length()< 2){
                code = "0" + code;
            }


            if (i == 0){
                encoded = code;
            }
            else{
                encoded = encoded + code;
            }

        }
        return encoded;

    }



    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, and null counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



}
