/*
 * Returns one day's listening duration, delivered by UserOneDateListenDuration as a string, to the
 * page as a success response under the key onDayListenTime.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import com.ximalaya.ting.android.host.manager.statistic.UserOneDateListenDuration;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

class ListenDataListener implements UserOneDateListenDuration.IGetDataCallBack {

    final GetUserListenDataAction action;
    final BaseJsSdkAction.ActionCallback callback;

    ListenDataListener(GetUserListenDataAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void getData(String s) {
        try {
            JSONObject rsp = new JSONObject();
            // The value is forwarded as the received string and is not parsed into a number, so
            // the page sees exactly the format the data source produced.
            rsp.put("onDayListenTime", s);
            callback.respond(NativeResponse.success(rsp));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
