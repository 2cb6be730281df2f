/*
 * Bridge action that begins a recording. After the base doAction, it passes the container, request
 * parameters and callback to the inherited startRecord, with the final flag always false on this
 * path.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class StartRecordAction extends BaseRecordAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component component, String function) {
        super.doAction(container, params, callback, component, function);

        startRecord(container, params, callback, false);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
