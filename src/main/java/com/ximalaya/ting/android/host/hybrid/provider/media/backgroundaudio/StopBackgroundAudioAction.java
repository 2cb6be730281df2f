/*
 * Bridge action that stops background audio: after the base doAction, stopAudio marks the
 * container's state stopped, stops the shared player and replies with status stopped.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class StopBackgroundAudioAction extends BaseBackgroundAudioAction{

    @Override
    public void doAction(IHybridContainer container, JSONObject argsObj, BaseJsSdkAction.ActionCallback action,
                         Component component, String module) {
        super.doAction(container, argsObj, action, component, module);
        stopAudio(container,action);
    }
    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
