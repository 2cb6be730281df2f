/*
 * Parses the response body into an org.json JSONObject and returns it; a body that is not a JSON
 * object throws JSONException to the caller.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class JsonObjectCallBack implements CommonRequestM.IRequestCallBack<JSONObject> {
    JsonObjectCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public JSONObject success(String str) throws Exception {
        return new JSONObject(str);
    }
}
