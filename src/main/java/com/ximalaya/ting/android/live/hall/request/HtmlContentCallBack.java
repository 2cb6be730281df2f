package com.ximalaya.ting.android.live.hall.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class HtmlContentCallBack implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String response) throws Exception {
        try {
            // A missing or non-object data gives null here. The exception that follows is caught,
            // so the result is an empty string.
            JSONObject jsonObject = new JSONObject(response).optJSONObject("data");
            return jsonObject.optString("htmlContent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
