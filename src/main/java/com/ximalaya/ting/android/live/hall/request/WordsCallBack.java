package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class WordsCallBack implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                String userInfo = jsonObject.optString("data");
                // data must itself be a JSON object, or the call throws and yields null. A missing
                // words key gives an empty string.
                JSONObject jsonObjectData = new JSONObject(userInfo);
                String words = jsonObjectData.optString("words");
                return words;

            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
