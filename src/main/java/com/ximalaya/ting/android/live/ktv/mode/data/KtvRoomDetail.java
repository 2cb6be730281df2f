/*
 * Holds one KTV room's details and serves them through both the playback-source and room-detail
 * interfaces, so stream code and room code read the same object. Fields are public and are filled
 * either directly or by the JSON constructor. Most interface getters return those fields as they
 * are. Status and live type are fixed constants, and the room owner's uid serves as both host and
 * stream uid.
 */
package com.ximalaya.ting.android.live.ktv.mode.data;

import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;

import org.json.JSONObject;

public class KtvRoomDetail implements IPlaySourceInfo, IRoomDetail {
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
    public int roleType;
    public String bgImagePath;// 背景图
    public String coverPath; //封面图
    public String errorMsg;
    public int mode;
    public long xiaizhi;

    public KtvRoomDetail() {
    }

    /**
     * Fixed value that is not read from JSON, so every instance reports 9 whatever its data.
     */
    @Override
    public int getStatus() {
        return 9;
    }

    @Override
    public long getChatId() {
        return chatId;
    }

    @Override
    public long getHostUid() {
        return roomUid;
    }

    /**
     * Also a constant (5), independent of any field.
     */
    @Override
    public int getLiveType() {
        return 5;
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    /**
     * Returns the same uid as getHostUid, so the stream is attributed to the room owner.
     */
    @Override
    public long getStreamUid() {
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

    /**
     * The player's track info is the room's rule text.
     */
    @Override
    public String trackInfo() {
        return ruleInfo;
    }

    /**
     * Each field is set only when its key is present, so absent keys keep Java defaults (0, false,
     * null). Malformed JSON throws in the JSONObject constructor before any field is assigned, and
     * the catch leaves an all-default object instead of failing the caller.
     */
    public KtvRoomDetail(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("ruleInfo")) {
                ruleInfo = jsonObject.optString("ruleInfo");
            }
            if (jsonObject.has("chatId")) {
                chatId = jsonObject.optLong("chatId");
            }
            if (jsonObject.has("fmId")) {
                fmId = jsonObject.optLong("fmId");
            }
            if (jsonObject.has("popularity")) {
                popularity = jsonObject.optLong("popularity");
            }
            if (jsonObject.has("hasFavorited")) {
                hasFavorited = jsonObject.optBoolean("hasFavorited");
            }
            // The opt getters coerce convertible values, so "roomId":"42" yields 42, while a
            // non-numeric value yields 0 instead of throwing.
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optLong("roomId");
            }
            if (jsonObject.has("roomUid")) {
                roomUid = jsonObject.optLong("roomUid");
            }
            if (jsonObject.has("title")) {
                title = jsonObject.optString("title");
            }
            if (jsonObject.has("largeCoverUrl")) {
                largeCoverUrl = jsonObject.optString("largeCoverUrl");
            }
            if (jsonObject.has("middleCoverUrl")) {
                middleCoverUrl = jsonObject.optString("middleCoverUrl");
            }
            if (jsonObject.has("smallCoverUrl")) {
                smallCoverUrl = jsonObject.optString("smallCoverUrl");
            }
            if (jsonObject.has("onlineCount")) {
                onlineCount = jsonObject.optInt("onlineCount");
            }
            if (jsonObject.has("roleType")) {
                roleType = jsonObject.optInt("roleType");
            }
            if (jsonObject.has("bgImagePath")) {//背景图
                bgImagePath = jsonObject.optString("bgImagePath");
            }
            if (jsonObject.has("coverPath")) {//封面图
                coverPath = jsonObject.optString("coverPath");
            }
            if (jsonObject.has("xiaizhi")) {
                xiaizhi = jsonObject.optLong("xiaizhi");
            }
            if (jsonObject.has("mode")) {
                mode = jsonObject.optInt("mode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
