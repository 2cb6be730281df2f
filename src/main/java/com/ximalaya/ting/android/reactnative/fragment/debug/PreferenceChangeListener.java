/*
 * Turns changes to the debug preferences into flags for ReactTestFragment.attachToHost: a new
 * packager host requests a JS reload, and a new module name requests that the fragment close.
 */
package com.ximalaya.ting.android.reactnative.fragment.debug;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final ReactTestFragment fragment;

    PreferenceChangeListener(ReactTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("debug_http_host")) {
            fragment.reloadJsPending = true;
        } else if (key.equals("debug_module_name") || key.equals("debug_http_module_name")) {
            fragment.moduleChangePending = true;
        }
    }
}
