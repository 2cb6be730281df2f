/*
 * Static mappers from wire messages with nullable boxed fields to the KTV room's plain models.
 * Small helpers turn null numbers, flags and enums into default values, and each response
 * converter builds its list by skipping entries that its item converter rejects. Seat, status and
 * wait-list converters return null for null input. The song list and update converters do not
 * check their input.
 */
package com.ximalaya.ting.android.live.ktv.manager.message.impl;

import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvMicUser;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSingerInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongItem;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongListUpdate;
import com.ximalaya.ting.android.live.lib.chatroom.net.proto.ProtoMessageParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import ENT.Base.OnlineUser;
import ENT.Base.UserType;
import ENT.Base.WaitUser;
import ENT.DrameRo.OnlineUserRsp;
import ENT.DrameRo.UserStatusSynRsp;
import ENT.DrameRo.WaitUserRsp;
import ENT.DrameRo.WaitUserUpdate;
import RM.Ktv.Model.SongItem;
import RM.Ktv.SongListRsp;
import RM.Ktv.SongListUpdate;

/**
 * Turns the mic-queue protocol messages (seats, own status, wait list) and the song list and its
 * updates into the KTV room's models. Boxed fields that are missing read as 0 / false; user types map to 0 mic user,
 * 1 guest, 2 preside.
 */
public class KtvMessageConverter {

    /**
     * An absent id and a real 0 read the same.
     */
    static long toLong(Long value) {
        return value == null ? 0 : value;
    }

    static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    static boolean toBoolean(Boolean value) {
        return value != null && value;
    }

    /**
     * A null enum reads as 0, the same value as the mic-user type.
     */
    static int toUserType(UserType type) {
        return type == null ? 0 : type.getValue();
    }

    /**
     * An empty seat is kept only when it is locked.
     */
    static CommonKtvMicUser convertOnlineUser(OnlineUser data) {
        // For example, userId null with locked null is dropped, while userId 0 with locked true is
        // kept as a locked seat with uid 0.
        if (data == null || (toLong(data.userId) <= 0 && !toBoolean(data.locked))) {
            return null;
        }
        CommonKtvMicUser user = new CommonKtvMicUser();
        user.mUid = toLong(data.userId);
        user.mNickname = data.nickname;
        user.mMicNo = toInt(data.micNo);
        user.mMuteType = ProtoMessageParser.toMuteTypeCode(data.muteType);
        user.mTotalCharmValue = toLong(data.totalCharmValue);
        user.mLocked = toBoolean(data.locked);
        return user;
    }

    /**
     * Wait users are not filtered by id; only a null entry is dropped, and only uid, nickname and
     * mic number are copied.
     */
    static CommonKtvMicUser convertWaitUser(WaitUser data) {
        if (data == null) {
            return null;
        }
        CommonKtvMicUser user = new CommonKtvMicUser();
        user.mUid = toLong(data.userId);
        user.mNickname = data.nickname;
        user.mMicNo = toInt(data.micNo);
        return user;
    }

    public static CommonKtvOnlineUserRsp convertOnlineUserRsp(OnlineUserRsp data) {
        if (data == null) {
            return null;
        }
        CommonKtvOnlineUserRsp message = new CommonKtvOnlineUserRsp();
        message.mResultCode = toInt(data.resultCode);
        message.mReason = data.reason;
        message.mUniqueId = toLong(data.uniqueId);
        message.mKtvMode = toInt(data.entMode);
        // Null when the preside seat is empty and unlocked.
        message.mPreside = convertOnlineUser(data.preside);
        List<CommonKtvMicUser> users = new ArrayList<>();
        if (data.onlineUsers != null) {
            for (OnlineUser item : data.onlineUsers) {
                CommonKtvMicUser user = convertOnlineUser(item);
                if (user != null) {
                    users.add(user);
                }
            }
        }
        // Never null, though it may be empty.
        message.mOnlineUserList = users;
        message.mTimestamp = toLong(data.timestamp);
        return message;
    }

