/*
 * Handles the JS stop request: it runs the base action's setup, then posts a StopPlayRunnable onto
 * the UI thread of the container's activity, which answers through the given callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JsSdkGPlayerStopAction extends BaseGPlayerAudioAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String viewId) {
        super.doAction(container, jsonObject, callback, component, viewId);
        container.getActivityContext().runOnUiThread(new StopPlayRunnable(this, container, callback));
    }
}
