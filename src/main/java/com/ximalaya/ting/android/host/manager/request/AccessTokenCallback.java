/*
 * Parses the response body as JSON and returns its access_token field, or an empty string when
 * that field is absent.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class AccessTokenCallback implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String t) throws Exception {
        JSONObject jsonObject = new JSONObject(t);
        String content = jsonObject.optString("access_token");
        return content;
    }
}
