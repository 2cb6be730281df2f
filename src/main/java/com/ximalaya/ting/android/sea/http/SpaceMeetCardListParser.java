package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.SpaceMeetCardList;

import org.json.JSONObject;

/**
 * Unwraps the "data" field of the response envelope and maps it to SpaceMeetCardList; malformed
 * JSON throws JSONException.
 */
final class SpaceMeetCardListParser implements CommonRequestM.IRequestCallBack<SpaceMeetCardList> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public SpaceMeetCardList success(String response) throws Exception {
        JSONObject result = new JSONObject(response);
        // With no "data" key the callback yields null instead of an empty object.
        if (!result.has("data")) {
            return null;
        }
        // optString returns a nested object as JSON text, which Gson then parses.
        String data = result.optString("data");
        Gson gson = new Gson();
        return gson.fromJson(data, SpaceMeetCardList.class);
    }
}
