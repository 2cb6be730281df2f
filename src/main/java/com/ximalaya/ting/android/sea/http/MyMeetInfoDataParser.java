/*
 * Extracts the "data" member of a JSON response as text and maps it onto MyMeetInfo with a new
 * Gson instance, returning the model instead of the envelope.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.MyMeetInfo;

import org.json.JSONObject;

final class MyMeetInfoDataParser implements CommonRequestM.IRequestCallBack<MyMeetInfo> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public MyMeetInfo success(String response) throws Exception {
        JSONObject result = new JSONObject(response);
        // A missing "data" key yields null, and a body that is not a JSON object throws from the
        // JSONObject constructor.
        if (!result.has("data")) {
            return null;
        }
        String data = result.optString("data");
        Gson gson = new Gson();
        return gson.fromJson(data, MyMeetInfo.class);
    }
}
