/*
 * Turns a response envelope into a MatchResult: the body is read as a JSON object, its "data"
 * member is taken as text, and Gson maps that text onto the model.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.MatchResult;

import org.json.JSONObject;

final class MatchResultParser implements CommonRequestM.IRequestCallBack<MatchResult> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public MatchResult success(String response) throws Exception {
        JSONObject result = new JSONObject(response);
        // A body with no "data" key gives null, and a body that is not a JSON object throws out of
        // success.
        if (!result.has("data")) {
            return null;
        }
        String data = result.optString("data");
        Gson gson = new Gson();
        return gson.fromJson(data, MatchResult.class);
    }
}
