/*
 * Handles the JS resume request. After the base action's common setup, it passes the container,
 * request data and callback to resumeAudio.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class ResumeAudioAction extends BaseAudioAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject data, BaseJsSdkAction.ActionCallback callback, Component component, String module) {
        super.doAction(container, data, callback, component, module);
        resumeAudio(container, data, callback);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
