/*
 * Watches shared preference changes and turns debug keys into flags on the debug activity, which
 * acts on them in onResume: a new dev server host asks for a JS reload, and a new module name asks
 * for a restart.
 */
package com.ximalaya.reactnative.debug;

import android.content.SharedPreferences;

import com.ximalaya.reactnative.utils.Logger2;

class DebugPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final DebugRNActivity activity;

    DebugPrefsListener(DebugRNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Logger2.log("---onSharedPreferenceChanged---" + key);
        if (key.equals("debug_http_host")) {
            activity.needsReload = true;
        } else
            if (key.equals("debug_module_name") || key.equals("debug_http_module_name")) {
            activity.needsRestart = true;
        }
    }
}
