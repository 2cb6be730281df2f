/*
 * Reads callNum as an integer from the response's data object. An empty or null body and a missing
 * data object both yield -1, while malformed JSON throws.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import org.json.JSONObject;

final class ParseCallNum implements CommonRequestM.IRequestCallBack<Integer> {
     ParseCallNum() {
    }

    public Integer success(String s) throws Exception {
        if (TextUtils.isEmpty(s)) {
            return -1;
        }
        JSONObject jsonObject = new JSONObject(s);
        return jsonObject.optJSONObject("data") != null ? Integer.valueOf(jsonObject.optJSONObject("data").optInt("callNum")) : -1;
    }
}
