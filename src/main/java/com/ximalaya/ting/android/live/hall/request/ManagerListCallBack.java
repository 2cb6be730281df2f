package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.hall.entity.UserManagerModel;

import org.json.JSONObject;

final class ManagerListCallBack implements CommonRequestM.IRequestCallBack<UserManagerModel> {
    @Override
    public UserManagerModel success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only ret 0 is parsed, and has() guards it because optInt turns a missing ret into 0.
            // Other cases and swallowed errors return null.
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                String userInfo = jsonObject.optString("data");
                Gson gson = new Gson();
                return gson.fromJson(userInfo, UserManagerModel.class);
            }
        } catch (Exception e) {

        }
        return null;
    }
}
