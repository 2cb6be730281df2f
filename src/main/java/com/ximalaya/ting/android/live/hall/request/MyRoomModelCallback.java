package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.hall.entity.MyRoomModel;
import com.ximalaya.ting.android.live.host.liverouter.hall.IMyRoomModel;

import org.json.JSONObject;

/**
 * Unlike the black-name callbacks, "ret" must be present and equal 0. Any parse error is swallowed
 * and yields null.
 */
final class MyRoomModelCallback implements CommonRequestM.IRequestCallBack<IMyRoomModel> {

    @Override
    public IMyRoomModel success(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("ret") && 0 == json.optInt("ret")) {
                // A missing "data" gives "", which Gson turns into null.
                String data = json.optString("data");
                Gson gson = new Gson();
                return gson.fromJson(data, MyRoomModel.class);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
