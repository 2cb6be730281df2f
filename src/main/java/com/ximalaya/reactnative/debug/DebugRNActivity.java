/*
 * Hosts a React Native component in developer mode and floats a draggable settings button over it
 * in its own window; clicking the button opens the dev options dialog. The component name comes
 * from the launching intent or from shared preferences, and DebugPrefsListener sets needsReload or
 * needsRestart when debug settings change. onResume consumes those flags, either reloading JS or
 * relaunching the activity, and re-adds the floating button that onStop removed; overlayAttached
 * keeps each add paired with one remove.
 */
package com.ximalaya.reactnative.debug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.ximalaya.reactnative.R;
import com.ximalaya.reactnative.ReactNativeSettings;

import javax.annotation.Nullable;

public class DebugRNActivity extends ReactActivity {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private DragView dragView;
    private boolean overlayAttached;

    /**
     * This is built when the activity is constructed, so ReactNativeSettings must already hold the
     * application by then.
     */
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ReactNativeSettings.getApplication());
    /**
     * The listener is kept in a field because SharedPreferences holds only a weak reference to
     * registered listeners.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new DebugPrefsListener(this);

    /**
     * Both flags are set by the preference listener and cleared in onResume once acted on.
     */
    boolean needsReload, needsRestart;

    @Override
    @Nullable
    protected String getMainComponentName() {
        Intent intent = getIntent();
        String intentModuleName = intent != null ? intent.getStringExtra("bundle") : null;
        // A non-empty "bundle" extra wins; otherwise the stored debug_module_name is used,
        // defaulting to "test".
        String spModuleName = TextUtils.isEmpty(intentModuleName) ? prefs.getString("debug_module_name", "test") : intentModuleName;
        return spModuleName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
        windowManager = (WindowManager) getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The button window neither takes focus nor blocks touches outside its bounds, so the
        // React view underneath stays usable.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The button starts offset from the top-left corner by the full screen width and height in
        // pixels.
        layoutParams.x = screenWidth;
        layoutParams.y = screenHeight;
        int size = 160;
        layoutParams.width = size;
        layoutParams.height = size;
        dragView = new DragView(this, layoutParams);
        dragView.setBackground(getResources().getDrawable(com.ximalaya.reactnative.R.drawable.xm_rn_background_debug_settings));
        dragView.setImageResource(android.R.drawable.ic_menu_preferences);
        dragView.setScaleType(ImageView.ScaleType.FIT_XY);
        windowManager.addView(dragView, layoutParams);
        dragView.setOnClickListener(new DevOptionsClickListener(this));
        overlayAttached = true;
    }

    @Override
    protected void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A restart wins over a reload, and the relaunch carries no "bundle" extra, so the new
        // instance reads its component name from preferences.
        if (needsRestart) {
            needsRestart = false;
            finish();
            startActivity(new Intent(this, DebugRNActivity.class));
        } else {
            if (needsReload) {
                needsReload = false;
                getReactInstanceManager().getDevSupportManager().handleReloadJS();
            }
            if (!overlayAttached) {
                windowManager.addView(dragView, layoutParams);
                overlayAttached = true;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (overlayAttached) {
            overlayAttached = false;
            windowManager.removeViewImmediate(dragView);
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new DebugRootViewDelegate(this, this, getMainComponentName());
    }
}
