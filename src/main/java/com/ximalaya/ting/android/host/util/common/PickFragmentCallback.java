/*
 * Binds an image-pick handler registration to a single fragment. When the FragmentManager reports
 * that fragment destroyed, the entry under requestCode is cleared and this callback removes itself
 * from the activity's FragmentManager, so it runs at most once.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

final class PickFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
    final Fragment fragment;
    final ImageCropUtil.ISetActivityResult callback;
    final int requestCode;
    final Activity activity;
    PickFragmentCallback(Fragment fragment, ImageCropUtil.ISetActivityResult callback, int requestCode, Activity activity) {
        this.fragment = fragment;
        this.callback = callback;
        this.requestCode = requestCode;
        this.activity = activity;
    }
    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // Only the same fragment instance triggers cleanup. The removal casts activity to
        // FragmentActivity, so activity must be one.
        if (f == fragment) {
            callback.clearActivityResultHandler(requestCode);
            ((FragmentActivity)activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
    }
}
