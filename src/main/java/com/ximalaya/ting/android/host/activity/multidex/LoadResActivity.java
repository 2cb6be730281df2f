package com.ximalaya.ting.android.host.activity.multidex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.multidex.MultiDex;

import com.ximalaya.ting.android.host.MainApplication;

/**
 * Shown while the app's secondary dex files are prepared on first start after an install or
 * update; records that they are ready (MainApplication waits for it) and closes.
 */
public class LoadResActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultiDex.install(getApplication());
                MainApplication.getInstance().installFinish(getApplicationContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }, "LoadResActivity").start();
    }

    @Override
    public void onBackPressed() {
        // The app can't start before the dex files are ready.
    }
}
