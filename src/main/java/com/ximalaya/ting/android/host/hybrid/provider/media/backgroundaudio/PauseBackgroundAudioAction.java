/*
 * Bridge action that pauses background audio: after the base doAction, pauseAudio marks the
 * container's state paused, pauses the shared player and replies with the track's status.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class PauseBackgroundAudioAction extends BaseBackgroundAudioAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject argsObj, BaseJsSdkAction.ActionCallback action,
                         Component component, String module) {
        super.doAction(container, argsObj, action, component, module);
        pauseAudio(container,action);
    }
    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
