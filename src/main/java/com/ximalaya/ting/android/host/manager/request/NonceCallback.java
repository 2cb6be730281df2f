/*
 * Parses the response as JSON and returns its nonce field, or an empty string when the field is
 * absent.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class NonceCallback implements CommonRequestM.IRequestCallBack<String> {
    NonceCallback() {
    }

    @Override
    public String success(String t) throws Exception {
        JSONObject jsonObject = new JSONObject(t);
        return jsonObject.optString("nonce");
    }
}
