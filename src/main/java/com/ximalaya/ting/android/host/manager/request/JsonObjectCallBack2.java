/*
 * Parses the body into a JSONObject; malformed JSON throws out of success.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class JsonObjectCallBack2 implements CommonRequestM.IRequestCallBack<JSONObject> {
    @Override
    public JSONObject success(String content) throws Exception {
        return new JSONObject(content);
    }
}
