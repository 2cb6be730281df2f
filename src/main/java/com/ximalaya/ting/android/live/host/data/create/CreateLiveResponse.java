/*
 * Parses the JSON reply to a live-room creation request into a return code and a nested room
 * description. Gson @SerializedName annotations carry the same keys that the hand-written
 * constructors read. The outer constructor reads "ret" and passes the raw "data" text to
 * LiveRoomInfo, which parses its own fields. Any parse failure is printed and leaves whatever
 * values were already set.
 */
package com.ximalaya.ting.android.live.host.data.create;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 创建直播间 返回内容
 *
 */
public class CreateLiveResponse {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_RETRY = 1;

    /**
     * The -1 default survives only when JsonContent itself fails to parse, because optInt returns
     * 0 for a missing "ret", so an absent key reads the same as STATUS_OK.
     */
    @SerializedName("ret")
    public int retCode = -1;

    @SerializedName("data")
    public LiveRoomInfo roomInfo;


    public CreateLiveResponse(String JsonContent) {
        try {
            JSONObject jsonObject = new JSONObject(JsonContent);
            retCode = jsonObject.optInt("ret");
            // optString gives an object's JSON text, which LiveRoomInfo parses again; when "data"
            // is absent it gives an empty string, LiveRoomInfo's own parse fails, and its ids stay
            // 0 and its strings null.
            roomInfo = new LiveRoomInfo(jsonObject.optString("data"));
        } catch (Exception e) {
            // If JsonContent is null or not a JSON object, roomInfo is never built and stays null.
            e.printStackTrace();
        }
    }

    public static class LiveRoomInfo {
        @SerializedName("id")
        public long liveId;
        @SerializedName("roomId")
        public long roomId;
        @SerializedName("chatId")
        public long chatId;
        @SerializedName("shareUrl")
        public String shareUrl;
        @SerializedName("name")
        public String name;
        @SerializedName("coverPath")
        public String coverPath;
        @SerializedName("nickName")
        public String nickName;

        /**
         * When a key is missing, optLong yields 0 and optString yields an empty string.
         */
        public LiveRoomInfo(String JsonContent) {
            try {
                JSONObject jsonObject = new JSONObject(JsonContent);
                liveId = jsonObject.optLong("id");
                roomId = jsonObject.optLong("roomId");
                chatId = jsonObject.optLong("chatId");
                shareUrl = jsonObject.optString("shareUrl");
                name = jsonObject.optString("name");
                coverPath = jsonObject.optString("coverPath");
                nickName = jsonObject.optString("nickName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return " id= " + liveId + " roomId=  " + roomId + " chatId= " + chatId + " shareUrl " + shareUrl;
        }
    }

    @Override
    public String toString() {
        // No separator comes between the code and the room text, and a null roomInfo prints as
        // "null".
        return "ret = " + retCode + roomInfo;
    }

}
