/*
 * Shows a previewed firework as a pop page. It marks the firework as a preview and fits its
 * resources to the current screen. It then builds the page with a new FireworkManager, registers a
 * FireworkPopCallback and adds the page over the activity content using the popup-type animations.
 * A round-video page with no local file keeps its transaction until PreviewDownloadCallback
 * reports the source ready; every other page commits at once.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;

final class FireworkPreviewListener implements FireworkApi.OnPreviewFirework {
    final BaseFragment2 fragment;

    FireworkPreviewListener(BaseFragment2 baseFragment2) {
        this.fragment = baseFragment2;
    }

    @Override
    public void onPreviewFirework(Firework firework) {
        if (firework == null) {
            CustomToast.showFailToast("获取预览弹屏失败");
            return;
        }
        firework.isPreview = true;
        Activity currentActivity = FireworkUtils.getCurrentActivity();
        // With no current activity, or one that is finishing, the preview silently does nothing.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            FireworkUtils.applyResourceByScreen(firework, currentActivity);
            Fragment createPopPage = new FireworkManager(BaseApplication.getMyApplicationContext()).createPopPage(firework);
            if (createPopPage == null) {
                CustomToast.showFailToast("预览失败，Fragment 为空");
            } else if (!(currentActivity instanceof FragmentActivity)) {
            } else {
                // A page that is not an IFireworkPopPage is dropped without a toast or a callback.
                if (!(createPopPage instanceof IFireworkPopPage)) {
                    return;
                }
                // Entry 0 is used as the enter animation and entry 1 as the exit animation in
                // setCustomAnimations.
                int[] popupAnimations = FireworkManager.getAnimRes(firework.popupType);
                FireworkApi.get().setPopActionCallback(new FireworkPopCallback(this, currentActivity, popupAnimations, createPopPage));
                if (this.fragment != null) {
                    // The hosting fragment is finished before the preview page is added.
                    this.fragment.finish();
                }
                FragmentTransaction beginTransaction = ((FragmentActivity) currentActivity).getSupportFragmentManager().beginTransaction();
                beginTransaction.setCustomAnimations(popupAnimations[0], popupAnimations[1]);
                // Adding into android.R.id.content with the tag preview_firework lays the page
                // over the whole activity.
                beginTransaction.add(android.R.id.content, createPopPage, "preview_firework");
                if (createPopPage instanceof FireworkForRoundVideo) {
                    FireworkForRoundVideo fireworkForRoundVideo = (FireworkForRoundVideo) createPopPage;
                    // A non-empty local path means the video file is already there, so the
                    // transaction commits now.
                    if (!TextUtils.isEmpty(fireworkForRoundVideo.getLocalPath())) {
                        beginTransaction.commitAllowingStateLoss();
                        return;
                    }
                    // Otherwise the transaction stays uncommitted and is handed to the callback,
                    // which commits it once sourceAlready fires.
                    fireworkForRoundVideo.previewListener = new PreviewDownloadCallback(this, beginTransaction);
                    return;
                }
                beginTransaction.commitAllowingStateLoss();
            }
        }
    }
}
