/*
 * Delegate for DebugActivity whose c() builds a launch bundle. It copies the activity's intent
 * extras, or starts from an empty bundle, and then adds an "initData" bundle from
 * RNUtils.buildRnBundleParams with a null bundle name.
 */
package com.ximalaya.ting.android.reactnative.debug;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.reactnative.debug.DebugActivityDelegate;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

class DebugReactDelegate extends DebugActivityDelegate {

    final DebugActivity activity3;

    DebugReactDelegate(DebugActivity activity3, Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        this.activity3 = activity3;
    }

    @Override
    @Nullable
    protected Bundle c() {
        Bundle bundle;
        if (activity3.getIntent() != null && activity3.getIntent().getExtras() != null) {
            // Copying the extras means adding "initData" below leaves the intent's own extras
            // unchanged.
            bundle = new Bundle(activity3.getIntent().getExtras());
        } else {
            bundle = new Bundle();
        }
        // Any "initData" entry already in the intent extras is replaced.
        bundle.putBundle("initData", RNUtils.buildRnBundleParams(activity3.getApplicationContext(), (String) null));
        return bundle;
    }
}
