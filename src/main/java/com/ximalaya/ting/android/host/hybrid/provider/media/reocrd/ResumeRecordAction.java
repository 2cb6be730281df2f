/*
 * Bridge action that resumes a paused recording. After the base doAction, the container, the raw
 * request parameters and the callback are passed to the inherited resumeRecord.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class ResumeRecordAction extends BaseRecordAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component component, String function) {
        super.doAction(container, params, callback, component, function);

        resumeRecord(container, params, callback);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
