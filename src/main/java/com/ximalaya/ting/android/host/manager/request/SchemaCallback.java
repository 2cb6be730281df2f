/*
 * Returns the schema field of a JSON response: null for an empty body, and an empty string when
 * the field is absent.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import org.json.JSONObject;

final class SchemaCallback implements CommonRequestM.IRequestCallBack<String> {
    SchemaCallback() {
    }

    @Override
    public String success(String t) throws Exception {
        if (TextUtils.isEmpty(t)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(t);
        return jsonObject.optString("schema");
    }
}
