/*
 * Bridge action that pauses the current recording. After the base doAction runs, it hands the
 * container and callback to the inherited pauseRecord and never reads the request parameters.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class PauseRecordAction extends BaseRecordAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component component, String function) {
        super.doAction(container, params, callback, component, function);

        pauseRecord(container, callback);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
