package com.evtalia.heroicname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen. Shows the splash layout for a moment, then opens MyActivity and finishes.
 */
public class SplashScreen extends Activity {

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MyActivity.class));
                finish();
            }
        }, 1500);
    }
}
