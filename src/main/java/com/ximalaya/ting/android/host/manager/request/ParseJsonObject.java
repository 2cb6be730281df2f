/*
 * Returns the response body parsed as a JSONObject, throwing JSONException when the text is not a
 * JSON object.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class ParseJsonObject implements CommonRequestM.IRequestCallBack<JSONObject> {
    ParseJsonObject() {
    }

    @Override
    public JSONObject success(String json) throws Exception {
        return new JSONObject(json);
    }
}
