/*
 * Parses the body and returns true when its ret field is 0, false otherwise. An absent ret falls
 * back to 0 via optInt and therefore also yields true.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class RetCodeStatusCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
    RetCodeStatusCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public Boolean success(String str) throws Exception {
        JSONObject jSONObject = new JSONObject(str);
        return Boolean.valueOf(jSONObject.optInt("ret") == 0);
    }
}
