/*
 * Bridges the room's chat connection to the KTV receivers: onStart registers a PushListener on the
 * ChatRoomConnectionManager, each raw protobuf push of a known type is turned into its KTV model
 * by KtvMessageConverter, and dispatchMessage hands the model to every receiver in the list for
 * that type. Receivers live in one CopyOnWriteArrayList per type, filled and emptied through the
 * add and remove pairs. onStop unregisters the listener, so pushes arriving after it reach no one
 * even while receivers are still registered.
 */
package com.ximalaya.ting.android.live.ktv.manager.dispatcher.impl;

import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSingerPlaySong;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongList;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongListUpdate;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonWaitSingerConfirm;
import com.ximalaya.ting.android.live.ktv.manager.dispatcher.IKtvMessageDispatcherManager;
import com.squareup.wire.Message;
import com.ximalaya.ting.android.live.ktv.manager.message.impl.KtvMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.liveim.chatroom.IChatRoomMessageListener;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.CacheMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ENT.DrameRo.OnlineUserRsp;
import ENT.DrameRo.UserStatusSynRsp;
import ENT.DrameRo.WaitUserUpdate;
import RM.Ktv.SongListUpdate;

/**
 * Listens on the room's chat connection for the mic-queue pushes (seats, own status, wait list)
 * and the song-list updates, turns them into the KTV models and passes each to the receivers of
 * its type. Chat messages are left to the room's own dispatcher.
 */
public class MessageDispatcherManagerImpl implements IKtvMessageDispatcherManager {

    /**
     * Connection given at construction; the listener is registered on it in onStart and removed
     * from it in onStop.
     */
    private final ChatRoomConnectionManager connectionManager;
    /**
     * Created anew on each onStart; onStop unregisters the one made last, so onStart has to run
     * before onStop.
     */
    private PushListener pushListener;

    /**
     * One receiver list per message type. CopyOnWriteArrayList iterates over a snapshot, so a
     * receiver may remove itself or others during dispatch without a
     * ConcurrentModificationException; a receiver added during dispatch first hears the next
     * message.
     */
    private final List<IMessageReceiver<CommonKtvOnlineUserRsp>> onlineUserReceivers = new CopyOnWriteArrayList<>();
    private final List<IMessageReceiver<CommonKtvUserStatusSynRsp>> userStatusReceivers = new CopyOnWriteArrayList<>();
    private final List<IMessageReceiver<CommonKtvWaitUserUpdateMessage>> waitUserReceivers = new CopyOnWriteArrayList<>();
    private final List<IMessageReceiver<CommonSongListUpdate>> songListUpdateReceivers = new CopyOnWriteArrayList<>();
    private final List<IMessageReceiver<CommonSongList>> songListReceivers = new CopyOnWriteArrayList<>();
    private final List<IMessageReceiver<CommonWaitSingerConfirm>> waitSingerConfirmReceivers = new CopyOnWriteArrayList<>();
    private final List<IMessageReceiver<CommonSingerPlaySong>> singerPlaySongReceivers = new CopyOnWriteArrayList<>();
    private final List<IMessageReceiver<CommonRoomSongStatusRsp>> roomSongStatusReceivers = new CopyOnWriteArrayList<>();