    public static CommonKtvUserStatusSynRsp convertUserStatusSynRsp(UserStatusSynRsp data) {
        if (data == null) {
            return null;
        }
        CommonKtvUserStatusSynRsp message = new CommonKtvUserStatusSynRsp();
        message.mResultCode = toInt(data.resultCode);
        message.mReason = data.reason;
        message.mUniqueId = toLong(data.uniqueId);
        // Status and mute codes come from the shared parser, the same way convertOnlineUser maps
        // mute type.
        message.mUserStatus = ProtoMessageParser.toUserStatusCode(data.status);
        message.mMuteType = ProtoMessageParser.toMuteTypeCode(data.muteType);
        message.mUserType = toUserType(data.userType);
        message.mMicNo = toInt(data.micNo);
        message.mTimestamp = toLong(data.timestamp);
        return message;
    }

    public static CommonKtvWaitUserRsp convertWaitUserRsp(WaitUserRsp data) {
        if (data == null) {
            return null;
        }
        CommonKtvWaitUserRsp message = new CommonKtvWaitUserRsp();
        message.mResultCode = toInt(data.resultCode);
        message.mReason = data.reason;
        message.mUniqueId = toLong(data.uniqueId);
        message.mWaitType = toUserType(data.userType);
        List<CommonKtvMicUser> users = new ArrayList<>();
        if (data.waitUsers != null) {
            for (WaitUser item : data.waitUsers) {
                CommonKtvMicUser user = convertWaitUser(item);
                if (user != null) {
                    users.add(user);
                }
            }
        }
        message.mWaitUserList = users;
        message.mTimestamp = toLong(data.timestamp);
        return message;
    }

    public static CommonKtvWaitUserUpdateMessage convertWaitUserUpdate(WaitUserUpdate data) {
        if (data == null) {
            return null;
        }
        CommonKtvWaitUserUpdateMessage message = new CommonKtvWaitUserUpdateMessage();
        message.mAppId = toLong(data.appId);
        message.mRoomId = toLong(data.roomId);
        message.mUserType = toUserType(data.userType);
        // May be null when the update has no wait user.
        message.mWaitUser = convertWaitUser(data.waitUser);
        message.mIsJoin = toBoolean(data.isJoin);
        message.mTimestamp = toLong(data.timestamp);
        return message;
    }

    /**
     * data must not be null. Nested song and singer infos stay null when absent, and absent enums
     * read as 0.
     */
    static CommonSongItem convertSongItem(SongItem data) {
        CommonSongItem item = new CommonSongItem();
        item.reqId = toLong(data.reqId);
        if (data.songInfo != null) {
            item.songInfo = new CommonSongInfo();
            item.songInfo.songId = toLong(data.songInfo.songId);
            item.songInfo.songName = data.songInfo.songName;
            item.songInfo.songLength = toInt(data.songInfo.songLength);
            item.songInfo.playSongStatus = data.songInfo.playSongStatus == null ? 0 : data.songInfo.playSongStatus.getValue();
        }
        if (data.singerInfo != null) {
            item.singerInfo = new CommonSingerInfo();
            item.singerInfo.mUid = toLong(data.singerInfo.userId);
            item.singerInfo.mNickname = data.singerInfo.nickName;
            item.singerInfo.gender = data.singerInfo.gender == null ? 0 : data.singerInfo.gender.getValue();
        }
        return item;
    }

    /**
     * Iterates data.songList directly, so both data and its list must be non-null. The returned
     * set keeps the server's order.
     */
    public static LinkedHashSet<CommonSongItem> convertSongList(SongListRsp data) {
        LinkedHashSet<CommonSongItem> songs = new LinkedHashSet<>();
        for (SongItem item : data.songList) {
            songs.add(convertSongItem(item));
        }
        return songs;
    }

    public static CommonSongListUpdate convertSongListUpdate(SongListUpdate data) {
        CommonSongListUpdate update = new CommonSongListUpdate();
        // updateType and songItem must be present, because both are dereferenced without a null
        // check.
        update.updateType = data.updateType.getValue();
        update.songItem = convertSongItem(data.songItem);
        return update;
    }
}
