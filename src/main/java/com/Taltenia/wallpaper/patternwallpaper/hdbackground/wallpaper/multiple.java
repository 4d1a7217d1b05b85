/*
 * Shows centred white text from the "suggested" extra on a full screen. When the "area" extra is
 * positive, it returns RESULT_OK after that many milliseconds, with an extra keyed by the
 * "pockets" preference. On creation it sets the shared "superstar" preference to the "come" value,
 * which awesome reads as countdownMarker when deciding whether to stay after a return. The timer
 * is cancelled in onDestroy so onFinish cannot act on a destroyed activity.
 */
package com.Taltenia.wallpaper.patternwallpaper.hdbackground.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class multiple extends Activity {
    Bundle extras;
    long timeoutMillis;
    String message;
    String resultKey;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // Without extras, no timer starts and the text is empty.
        if (extras == null) {
            timeoutMillis = 0;
            message = "";
        } else {
            timeoutMillis = extras.getLong("area");
            message = extras.getString("suggested");
        }

        prefs = getSharedPreferences("emerge", Context.MODE_PRIVATE);
        resultKey = prefs.getString("pockets", "");

        prefs.edit().putString("superstar", prefs.getString("come", "")).apply();

        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = multiple.this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout counterLayout = new RelativeLayout(this);
        TextView counter = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        counterLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        counter.setText(message);
        counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        counter.setTextColor(Color.WHITE);
        counterLayout.addView(counter, textParams);
        setContentView(counterLayout);

        if (timeoutMillis > 0) {
            // With the interval equal to the duration, the empty onTick matters little; all the
            // work happens in onFinish.
            timer = new CountDownTimer(timeoutMillis, timeoutMillis) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Intent resultIntent = new Intent();
                    // Only the key carries information; the value is always empty.
                    resultIntent.putExtra(resultKey, "");
                    multiple.this.setResult(Activity.RESULT_OK, resultIntent);
                    multiple.this.finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
