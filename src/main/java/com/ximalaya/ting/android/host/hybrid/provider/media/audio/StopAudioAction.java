/*
 * Handles the JS stop request. After the base action's common setup, it stops audio in the
 * requesting container and passes the callback so this request can be answered, unlike the
 * completion and error listeners, which pass null.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class StopAudioAction extends BaseAudioAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject data, BaseJsSdkAction.ActionCallback callback, Component component, String module) {
        super.doAction(container, data, callback, component, module);
        stopAudioInContainer(container, callback);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
