/*
 * Turns the result of a scan page into the JS callback's response. Present data becomes a success
 * shaped as {"result": data}, and absent data becomes a failure.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

/* compiled from: ScanAction.java */
class ScanCallback implements IHybridContainer.PageCallback {

    final ScanAction action;

    final BaseJsSdkAction.ActionCallback callback;

    ScanCallback(ScanAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public int callback(NativeResponse response) {
        // Null data is answered as a cancelled request with code -1.
        if (response.getData() != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("result", response.getData());
                callback.respond(NativeResponse.success(result));
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        } else {
            NativeResponse failResponse = NativeResponse.fail(-1L, "request has been canceled");
            callback.respond(failResponse);
        }
        // The return value does not depend on the outcome: 0 is returned for success, for failure
        // and after a JSON error alike.
        return 0;
    }
}
