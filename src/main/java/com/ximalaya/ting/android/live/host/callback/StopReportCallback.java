/*
 * Parses a room-detail response: when "ret" is 0 and "data" exists, Gson maps the "data" text onto
 * LiveRoomInfo; otherwise null is returned.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.google.gson.Gson;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.room.LiveRoomInfo;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 房间详情 的call back，解析失败返回 null，并且上报日志
 */
final class StopReportCallback implements CommonRequestM.IRequestCallBack<LiveRoomInfo> {

    @Override
    public LiveRoomInfo success(String s) throws Exception {
        LiveRoomInfo liveRoomInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            int ret = jsonObject.optInt("ret");
            if (jsonObject.has("data") && ret == 0) {
                // Gson parses the "data" text here; its own exceptions are not JSONException, so
                // they pass this catch.
                liveRoomInfo = new Gson().fromJson(jsonObject.optString("data"), LiveRoomInfo.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures are also logged under the queryRoomDetailByRoomId tag, and null is
            // then returned.
            XmLogger2.log("queryRoomDetailByRoomId", "JSONException: " + e);
        }
        return liveRoomInfo;
    }
}
