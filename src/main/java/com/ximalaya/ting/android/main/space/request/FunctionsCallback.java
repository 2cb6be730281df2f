/*
 * Turns a raw functions response into MineSpaceFunctions by reading the top-level "data" member
 * and parsing it with Gson.
 */
package com.ximalaya.ting.android.main.space.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.space.mode.MineSpaceFunctions;

import org.json.JSONObject;

final class FunctionsCallback implements CommonRequestM.IRequestCallBack<MineSpaceFunctions> {

    @Override
    public MineSpaceFunctions success(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        // optString yields an empty string when "data" is missing, and JSON text when it is an
        // object. An empty result makes the parser return null.
        String json = jsonObject.optString("data");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, MineSpaceFunctions.class);
    }
}
