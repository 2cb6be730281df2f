/*
 * Reads the teen-mode status from a response and gives three possible results: null for a non-zero
 * ret, false when "data" is missing, and otherwise the "enbaled" flag.
 */
package com.ximalaya.ting.android.host.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class TeenModeQueryCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
    TeenModeQueryCallBack() {
    }

    @Override
    public Boolean success(String str) throws Exception {
        JSONObject jSONObject = new JSONObject(str);
        if (jSONObject.optInt("ret") == 0) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject == null) {
                return false;
            }
            // The key is read exactly as spelled, and a missing key defaults to false.
            return Boolean.valueOf(optJSONObject.optBoolean("enbaled", false));
        }
        return null;
    }
}
