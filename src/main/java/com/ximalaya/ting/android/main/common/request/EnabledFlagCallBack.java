/*
 * Returns the "enbaled" boolean from the data object when ret is 0, and false when data is
 * missing. Any other ret gives null, so callers can tell a failed request from a false flag.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class EnabledFlagCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
    EnabledFlagCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public Boolean success(String str) throws Exception {
        JSONObject jSONObject = new JSONObject(str);
        if (jSONObject.optInt("ret") == 0) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            return optJSONObject == null ? false : Boolean.valueOf(optJSONObject.optBoolean("enbaled", false));
        }
        return null;
    }
}
