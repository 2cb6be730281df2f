/*
 * Holds a room's love-value state: cid, rank, total and weekly amounts, uid and two banner
 * strings. It is parsed from a response whose fields sit under a "data" object.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间内爱心值变化 entity
 */
public class CommonChatRoomLoveValueChangeMessage {
    public long cid;
    public int rank;//    爱心值排名（1，2，3......)
    public long amount;//爱心值总数
    public long uid;
    public String bannerA;
    public String bannerL;
    public long weeklyAmount;//周爱心值

    /**
     * Returns null for a null or empty string, invalid JSON, or a data field that is missing or
     * not an object. Inside data, the opt getters fill absent keys with 0 or an empty string
     * instead of failing. So {"data":{}} yields an object whose numbers are all 0 and whose
     * banners are both "".
     */
    public static CommonChatRoomLoveValueChangeMessage getFromCommonRequest(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("data")) {
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj != null) {
                        CommonChatRoomLoveValueChangeMessage loveValueChangeMessage = new CommonChatRoomLoveValueChangeMessage();
                        loveValueChangeMessage.cid = dataObj.optLong("cid");
                        loveValueChangeMessage.rank = dataObj.optInt("rank");
                        loveValueChangeMessage.amount = dataObj.optLong("amount");
                        loveValueChangeMessage.uid = dataObj.optLong("uid");
                        loveValueChangeMessage.bannerL = dataObj.optString("bannerL");
                        loveValueChangeMessage.bannerA = dataObj.optString("bannerA");
                        loveValueChangeMessage.weeklyAmount = dataObj.optLong("weeklyAmount");
                        return loveValueChangeMessage;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
