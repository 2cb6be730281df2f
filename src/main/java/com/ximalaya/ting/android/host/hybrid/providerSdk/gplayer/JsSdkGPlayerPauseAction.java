/*
 * Pauses the shared player for a hybrid page, but only when a sound is loaded and the player
 * reports the playing status; otherwise it fails with code -1. On success it replies with the
 * current play info marked paused, using the data id of the sound read before pausing.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.json.JSONObject;

public class JsSdkGPlayerPauseAction extends BaseGPlayerAudioAction {
   @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String sourceUrl) {
        super.doAction(container, object, callback, component, sourceUrl);
        XmPlayerManager xmPlayerManager = XmPlayerManager.getInstance(container.getActivityContext());
        PlayableModel cueSound = xmPlayerManager.getCurrSound();
       if (cueSound == null){
           callback.respond(NativeResponse.fail(-1, "请先开始播放"));
           return;
       }

        // A sound that is loaded but not playing is rejected by the check below with the same
        // message as when no sound is loaded.
        int playStatus = xmPlayerManager.getPlayerStatus();

        // 3: 正在播放
        if (playStatus != 3) {
            callback.respond(NativeResponse.fail(-1, "请先开始播放"));
            return ;
        }

        XmPlayerManager.getInstance(container.getActivityContext()).pause();
        NativeResponse response = getCurrentPlayInfo(container.getActivityContext(), "paused", cueSound.getDataId());
        callback.respond(response);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
