package com.ximalaya.ting.android.live.hall.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

final class RoomDetailCallBack implements CommonRequestM.IRequestCallBack<ConchRoomDetail> {
    @Override
    public ConchRoomDetail success(String response) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int rt = jsonObject.optInt("ret");
            ConchRoomDetail conchRoomDetail = null;
            // Only data is checked for presence. optInt gives 0 for a missing ret, so a response
            // with data but no ret still parses.
            if (jsonObject.has("data") && rt == 0) {
                String data = jsonObject.optString("data");
                conchRoomDetail = CommonRequestM.SHAREGSON.fromJson(data, ConchRoomDetail.class);
            }
            return conchRoomDetail;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are logged under this tag and return null.
            XmLogger2.log("getEntRoomDetail", e.getMessage());
        }
        return null;
    }
}
