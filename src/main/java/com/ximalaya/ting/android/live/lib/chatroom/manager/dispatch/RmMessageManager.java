/*
 * Serves as the chat-room message facade that room code calls to send text, picture, emoji and
 * custom messages, to query history, and to ask for room status and mode. Sending and history
 * calls go straight to the shared ChatRoomConnectionManager. Status and mode queries go through a
 * NetRmMessageManager built on that same connection. A static table, filled once at class load,
 * maps each protobuf message class name to its Wire adapter and optional id reader, and each
 * instance hands that table to the connection manager.
 */
package com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch;

import RM.DrameRo.AnchorMsg;
import RM.DrameRo.AudienceMsg;
import RM.DrameRo.ChatMsg;
import RM.DrameRo.EmojiMsg;
import RM.DrameRo.FloatScreen;
import RM.DrameRo.FollowerRedPacket;
import RM.DrameRo.GetRedPacket;
import RM.DrameRo.GiftBoxMsg;
import RM.DrameRo.GiftComboOver;
import RM.DrameRo.GiftLotMsg;
import RM.DrameRo.GiftMsg;
import RM.DrameRo.QueryRoomModeRsp;
import RM.DrameRo.RedPacket;
import RM.DrameRo.RoomStatusRsp;
import RM.DrameRo.ShareLiveRoom;
import RM.DrameRo.SystemMsg;
import RM.DrameRo.TimedRedPacket;
import RM.DrameRo.UserInfoUpdate;
import RM.DrameRo.UserJoin;
import RM.DrameRo.VersionUpdataForPattern;
import RM.DrameRo.VersionUpdataTips;
import RM.DrameRo.WelcomeMsg;

import android.text.TextUtils;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.net.INetRmExtendMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.net.dispatch.NetRmMessageManager;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsg;
import com.ximalaya.ting.android.liveim.chatroom.message.SendDiyMessage;
import com.ximalaya.ting.android.liveim.chatroom.message.SendPicMessage;

import java.util.HashMap;

public class RmMessageManager implements IRmMessageManager {

    /**
     * Keyed by Class.getName(), so registering the same class twice keeps only the later entry.
     * Because the map is static, every instance passes the same map object.
     */
    private static HashMap<String, BaseImMessageAdapter.AdapterEx> adapters = new HashMap<>();

    static {
        // RoomStatusRsp is the only entry given an id reader, which pulls uniqueId out of each
        // decoded reply; all other entries are registered with null.
        registerAdapter(RoomStatusRsp.class, RoomStatusRsp.ADAPTER, new OnlineStatusUniqueIdCallback());
        registerAdapter(UserInfoUpdate.class, UserInfoUpdate.ADAPTER, null);
        registerAdapter(SystemMsg.class, SystemMsg.ADAPTER, null);

        registerAdapter(AudienceMsg.class, AudienceMsg.ADAPTER, null);
        registerAdapter(ChatMsg.class, ChatMsg.ADAPTER, null);
        registerAdapter(GiftMsg.class, GiftMsg.ADAPTER, null);
        registerAdapter(GiftComboOver.class, GiftComboOver.ADAPTER, null);
        registerAdapter(GiftBoxMsg.class, GiftBoxMsg.ADAPTER, null);
        registerAdapter(GiftLotMsg.class, GiftLotMsg.ADAPTER, null);
        registerAdapter(RedPacket.class, RedPacket.ADAPTER, null);
        registerAdapter(FollowerRedPacket.class, FollowerRedPacket.ADAPTER, null);
        registerAdapter(GetRedPacket.class, GetRedPacket.ADAPTER, null);
        registerAdapter(TimedRedPacket.class, TimedRedPacket.ADAPTER, null);
        registerAdapter(ShareLiveRoom.class, ShareLiveRoom.ADAPTER, null);
        registerAdapter(UserJoin.class, UserJoin.ADAPTER, null);
        registerAdapter(AnchorMsg.class, AnchorMsg.ADAPTER, null);
        registerAdapter(FloatScreen.class, FloatScreen.ADAPTER, null);
        registerAdapter(VersionUpdataTips.class, VersionUpdataTips.ADAPTER, null);
        registerAdapter(VersionUpdataForPattern.class, VersionUpdataForPattern.ADAPTER, null);
        registerAdapter(QueryRoomModeRsp.class, QueryRoomModeRsp.ADAPTER, null);
        registerAdapter(EmojiMsg.class, EmojiMsg.ADAPTER, null);

        registerAdapter(WelcomeMsg.class, WelcomeMsg.ADAPTER, null);
    }

