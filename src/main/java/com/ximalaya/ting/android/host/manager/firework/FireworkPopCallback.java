/*
 * Handles pop actions for a previewed firework page created by FireworkPreviewListener. Close and
 * jump both remove the page through FireworkManager.removeFragment with the stored popup
 * animations. A load failure shows a failure toast, removes the stored page directly and clears
 * FireworkApi's pop action callback.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.base.PopActionCallback;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.framework.util.CustomToast;

class FireworkPopCallback implements PopActionCallback {
    final FireworkPreviewListener owner;
    final Activity activity;
    final int[] animations;
    final Fragment fragment;

    FireworkPopCallback(FireworkPreviewListener owner, Activity act, int[] animations, Fragment fragment) {
        this.owner = owner;
        this.activity = act;
        this.animations = animations;
        this.fragment = fragment;
    }

    @Override
    public void onClose(Fragment fragment) {
        // Removes the fragment passed in here, not the one stored at construction.
        FireworkManager.removeFragment(this.activity, fragment, this.animations);
    }

    @Override
    public void onJump(Fragment fragment, FireworkButton fireworkButton) {
        FireworkManager.removeFragment(this.activity, fragment, this.animations);
    }

    @Override
    public void onLoadFail() {
        CustomToast.showFailToast("弹窗加载失败");
        // The cast relies on the activity being a FragmentActivity, which FireworkPreviewListener
        // checks before it registers this callback.
        FragmentTransaction transaction = ((FragmentActivity) this.activity).getSupportFragmentManager().beginTransaction();
        transaction.remove(this.fragment);
        transaction.commitAllowingStateLoss();
        // Clearing the callback stops later pop actions from reaching this instance.
        FireworkApi.get().setPopActionCallback(null);
    }

    @Override
    public void onLoadSuccess() {
    }
}
