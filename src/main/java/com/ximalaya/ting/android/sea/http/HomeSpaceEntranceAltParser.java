/*
 * Parses a response envelope into a HomeSpaceEntrance: reads the body as a JSON object, takes its
 * "data" member as text and maps that text with a new Gson instance.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.HomeSpaceEntrance;

import org.json.JSONObject;

final class HomeSpaceEntranceAltParser implements CommonRequestM.IRequestCallBack<HomeSpaceEntrance> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public HomeSpaceEntrance success(String response) throws Exception {
        JSONObject result = new JSONObject(response);
        // A body without a "data" key gives null, while a body that is not a JSON object makes the
        // JSONObject constructor throw out of success.
        if (!result.has("data")) {
            return null;
        }
        // optString turns a nested object back into JSON text, which is what Gson then reads.
        String data = result.optString("data");
        Gson gson = new Gson();
        return gson.fromJson(data, HomeSpaceEntrance.class);
    }
}
