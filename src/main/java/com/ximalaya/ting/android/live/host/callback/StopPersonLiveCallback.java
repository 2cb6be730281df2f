/*
 * Returns the stop reply's raw "ret" code, 0 if the key is absent, or -1 when the body cannot be
 * parsed as JSON.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONException;
import org.json.JSONObject;

final class StopPersonLiveCallback implements CommonRequestM.IRequestCallBack<Integer> {

    public Integer success(String str) {
        int i = -1;
        try {
            i = new JSONObject(str).optInt("ret");
        } catch (JSONException e) {
            // The exception is swallowed, leaving i at -1 as the result.
            e.fillInStackTrace();
        }
        return Integer.valueOf(i);
    }
}
