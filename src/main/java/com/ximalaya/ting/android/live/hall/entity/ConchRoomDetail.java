package com.ximalaya.ting.android.live.hall.entity;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;

/**
 * Keeps this class and its members from being removed or renamed by code shrinking.
 */
@Keep
public class ConchRoomDetail implements IRoomDetail, IPlaySourceInfo {

    public String coverPath;

    public long fmId;
    public long chatId;
    public String title;
    public String notice;
    public String middleCoverUrl;
    public String largeCoverUrl;
    public String bgImagePath;
    public String smallCoverUrl;
    public String coverUrl;
    public long roomId;
    public String categoryName;
    public long popularity;
    public String uidAvater;// 主播头像
    public int onlineCount;
    public String categoryIconUrl;
    public boolean firstOpening;
    public long roomUid;
    public RoomUserInfo currentUserInfo;
    public RoomUserInfo ownerUserInfo;
    public String masterNicName;
    public long categoryId;
    public String ruleInfo;
    public int hotNum;
    public int gameId;
    public long zegoGameId;
    public int mode;
    public int roleType;
    public long userCount;
    public long totalCharmValue;
    public boolean hasFavorited;
    public long xiaizhi;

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
    public long getStreamUid() {
        return roomUid;
    }

    @Override
    public long getHostUid() {
        return roomUid;
    }

    @Override
    public int getLiveType() {
        return 5;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public int getStatus() {
        return 9;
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
    public long getChatId() {
        return chatId;
    }


    public static class RoomUserInfo {
        public long uid;
        public String nickname;
        public String samllAvatar;
        public String avatar;
    }
}
