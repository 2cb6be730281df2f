package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Clears the pending result handler for requestCode when the watched fragment is destroyed, then
 * unregisters itself so it acts only once.
 */
final class CropFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
    final Fragment fragment;
    final ImageCropUtil.ISetActivityResult callback;
    final int requestCode;
    final Activity activity;
    CropFragmentCallback(Fragment fragment, ImageCropUtil.ISetActivityResult callback, int requestCode, Activity activity) {
        this.fragment = fragment;
        this.callback = callback;
        this.requestCode = requestCode;
        this.activity = activity;
    }
    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // Matches only this exact fragment instance. The cast requires the activity to be a
        // FragmentActivity.
        if (f == fragment) {
            callback.clearActivityResultHandler(requestCode);
            ((FragmentActivity)activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
    }
}
