/*
 * Turns the response body of the signed post made by VerifySmsCodeRequest into a JSONObject.
 */
package com.ximalaya.ting.android.main.login;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

class JsonParseCallback implements CommonRequestM.IRequestCallBack<JSONObject> {

    final VerifySmsCodeRequest parent;

    JsonParseCallback(VerifySmsCodeRequest request) {
        parent = request;
    }

    @Override
    public JSONObject success(String url) throws Exception {
        JSONObject result = null;
        // An empty or null body gives null instead of a JSONException, but malformed text still
        // throws from the JSONObject constructor.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        result = new JSONObject(url);
        return result;
    }
}
