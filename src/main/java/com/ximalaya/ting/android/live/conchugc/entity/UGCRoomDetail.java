/*
 * Data holder for a UGC room, with public fields that are filled from outside. @Keep stops code
 * shrinking from removing or renaming these fields. The interface accessors map onto the fields,
 * so the same object serves as room detail and as play source.
 */
package com.ximalaya.ting.android.live.conchugc.entity;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;

@Keep
public class UGCRoomDetail implements IRoomDetail, IPlaySourceInfo {
    public boolean firstOpening;

    public long roomId;
    public long chatId;
    public int hotNum;//热度

    public int mode;

    public long fmId;
    public String bgImagePath;//背景
    public long roomUid;
    public String title;

     public String smallCoverUrl;//封面图
     public String middleCoverUrl;
     public String largeCoverUrl;
     public String notice;
    public String coverPath;

    public String uidAvater;
    public String masterNicName;
    public String coverUrl;
    public String ruleInfo;

    public String categoryName;
    public String categoryIconUrl;
    public long categoryId;

    public int onlineCount;//在线人数
    public boolean hasFavorited;

    public int roleType;
    public long xiaizhi;

    public RoomUserInfo currentUserInfo;
    public RoomUserInfo ownerUserInfo;

    public long popularity;//热度值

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
     * The stream uid and the host uid below both come from roomUid.
     */
    @Override
    public long getStreamUid() {
        return roomUid;
    }

    /**
     * trackInfo is backed by ruleInfo, not by a separate field.
     */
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

    @Override
    public long getHostUid() {
        return roomUid;
    }

    /**
     * Shape used by both currentUserInfo and ownerUserInfo.
     */
    public static class RoomUserInfo {
        public String samllAvatar;
        public long uid;
        public String nickname;
        public String avatar;
    }

    /**
     * Returns a constant, whatever the field values are.
     */
    @Override
    public int getLiveType() {
        return 5;
    }

    /**
     * Returns a constant status, whatever the field values are.
     */
    @Override
    public int getStatus() {
        return 9;
    }
}
