/*
 * Parses a room mode response body. The data field becomes a ConchRoomModeList, and the whole body
 * is kept in the holder so it can be forwarded and saved.
 */
package com.ximalaya.ting.android.host.common.appresource;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.data.request.ObjectHolder;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class RoomModeRequestCallback implements CommonRequestM.IRequestCallBack<ConchRoomModeList> {

    final ObjectHolder holder;

    RoomModeRequestCallback(ObjectHolder holder) {
        this.holder = holder;
    }

    @Override
    public ConchRoomModeList success(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        Gson gson = new Gson();
        ConchRoomModeList list = gson.fromJson(jsonObject.optString("data"), ConchRoomModeList.class);
        // When parsing yields null, the holder is left unchanged and null is returned.
        if (list != null) {
            holder.setT(s);
            return list;
        }
        return null;
    }
}
