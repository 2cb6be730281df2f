package com.ximalaya.ting.android.live.conchugc.entity;

import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;

import org.json.JSONObject;

/**
 * Room detail parsed from JSON. The host uid and the stream uid are both roomUid.
 */
public class EntRoomDetail implements IRoomDetail, IPlaySourceInfo {
    public String ruleInfo;
    public long chatId;
    public long fmId;
    public long popularity;
    public boolean hasFavorited;
    public long roomId;
    public long roomUid;
    public String title;
    public String largeCoverUrl;
    public String middleCoverUrl;
    public String smallCoverUrl;
    public int onlineCount;
    public int hotNum;
    public int roleType;
    public String bgImagePath;
    public String coverPath;
    public long xiaizhi;
    public int  mode;

    @Override
    public long getChatId() {
        return chatId;
    }

    @Override
    public long getHostUid() {
        return roomUid;
    }

    @Override
    public String largeCoverUrl() {
        return largeCoverUrl;
    }

    @Override
    public String middleCoverUrl() {
        return middleCoverUrl;
    }

    @Override
    public String smallCoverUrl() {
        return smallCoverUrl;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public int getLiveType() {
        // Fixed value, not read from JSON.
        return 5;
    }

    @Override
    public String trackInfo() {
        return ruleInfo;
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    public long getStreamUid() {
        return roomUid;
    }

    @Override
    public int getStatus() {
        // Fixed value, not read from JSON.
        return 9;
    }

    public EntRoomDetail() {
    }

    /**
     * Each field is set only if its key is present, so missing keys keep Java defaults (0, false,
     * null). Any parse failure is printed and swallowed. Fields parsed before the failure stay
     * set, the rest keep defaults, and the object is still built.
     */
    public EntRoomDetail(String detailJson) {
        try {
            JSONObject jsonObject = new JSONObject(detailJson);
            if (jsonObject.has("ruleInfo"))
                ruleInfo = jsonObject.optString("ruleInfo");
            if (jsonObject.has("chatId"))
                chatId = jsonObject.optLong("chatId");
            if (jsonObject.has("fmId"))
                fmId = jsonObject.optLong("fmId");
            if (jsonObject.has("popularity"))
                popularity = jsonObject.optLong("popularity");
            if (jsonObject.has("hasFavorited"))
                hasFavorited = jsonObject.optBoolean("hasFavorited");
            if (jsonObject.has("roomId"))
                roomId = jsonObject.optLong("roomId");
            if (jsonObject.has("roomUid"))
                roomUid = jsonObject.optLong("roomUid");
            if (jsonObject.has("title"))
                title = jsonObject.optString("title");
            if (jsonObject.has("largeCoverUrl"))
                largeCoverUrl = jsonObject.optString("largeCoverUrl");
            if (jsonObject.has("middleCoverUrl"))
                middleCoverUrl = jsonObject.optString("middleCoverUrl");
            if (jsonObject.has("smallCoverUrl"))
                smallCoverUrl = jsonObject.optString("smallCoverUrl");
            if (jsonObject.has("onlineCount"))
                onlineCount = jsonObject.optInt("onlineCount");
            if (jsonObject.has("hotNum"))
                hotNum = jsonObject.optInt("hotNum");
            if (jsonObject.has("roleType"))
                roleType = jsonObject.optInt("roleType");
            if (jsonObject.has("bgImagePath"))
                bgImagePath = jsonObject.optString("bgImagePath");
            if (jsonObject.has("coverPath"))
                coverPath = jsonObject.optString("coverPath");
            if (jsonObject.has("xiaizhi"))
                xiaizhi = jsonObject.optLong("xiaizhi");
            if (jsonObject.has("mode")) {
                this.mode = jsonObject.optInt("mode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
