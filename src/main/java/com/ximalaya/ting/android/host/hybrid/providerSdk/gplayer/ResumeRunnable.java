/*
 * Resumes playback only when a sound is loaded and the player reports status 5. In every case it
 * answers the page through the callback, with either the playing state or a fail response.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * 播放继续
 */
class ResumeRunnable implements Runnable {
    final JsSdkGPlayerResumeAction resumeAction;
    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;

    ResumeRunnable(JsSdkGPlayerResumeAction action, IHybridContainer container, BaseJsSdkAction.ActionCallback callback) {
        resumeAction = action;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void run() {

        XmPlayerManager playerManager = XmPlayerManager.getInstance(container.getActivityContext());
        PlayableModel currSound = playerManager.getCurrSound();
        // With no current sound there is nothing to resume, so the page is told to start playback
        // first.
        if (currSound == null) {
            callback.respond(NativeResponse.fail(-1L, "请先开始播放"));
            return;
        }
        int playerStatus = playerManager.getPlayerStatus();
        // 5: paused
        if (playerStatus == 5) {
            //resume event in status change
            GPlayerStatusManager.getInstance().notifyPlayResume();
            // Subscribers were notified above while the player was still paused. The reply to the
            // caller then reports playing, with the current sound's id read before play().
            playerManager.play();
            callback.respond(resumeAction.getCurrentPlayInfo(container.getActivityContext(), "playing", currSound.getDataId()));
        } else {
            callback.respond(NativeResponse.fail(-1L, "没有暂停中的声音"));
        }
    }
}
