/*
 * Parses the whole response text into a JSONObject; text that is not valid JSON throws a
 * JSONException to the caller.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class JsonObjectCallback implements CommonRequestM.IRequestCallBack<JSONObject> {
    JsonObjectCallback() {
    }

    @Override
    public JSONObject success(String t) throws Exception {
        return new JSONObject(t);
    }
}
