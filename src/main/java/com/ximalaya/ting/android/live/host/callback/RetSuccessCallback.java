/*
 * Reports success only when the reply is JSON holding a "ret" key whose integer value is 0.
 * Malformed JSON is printed and reported as false.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONException;
import org.json.JSONObject;

final class RetSuccessCallback implements CommonRequestM.IRequestCallBack<Boolean> {
    @Override
    public Boolean success(String s) throws Exception {
        try {
            JSONObject jSONObject = new JSONObject(s);
            // The has check makes a missing key false, although optInt alone would read it as 0.
            if (jSONObject.has("ret") && jSONObject.optInt("ret") == 0) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
