package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.hall.entity.MyRoomModel;

import org.json.JSONObject;

/**
 * Parses "data" as one RoomModel. Empty input, a missing or nonzero "ret", or any exception yields
 * null.
 */
final class RoomModelFallbackCallback implements CommonRequestM.IRequestCallBack<MyRoomModel.RoomModel> {
    @Override
    public MyRoomModel.RoomModel success(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("ret") && 0 == jsonObject.optInt("ret")) {
                String result = jsonObject.optString("data");
                //使用gson解析串
                Gson gson = new Gson();
                return gson.fromJson(result, MyRoomModel.RoomModel.class);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
