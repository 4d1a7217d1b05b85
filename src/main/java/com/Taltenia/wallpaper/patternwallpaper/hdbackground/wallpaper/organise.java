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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen of eight tappable entries. All labels and link parts come from the "emerge" preferences;
 * a missing key shows or uses "".
 */
public class organise extends Activity {

	String mess;
	String measure;
	String grabs;
	String erotica;
	String dedication;
	String wrestling;
	String ethiopia;
	String satire;
	String central;
	String soldiers;
	SharedPreferences.Editor swayambhu;
	SharedPreferences evacuation;

	/**
	 * Ends this screen. The public void (View) signature is the form a layout android:onClick
	 * handler needs.
	 */
	public void exits(View vw) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasty);

		Button b = (Button) findViewById(R.id.vendan);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// grabs is set to "" first because every read below uses it as the default value.
		evacuation = getSharedPreferences("emerge", MODE_PRIVATE);
		grabs = "";
		mess = evacuation.getString("energies", grabs);
		measure = evacuation.getString("mahish", grabs);
		erotica = evacuation.getString("enzyme", grabs);
		ethiopia = evacuation.getString("dharmpal", grabs);
		soldiers = evacuation.getString("burkina", grabs);
		wrestling = evacuation.getString("krishnamurthy", grabs);
		dedication = evacuation.getString("imply", grabs);
		satire = evacuation.getString("sumedh", grabs);
		central = evacuation.getString("memorandum", grabs);

		// Copies the "energies" value into "superstar". apply() writes asynchronously, so a read
		// right after may still see the old value.
		getSharedPreferences("emerge", MODE_PRIVATE).edit().putString("superstar", mess).apply();

		((TextView) findViewById(R.id.sushi)).setText(evacuation.getString("shahid", grabs));
		((TextView) findViewById(R.id.fprintf)).setText(evacuation.getString("geometric", grabs));
		// Each entry shows its own title, but the second label of every entry shows the same
		// "backpack" string.
		ImageView shoutingtv = (ImageView) findViewById(R.id.shouting);
		((TextView) findViewById(R.id.intra)).setText(evacuation.getString("backpack", grabs));
		shoutingtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preference is read at tap time, so a value changed after onCreate is still
				// picked up.
				insure(organise.this, evacuation.getString("retrieval",grabs));
			}
		});

		((TextView) findViewById(R.id.lands)).setText(evacuation.getString("successful", grabs));
		ImageView simplicitytv = (ImageView) findViewById(R.id.simplicity);
		((TextView) findViewById(R.id.figurines)).setText(evacuation.getString("backpack", grabs));
		simplicitytv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insure(organise.this, evacuation.getString("focuses",grabs));
			}
		});

		((TextView) findViewById(R.id.highlight)).setText(evacuation.getString("bottles", grabs));
		ImageView breachtv = (ImageView) findViewById(R.id.breach);
		((TextView) findViewById(R.id.cursor)).setText(evacuation.getString("backpack", grabs));
		breachtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insure(organise.this, evacuation.getString("upskirts",grabs));
			}
		});

		((TextView) findViewById(R.id.faisal)).setText(evacuation.getString("gone", grabs));
		ImageView proudtv = (ImageView) findViewById(R.id.proud);
		((TextView) findViewById(R.id.stance)).setText(evacuation.getString("backpack", grabs));
		proudtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insure(organise.this, evacuation.getString("margins",grabs));
			}
		});

		((TextView) findViewById(R.id.deeptendu)).setText(evacuation.getString("paid", grabs));
		ImageView donetv = (ImageView) findViewById(R.id.done);
		((TextView) findViewById(R.id.remark)).setText(evacuation.getString("backpack", grabs));
		donetv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insure(organise.this, evacuation.getString("cages",grabs));
			}
		});

		((TextView) findViewById(R.id.tanzania)).setText(evacuation.getString("orgasms", grabs));
		ImageView moundtv = (ImageView) findViewById(R.id.mound);
		((TextView) findViewById(R.id.beach)).setText(evacuation.getString("backpack", grabs));
		moundtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insure(organise.this, evacuation.getString("removes",grabs));
			}
		});

		((TextView) findViewById(R.id.shamshushamshad)).setText(evacuation.getString("symmetric", grabs));
		ImageView cascadetv = (ImageView) findViewById(R.id.cascade);
		((TextView) findViewById(R.id.whereby)).setText(evacuation.getString("backpack", grabs));
		cascadetv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insure(organise.this, evacuation.getString("filters",grabs));
			}
		});

		((TextView) findViewById(R.id.ranajay)).setText(evacuation.getString("bust", grabs));
		ImageView reasonablytv = (ImageView) findViewById(R.id.reasonably);
		((TextView) findViewById(R.id.sur)).setText(evacuation.getString("backpack", grabs));
		reasonablytv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insure(organise.this, evacuation.getString("ubuntu",grabs));
			}
		});

		((RelativeLayout) findViewById(R.id.mainLL)).setBackgroundColor(
				Color.rgb(0, 0, 0));

		Gson gson1 = new Gson();
		String json1 = evacuation.getString("spheres", grabs);
		// Only ajit41 is used here, and it is turned from null into "" before lakhan receives it.
		royals Players1 = gson1.fromJson(json1, royals.class);
		if (Players1.ajit41 == null)
			Players1.ajit41 = "";

		// init runs before every other scale call in this method.
		scale.init(this);
		lakhan loadConfig = new lakhan(Players1.ajit41);
		// All four tests must pass. A missing "chile" reads as 0 and passes, while a missing
		// "judd" reads as false and skips the block.
		if (scale.getShowCount(this,measure) < loadConfig.showLimit &&
				scale.getClickCount(this,measure) < loadConfig.clickLimit &&
				evacuation.getLong("chile", 0) < 1 &&
				evacuation.getBoolean("judd",false)) {
			// setNetwork and loadInterstitial run only when shouldShowAd returns true.
			if(scale.shouldShowAd(this,measure,loadConfig.skipCount,loadConfig.counterLimit,loadConfig.showPerDay)) {
				scale.setNetwork(loadConfig.network);
				scale.loadInterstitial(loadConfig.adUnit, this,loadConfig.countdownMillis,measure);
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
				// The shared text is the fallback link prefix followed by this app's package name.
				// The MIME type comes from "sumedh".
				sharingIntent.putExtra(Intent.EXTRA_TEXT, ethiopia+getPackageName());
				sharingIntent.setType(satire);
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
	public void insure(Context contex, String strin) {

		// The link is the prefix plus the id. For example, prefix "p/" and id "42" give "p/42".
		Intent insure1 = new Intent(Intent.ACTION_VIEW,
				Uri.parse(erotica + strin));
		PackageManager pm = contex.getPackageManager();
		List<ResolveInfo> resInfoList = pm.queryIntentActivities(insure1,
				0);

		boolean gpIsFound = false;
		for (ResolveInfo resolveInfo : resInfoList) {
			// Only an activity from the "imply" package is used. The first match wins, and break
			// stops the loop.
			if (resolveInfo.activityInfo.applicationInfo.packageName
					.equals(dedication)) {
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				ComponentName componentName = new ComponentName(
						activityInfo.applicationInfo.packageName,
						activityInfo.name);
				// NEW_TASK lets a context that is not an Activity start the activity.
				insure1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				insure1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				insure1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				insure1.setComponent(componentName);
				contex.startActivity(insure1);
				gpIsFound = true;
				break;
			}
		}

		// If no activity from that package is found, the link is rebuilt with the "dharmpal"
		// prefix. That is the same prefix the share text uses.
		if (gpIsFound == false) {
			insure1 = new Intent(Intent.ACTION_VIEW, Uri.parse(ethiopia + strin));
			contex.startActivity(insure1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to scale without calling super.
		scale.onAdActivityResult(requestCode, resultCode, data);
	}
}
