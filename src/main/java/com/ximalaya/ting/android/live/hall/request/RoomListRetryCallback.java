package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.hall.entity.RoomListModel;

import org.json.JSONObject;

/**
 * Null unless "ret" exists and equals 0. Empty input and any parse exception also give null.
 */
final class RoomListRetryCallback implements CommonRequestM.IRequestCallBack<RoomListModel> {
    @Override
    public RoomListModel success(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("ret") && 0 == jsonObject.optInt("ret")) {
                String result = jsonObject.optString("data");
                Gson gson = new Gson();
                return gson.fromJson(result, RoomListModel.class);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
