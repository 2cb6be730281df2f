/*
 * Moves playback of the current sound to the requested position, but only while the player reports
 * status 3, and answers the page with either the playing state or a fail response.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class SeekRunnable implements Runnable {
    final JsSdkGPlayerSeekAction seekAction;
    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;
    final int position;

    SeekRunnable(JsSdkGPlayerSeekAction action, IHybridContainer container, BaseJsSdkAction.ActionCallback callback, int position) {
        seekAction = action;
        this.container = container;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {

        XmPlayerManager playerManager = XmPlayerManager.getInstance(container.getActivityContext());
        PlayableModel currSound = playerManager.getCurrSound();
        // A missing sound and a non-playing status produce the same message, so a paused sound
        // cannot be moved through this path.
        if (currSound == null) {
            callback.respond(NativeResponse.fail(-1L, "请先开始播放"));
            return;
        }
        int playerStatus = playerManager.getPlayerStatus();
        // 3: playing
        if (playerStatus != 3) {
            callback.respond(NativeResponse.fail(-1L, "请先开始播放"));
            return;
        }
        // The position is passed to seekTo unchanged, and the reply is built right after the call
        // using the current sound's id.
        playerManager.seekTo(position);
        callback.respond(seekAction.getCurrentPlayInfo(container.getActivityContext(), "playing", currSound.getDataId()));
    }
}