    /**
     * Nothing is delivered until onStart registers the listener on this connection.
     */
    public MessageDispatcherManagerImpl(ChatRoomConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public void onStart() {
        pushListener = new PushListener();
        connectionManager.registerMessageListener(pushListener);
    }

    /**
     * Receiver lists are kept after this, so a later onStart resumes delivery to the same
     * receivers.
     */
    @Override
    public void onStop() {
        connectionManager.unregisterMessageListener(pushListener);
    }

    /**
     * Shared add for all eight lists: null is ignored and a receiver already present by equals is
     * not added again, so each receiver gets one call per message.
     */
    private static <T> void add(List<IMessageReceiver<T>> list, IMessageReceiver<T> receiver) {
        if (receiver != null && !list.contains(receiver)) {
            list.add(receiver);
        }
    }

    /**
     * Calls the receivers in the order they were added; an exception thrown by one stops the loop,
     * so later receivers miss that message.
     */
    private static <T> void dispatch(List<IMessageReceiver<T>> list, T message) {
        for (IMessageReceiver<T> receiver : list) {
            receiver.onMessageReceived(message);
        }
    }

    /**
     * Each add method passes its own typed list to the shared add, so a receiver registered for
     * one type hears only messages of that type.
     */
    @Override
    public void addOnlineUserNotifyMessageReceivedListener(IMessageReceiver<CommonKtvOnlineUserRsp> receiver) {
        add(onlineUserReceivers, receiver);
    }

    @Override
    public void removeOnlineUserNotifyMessageReceivedListener(IMessageReceiver<CommonKtvOnlineUserRsp> receiver) {
        // Removing a receiver that was never added leaves the list unchanged.
        onlineUserReceivers.remove(receiver);
    }

    @Override
    public void addCurrentUserStatusSyncMessageReceivedListener(IMessageReceiver<CommonKtvUserStatusSynRsp> receiver) {
        add(userStatusReceivers, receiver);
    }

    @Override
    public void removeCurrentUserStatusSyncMessageReceivedListener(IMessageReceiver<CommonKtvUserStatusSynRsp> receiver) {
        userStatusReceivers.remove(receiver);
    }

    @Override
    public void addWaitUserNotifyMessageReceivedListener(IMessageReceiver<CommonKtvWaitUserUpdateMessage> receiver) {
        add(waitUserReceivers, receiver);
    }

    @Override
    public void removeWaitUserNotifyMessageReceivedListener(IMessageReceiver<CommonKtvWaitUserUpdateMessage> receiver) {
        waitUserReceivers.remove(receiver);
    }

    @Override
    public void addSongListUpdateMessageReceivedListener(IMessageReceiver<CommonSongListUpdate> receiver) {
        add(songListUpdateReceivers, receiver);
    }

    @Override
    public void removeSongListUpdateMessageReceivedListener(IMessageReceiver<CommonSongListUpdate> receiver) {
        songListUpdateReceivers.remove(receiver);
    }

    @Override
    public void addSongListMessageReceivedListener(IMessageReceiver<CommonSongList> receiver) {
        add(songListReceivers, receiver);
    }

    @Override
    public void removeSongListMessageReceivedListener(IMessageReceiver<CommonSongList> receiver) {
        songListReceivers.remove(receiver);
    }

    @Override
    public void addWaitSingerConfirmMessageReceivedListener(IMessageReceiver<CommonWaitSingerConfirm> receiver) {
        add(waitSingerConfirmReceivers, receiver);
    }

    @Override
    public void removeWaitSingerConfirmMessageReceivedListener(IMessageReceiver<CommonWaitSingerConfirm> receiver) {
        waitSingerConfirmReceivers.remove(receiver);
    }

    @Override
    public void addSingerPlaySongMessageReceivedListener(IMessageReceiver<CommonSingerPlaySong> receiver) {
        add(singerPlaySongReceivers, receiver);
    }

    @Override
    public void removeSingerPlaySongMessageReceivedListener(IMessageReceiver<CommonSingerPlaySong> receiver) {
        singerPlaySongReceivers.remove(receiver);
    }

    @Override
    public void addRoomSongStatusRspMessageReceivedListener(IMessageReceiver<CommonRoomSongStatusRsp> receiver) {
        add(roomSongStatusReceivers, receiver);
    }

    @Override
    public void removeRoomSongStatusRspMessageReceivedListener(IMessageReceiver<CommonRoomSongStatusRsp> receiver) {
        roomSongStatusReceivers.remove(receiver);
    }

    /**
     * Hands one converted message to the receivers of its type.
     */
    void dispatchMessage(Object message) {
        // Types are tested in this order and only the first match is served, so a message never
        // goes to two lists; a CommonSongList, for example, reaches songListReceivers only. Any
        // other object, including null, is dropped.
        if (message instanceof CommonKtvOnlineUserRsp) {
            dispatch(onlineUserReceivers, (CommonKtvOnlineUserRsp) message);
        } else if (message instanceof CommonKtvUserStatusSynRsp) {
            dispatch(userStatusReceivers, (CommonKtvUserStatusSynRsp) message);
        } else if (message instanceof CommonKtvWaitUserUpdateMessage) {
            dispatch(waitUserReceivers, (CommonKtvWaitUserUpdateMessage) message);
        } else if (message instanceof CommonSongListUpdate) {
            dispatch(songListUpdateReceivers, (CommonSongListUpdate) message);
        } else if (message instanceof CommonSongList) {
            dispatch(songListReceivers, (CommonSongList) message);
        } else if (message instanceof CommonWaitSingerConfirm) {
            dispatch(waitSingerConfirmReceivers, (CommonWaitSingerConfirm) message);
        } else if (message instanceof CommonSingerPlaySong) {
            dispatch(singerPlaySongReceivers, (CommonSingerPlaySong) message);
        } else if (message instanceof CommonRoomSongStatusRsp) {
            dispatch(roomSongStatusReceivers, (CommonRoomSongStatusRsp) message);
        }
    }

    /**
     * Inner class so the listener can reach dispatchMessage and the receiver lists of this
     * instance.
     */
    private class PushListener implements IChatRoomMessageListener {

        @Override
        public void onGetPushChatMsg(Message message, String messageName) {
            // Stays null for any push type not tested below, so such pushes are ignored.
            Object converted = null;
            // Each raw type has its own converter in KtvMessageConverter; the class of the model
            // it returns picks the receiver list in dispatchMessage.
            if (message instanceof OnlineUserRsp) {
                converted = KtvMessageConverter.convertOnlineUserRsp((OnlineUserRsp) message);
            } else if (message instanceof UserStatusSynRsp) {
                converted = KtvMessageConverter.convertUserStatusSynRsp((UserStatusSynRsp) message);
            } else if (message instanceof WaitUserUpdate) {
                converted = KtvMessageConverter.convertWaitUserUpdate((WaitUserUpdate) message);
            } else if (message instanceof SongListUpdate) {
                converted = KtvMessageConverter.convertSongListUpdate((SongListUpdate) message);
            }
            // A converter that returns null drops the message as well.
            if (converted != null) {
                dispatchMessage(converted);
            }
        }

        /**
         * Chat, cache and custom messages get empty handlers, so only pushes passed to
         * onGetPushChatMsg reach the receivers.
         */
        @Override
        public void onChatMessageReceived(ChatMessage chatMessage) {
        }

        @Override
        public void onCacheMessageReceived(CacheMessage cacheMessage) {
        }

        @Override
        public void onCustomMessageReceived(CustomMessage customMessage) {
        }
    }
}