    private static void registerAdapter(Class<? extends Message> messageType, ProtoAdapter adapter, BaseImMessageAdapter.IGetPbMsgUniqueIdCallback callback) {
        adapters.put(messageType.getName(), new BaseImMessageAdapter.AdapterEx(adapter, callback));
    }

    /**
     * Used by OnlineStatusUniqueIdCallback, which passes the reply's boxed uniqueId here to go
     * through NumberUtil.longOrZero.
     */
    static long uniqueIdOf(Long value) {
        return NumberUtil.longOrZero(value);
    }

    private ChatRoomConnectionManager connectionManager;
    private INetRmExtendMessageManager netManager;

    /**
     * The connection manager must be non-null, since it is dereferenced here without a check.
     * NetRmMessageManager registers its own table in its constructor, so the connection manager
     * receives the net table first and this class's table second.
     */
    public RmMessageManager(ChatRoomConnectionManager connectionManager){
        this.connectionManager = connectionManager;
        netManager = new NetRmMessageManager(this.connectionManager);
        this.connectionManager.addAdapterEx(adapters);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Without an id, the message goes through the connection's general send; the overload below
     * routes by uniqueId via sendMessageToRoom. Both do nothing, and never call back, when no
     * connection manager is set.
     */
    @Override
    public <T extends Message> void sendMessage(Message message, ChatRoomConnectionManager.ISendResultCallback<T> callback){
        if (connectionManager != null){
            connectionManager.sendMessage(message, callback);
        }
    }

    @Override
    public <T extends Message> void sendMessage(long uniqueId, Message message, ChatRoomConnectionManager.ISendResultCallback<T> callback){
        if (connectionManager != null){
            connectionManager.sendMessageToRoom(uniqueId, message, callback);
        }
    }

    /**
     * Wraps the caller's callback in OnlineStatusCallback, which forwards results unchanged. The
     * uniqueId given here is passed on as the net manager's chatId argument.
     */
    @Override
    public void queryRoomStatus(long uniqueId, ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> callback){
        netManager.queryRoomStatus(uniqueId, new OnlineStatusCallback(this, callback));
    }

    @Override
    public void queryHistroyMessage(long chatId, long start, long end, int limit, int order, boolean del, ChatRoomConnectionManager.ISendResultCallback<HistoryMsg> callback) {
        if (connectionManager != null){
            connectionManager.queryHistoryMessage(chatId, start, end, limit, order, del, callback);
        }
    }


    /**
     * The net manager sends this as a notify with no callback, so nothing here reports whether it
     * succeeded.
     */
    @Override
    public void queryRoomMode(long uniqueId){
        netManager.queryRoomMode(uniqueId);
    }


    /**
     * Uses -1 for width and height when the caller has no image size.
     */
    @Override
    public void sendPicMessage(String url, ChatRoomConnectionManager.ISendMessageCallback callback){
        sendPicMessage(url, -1, -1, callback);
    }

    @Override
    public void sendEmojiMsg(String emojiId, ChatRoomConnectionManager.ISendMessageCallback callback) {
        // An empty or null emoji id, or no connection, returns early without invoking the
        // callback.
        if (connectionManager == null || TextUtils.isEmpty(emojiId)){
            return;
        }
        connectionManager.sendEmojiMessage(emojiId, callback);
    }

    @Override
    public void sendPicMessage(String url, int width, int height, ChatRoomConnectionManager.ISendMessageCallback callback){
        // Same early return as for emoji: an empty url means the callback never fires.
        if (connectionManager == null || TextUtils.isEmpty(url)){
            return;
        }
        SendPicMessage sendPicMessage = new SendPicMessage();
        sendPicMessage.url = url;
        sendPicMessage.width = width;
        sendPicMessage.height = height;
        connectionManager.sendPicMessage(sendPicMessage, callback);
    }

    @Override
    public void sendChatTextMessage(String msgContent, ChatRoomConnectionManager.ISendMessageCallback callback) {

        // Unlike picture and emoji sends, the text content is not checked for emptiness here and
        // is passed on as given.
        if (connectionManager != null) {
            connectionManager.sendChatTextMessage(msgContent, callback);
        }
    }

    /**
     * Reports false when there is no connection manager.
     */
    @Override
    public boolean inCd(){
        return connectionManager != null && connectionManager.isSendCoolingDown();
    }

    @Override
    public void sendDiyMessage(String content, ChatRoomConnectionManager.ISendMessageCallback callback) {
        if (connectionManager != null) {
            // Wraps the raw content string in a SendDiyMessage; the content is not checked for
            // null or empty.
            SendDiyMessage msg = new SendDiyMessage();
            msg.mMsgContent = content;
            connectionManager.sendDiyMessage(msg, callback);
        }
    }

}
