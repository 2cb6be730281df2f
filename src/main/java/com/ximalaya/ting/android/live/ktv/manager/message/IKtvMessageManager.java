package com.ximalaya.ting.android.live.ktv.manager.message;

import com.ximalaya.ting.android.live.common.lib.base.listener.IResultCallback;
import com.ximalaya.ting.android.live.common.lib.entity.LiveCommonResultModel;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongItem;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.LinkedHashSet;

/**
 * The KTV room's requests over the chat room connection: mic queue (join, leave, connect, hang up,
 * wait list) and the song queue (order, delete, play, list). The room registers it under its simple
 * class name.
 */
public interface IKtvMessageManager extends IManager {

    String NAME = "IKtvMessageManager";

    /** Joins the mic queue at the given mic number in the given wait mode (normal or preside). */
    void reqJoin(int micNo, int waitMode, IDataCallBack<LiveCommonResultModel> callback);

    void reqLeave(IDataCallBack<LiveCommonResultModel> callback);

    /** Takes the preside seat. */
    void repPreside(IDataCallBack<LiveCommonResultModel> callback);

    void reqOnlineUserList(IDataCallBack<CommonKtvOnlineUserRsp> callback);

    void reqRoomSongStatus(IDataCallBack<CommonRoomSongStatusRsp> callback);

    /** The preside locks (isOpen false) or unlocks a seat. */
    void reqLockSeat(int micNo, boolean isOpen, int userType, IDataCallBack<LiveCommonResultModel> callback);

    /** The preside mutes or unmutes a user on mic. */
    void reqMute(long targetUid, boolean mute, IDataCallBack<LiveCommonResultModel> callback);

    void reqMuteSelf(boolean mute, IDataCallBack<LiveCommonResultModel> callback);

    /** Leaves the preside seat. */
    void reqUnPreside(IDataCallBack<LiveCommonResultModel> callback);

    /** The preside connects a waiting user to the mic. */
    void reqConnect(long targetUid, IDataCallBack<LiveCommonResultModel> callback);

    /** The preside takes a user off the mic. */
    void reqHangUp(long targetUid, IDataCallBack<LiveCommonResultModel> callback);

    /** The users waiting for the mic; waitMode -1 asks for all modes. */
    void reqWaitUserList(int waitMode, IDataCallBack<CommonKtvWaitUserRsp> callback);

    void orderSong(long songId, IKTVApiCallback callback);

    void deleteSong(long reqId, IResultCallback<Void> callback);

    void playSong(long reqId, IResultCallback<Void> callback);

    /** The ordered songs in queue order. */
    void reqSongList(IResultCallback<LinkedHashSet<CommonSongItem>> callback);
}
