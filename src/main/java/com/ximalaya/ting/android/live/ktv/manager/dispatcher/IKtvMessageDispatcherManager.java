/*
 * Declares the KTV room's message hub: a component registers an IMessageReceiver per message type
 * through the add methods and drops it with the matching remove method. Each pair covers one model
 * type, from online users and own mic status to song lists and song status. As an IManager it has
 * onStart and onStop, which in MessageDispatcherManagerImpl attach and detach the chat-connection
 * listener.
 */
package com.ximalaya.ting.android.live.ktv.manager.dispatcher;

import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSingerPlaySong;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongList;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongListUpdate;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonWaitSingerConfirm;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;

/**
 * Hands the KTV room's pushed messages (online users, own mic status, wait list, song list and song
 * status) to the receivers registered for each type.
 */
public interface IKtvMessageDispatcherManager extends IManager {

    String NAME = "IKtvMessageDispatcherManager";

    /**
     * Registers for online-user lists; in MessageDispatcherManagerImpl a null or already
     * registered receiver is ignored, so adding twice still gives one call per message.
     */
    void addOnlineUserNotifyMessageReceivedListener(IMessageReceiver<CommonKtvOnlineUserRsp> receiver);

    /**
     * Remove with the same receiver instance that was added, or it keeps being called after its
     * owner is done with the room.
     */
    void removeOnlineUserNotifyMessageReceivedListener(IMessageReceiver<CommonKtvOnlineUserRsp> receiver);

    void addCurrentUserStatusSyncMessageReceivedListener(IMessageReceiver<CommonKtvUserStatusSynRsp> receiver);

    void removeCurrentUserStatusSyncMessageReceivedListener(IMessageReceiver<CommonKtvUserStatusSynRsp> receiver);

    void addWaitUserNotifyMessageReceivedListener(IMessageReceiver<CommonKtvWaitUserUpdateMessage> receiver);

    void removeWaitUserNotifyMessageReceivedListener(IMessageReceiver<CommonKtvWaitUserUpdateMessage> receiver);

    void addSongListUpdateMessageReceivedListener(IMessageReceiver<CommonSongListUpdate> receiver);

    void removeSongListUpdateMessageReceivedListener(IMessageReceiver<CommonSongListUpdate> receiver);

    void addSongListMessageReceivedListener(IMessageReceiver<CommonSongList> receiver);

    void removeSongListMessageReceivedListener(IMessageReceiver<CommonSongList> receiver);

    void addWaitSingerConfirmMessageReceivedListener(IMessageReceiver<CommonWaitSingerConfirm> receiver);

    void removeWaitSingerConfirmMessageReceivedListener(IMessageReceiver<CommonWaitSingerConfirm> receiver);

    void addSingerPlaySongMessageReceivedListener(IMessageReceiver<CommonSingerPlaySong> receiver);

    void removeSingerPlaySongMessageReceivedListener(IMessageReceiver<CommonSingerPlaySong> receiver);

    void addRoomSongStatusRspMessageReceivedListener(IMessageReceiver<CommonRoomSongStatusRsp> receiver);

    void removeRoomSongStatusRspMessageReceivedListener(IMessageReceiver<CommonRoomSongStatusRsp> receiver);

    /**
     * Callback for one message type; MessageDispatcherManagerImpl calls it on the thread that
     * delivers the chat push, for every receiver of that type in the order they were added.
     */
    interface IMessageReceiver<T> {
        void onMessageReceived(T message);
    }
}
