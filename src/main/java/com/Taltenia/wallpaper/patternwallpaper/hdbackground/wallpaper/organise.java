/*
 * Shows a screen whose texts, links and settings all come from the "emerge" shared preferences,
 * read once in onCreate. Eight icons each open a store page for an app id, which is read from
 * preferences when the icon is tapped, by way of openStoreLink. After the views are wired, a JSON
 * config stored under "spheres" is parsed with Gson into royals. Its ajit41 string feeds lakhan,
 * whose limits, together with counters from scale, decide whether scale loads an interstitial for
 * the placement key. The share menu item and onActivityResult also depend on those stored values
 * and on scale.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class organise extends Activity {

	/**
	 * Stored back under "superstar" right after it is read.
	 */
	String organiseMarker;
	/**
	 * Placement key passed to every count and ad call on scale, so counts are kept per placement.
	 */
	String placement;
	String emptyString;
	/**
	 * Prefix for the first URI openStoreLink tries; the app id is appended to it.
	 */
	String viewUriPrefix;
	/**
	 * Package name that openStoreLink looks for among the activities able to handle the first URI.
	 */
	String targetPackage;
	String krishnamurthyValue;
	/**
	 * Prefix for the fallback URI in openStoreLink and for the text in the share intent.
	 */
	String fallbackUriPrefix;
	String shareMimeType;
	String pathSep;
	String developerPagePrefix;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;

	/**
	 * Has the public void (View) signature Android needs for a click handler declared in a layout;
	 * it simply closes the screen.
	 */
	public void exits(View vw) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasty);

		Button closeButton = findViewById(R.id.vendan);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// emptyString is set to "" first because every read below uses it as the default value.
		prefs = getSharedPreferences("emerge", MODE_PRIVATE);
		emptyString = "";
		// Values are read once, so later preference changes show only when the activity is created
		// again.
		organiseMarker = prefs.getString("energies", emptyString);
		placement = prefs.getString("mahish", emptyString);
		viewUriPrefix = prefs.getString("enzyme", emptyString);
		fallbackUriPrefix = prefs.getString("dharmpal", emptyString);
		developerPagePrefix = prefs.getString("burkina", emptyString);
		krishnamurthyValue = prefs.getString("krishnamurthy", emptyString);
		targetPackage = prefs.getString("imply", emptyString);
		shareMimeType = prefs.getString("sumedh", emptyString);
		pathSep = prefs.getString("memorandum", emptyString);

		// apply writes asynchronously, so a read of "superstar" made at once elsewhere may briefly
		// see the old value.
		getSharedPreferences("emerge", MODE_PRIVATE).edit().putString("superstar", organiseMarker).apply();

		((TextView) findViewById(R.id.sushi)).setText(prefs.getString("shahid", emptyString));
		((TextView) findViewById(R.id.fprintf)).setText(prefs.getString("geometric", emptyString));
		// Each of the eight rows follows one pattern: a title from its own key, a label from the
		// shared "backpack" key, and an icon whose tap opens a store link.
		ImageView shoutingIcon = findViewById(R.id.shouting);
		((TextView) findViewById(R.id.intra)).setText(prefs.getString("backpack", emptyString));
		shoutingIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is read at tap time, not cached, so a changed preference takes effect
				// without recreating the screen; a missing key yields just the prefix.
				openStoreLink(organise.this, prefs.getString("retrieval",emptyString));
			}
		});

		((TextView) findViewById(R.id.lands)).setText(prefs.getString("successful", emptyString));
		ImageView simplicityIcon = findViewById(R.id.simplicity);
		((TextView) findViewById(R.id.figurines)).setText(prefs.getString("backpack", emptyString));
		simplicityIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreLink(organise.this, prefs.getString("focuses",emptyString));
			}
		});

		((TextView) findViewById(R.id.highlight)).setText(prefs.getString("bottles", emptyString));
		ImageView breachIcon = findViewById(R.id.breach);
		((TextView) findViewById(R.id.cursor)).setText(prefs.getString("backpack", emptyString));
		breachIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreLink(organise.this, prefs.getString("upskirts",emptyString));
			}
		});

		((TextView) findViewById(R.id.faisal)).setText(prefs.getString("gone", emptyString));
		ImageView proudIcon = findViewById(R.id.proud);
		((TextView) findViewById(R.id.stance)).setText(prefs.getString("backpack", emptyString));
		proudIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreLink(organise.this, prefs.getString("margins",emptyString));
			}
		});

		((TextView) findViewById(R.id.deeptendu)).setText(prefs.getString("paid", emptyString));
		ImageView doneIcon = findViewById(R.id.done);
		((TextView) findViewById(R.id.remark)).setText(prefs.getString("backpack", emptyString));
		doneIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreLink(organise.this, prefs.getString("cages",emptyString));
			}
		});

		((TextView) findViewById(R.id.tanzania)).setText(prefs.getString("orgasms", emptyString));
		ImageView moundIcon = findViewById(R.id.mound);
		((TextView) findViewById(R.id.beach)).setText(prefs.getString("backpack", emptyString));
		moundIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreLink(organise.this, prefs.getString("removes",emptyString));
			}
		});

		((TextView) findViewById(R.id.shamshushamshad)).setText(prefs.getString("symmetric", emptyString));
		ImageView cascadeIcon = findViewById(R.id.cascade);
		((TextView) findViewById(R.id.whereby)).setText(prefs.getString("backpack", emptyString));
		cascadeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreLink(organise.this, prefs.getString("filters",emptyString));
			}
		});

		((TextView) findViewById(R.id.ranajay)).setText(prefs.getString("bust", emptyString));
		ImageView reasonablyIcon = findViewById(R.id.reasonably);
		((TextView) findViewById(R.id.sur)).setText(prefs.getString("backpack", emptyString));
		reasonablyIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStoreLink(organise.this, prefs.getString("ubuntu",emptyString));
			}
		});

		findViewById(R.id.mainLL).setBackgroundColor(
				Color.BLACK);

		Gson gson = new Gson();
		String json = prefs.getString("spheres", emptyString);
		// Gson fills the public fields of royals whose names match the JSON keys; fields missing
		// from the JSON stay at their defaults, so ajit41 can be null.
		royals config = gson.fromJson(json, royals.class);
		// Makes sure lakhan always receives a non-null string.
		if (config.ajit41 == null)
			config.ajit41 = "";

		// init runs before every other scale call in this method.
		scale.init(this);
		lakhan loadConfig = new lakhan(config.ajit41);
		// All four must hold: show count below the limit (limit 3 with 2 shows passes, 3 shows
		// fails), click count below its limit, the "chile" long below 1 (true when it is absent,
		// since the default is 0), and "judd" true (false when absent, so no ad loads by default).
		if (scale.getShowCount(this,placement) < loadConfig.showLimit &&
				scale.getClickCount(this,placement) < loadConfig.clickLimit &&
				prefs.getLong("chile", 0) < 1 &&
				prefs.getBoolean("judd",false)) {
			// setNetwork and loadInterstitial run only when shouldShowAd returns true.
			if(scale.shouldShowAd(this,placement,loadConfig.skipCount,loadConfig.counterLimit,loadConfig.showChance)) {
				scale.setNetwork(loadConfig.network);
				scale.loadInterstitial(loadConfig.adUnit, this,loadConfig.countdownMillis,placement);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.eating, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_share:
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				// The text is the fallback prefix followed by this app's package name, the same
				// URI form openStoreLink builds when its app id is this package.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, fallbackUriPrefix+getPackageName());
				sharingIntent.setType(shareMimeType);
				startActivity(sharingIntent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Opens the link in the configured app package if it is installed, otherwise via the fallback URL prefix.
	public void openStoreLink(Context context, String appId) {

		// Lists every activity able to view the URI and pins the intent to the first one from
		// targetPackage.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(viewUriPrefix + appId));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent,
				0);

		boolean launchedStore = false;
		for (ResolveInfo resolveInfo : resInfoList) {
			if (resolveInfo.activityInfo.applicationInfo.packageName
					.equals(targetPackage)) {
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				ComponentName componentName = new ComponentName(
						activityInfo.applicationInfo.packageName,
						activityInfo.name);
				// NEW_TASK lets startActivity work even if the context passed in is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(componentName);
				context.startActivity(intent);
				launchedStore = true;
				// Only the first matching activity is launched.
				break;
			}
		}

		// Covers both an empty result list and a list with no activity from targetPackage; a plain
		// implicit intent is sent with the fallback URI.
		if (!launchedStore) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUriPrefix + appId));
			context.startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to scale, which may have started the activity; super is not called.
		scale.onAdActivityResult(requestCode, resultCode, data);
	}
}
