package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.hall.entity.RoomListModel;

import org.json.JSONObject;

/**
 * Requires "ret" present and 0. Empty input, other codes and any exception all return null.
 */
final class RoomListCallback implements CommonRequestM.IRequestCallBack<RoomListModel> {

    @Override
    public RoomListModel success(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("ret") && 0 == json.optInt("ret")) {
                String data = json.optString("data");
                Gson gson = new Gson();
                return gson.fromJson(data, RoomListModel.class);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
