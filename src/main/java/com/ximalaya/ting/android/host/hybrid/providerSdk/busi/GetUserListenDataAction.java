/*
 * Answers a page's request for today's listening data by passing the activity context and a
 * ListenDataListener, holding this action and the callback, to
 * UserOneDateListenDuration.getTodayData, which delivers the result to that listener.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import com.ximalaya.ting.android.host.manager.statistic.UserOneDateListenDuration;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class GetUserListenDataAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        // Nothing is sent to the callback here; any response comes from the listener.
        UserOneDateListenDuration.getTodayData(hybridContainer.getActivityContext(), new ListenDataListener(this, actionCallback));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
