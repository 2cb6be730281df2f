/*
 * Builds a LiveRoomDetail from the text of the "data" field only when "ret" is 0, and a missing
 * "ret" reads as 0. In every other case, and on a JSON parse error, it returns null.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.detail.LiveRoomDetail;
import com.ximalaya.ting.android.xmutil.XmLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class RoomDetailByIdCallback implements CommonRequestM.IRequestCallBack<LiveRoomDetail> {
    @Override
    public LiveRoomDetail success(String response) {
        LiveRoomDetail roomDetail = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            int ret = jsonObject.optInt("ret");
            if (jsonObject.has("data") && ret == 0) {
                roomDetail = new LiveRoomDetail(jsonObject.optString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Besides the printed stack trace, the failure goes to XmLogger, tagged with the query
            // name.
            XmLogger.error("queryRoomDetailByRoomId","JSONException: ",e);
        }
        return roomDetail;
    }
}
