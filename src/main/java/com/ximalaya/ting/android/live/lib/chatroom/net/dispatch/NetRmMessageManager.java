/*
 * Sends the room-status and room-mode requests over the chat-room connection and registers
 * decoders for the replies and room broadcasts. A static table maps each protobuf class name to
 * its Wire adapter, and only RoomStatusRsp carries an id reader; the constructor hands this table
 * to the connection manager. queryRoomStatus tags its request with a fresh id and routes the reply
 * through RoomStatusResultCallback, which validates it before the caller sees it. queryRoomMode
 * sends a notify and passes no callback.
 */
package com.ximalaya.ting.android.live.lib.chatroom.net.dispatch;

import RM.DrameRo.AnchorMsg;
import RM.DrameRo.AudienceMsg;
import RM.DrameRo.FloatScreen;
import RM.DrameRo.FollowerRedPacket;
import RM.DrameRo.GetRedPacket;
import RM.DrameRo.GiftBoxMsg;
import RM.DrameRo.GiftComboOver;
import RM.DrameRo.GiftLotMsg;
import RM.DrameRo.GiftMsg;
import RM.DrameRo.GiftMsgSp;
import RM.DrameRo.QueryRoomModeReq;
import RM.DrameRo.QueryRoomModeRsp;
import RM.DrameRo.RedPacket;
import RM.DrameRo.RoomStatusReq;
import RM.DrameRo.RoomStatusRsp;
import RM.DrameRo.ShareLiveRoom;
import RM.DrameRo.SystemMsg;
import RM.DrameRo.TimedRedPacket;
import RM.DrameRo.UserInfoUpdate;
import RM.DrameRo.UserJoin;
import RM.DrameRo.VersionUpdataForPattern;
import RM.DrameRo.VersionUpdataTips;
import RM.DrameRo.WelcomeMsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.util.IdGenerator;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.live.lib.chatroom.net.INetRmExtendMessageManager;

import java.util.HashMap;

public class NetRmMessageManager implements INetRmExtendMessageManager {

    /**
     * Static and keyed by class name. GiftMsgSp appears only in this table, not in
     * RmMessageManager's.
     */
    private static HashMap<String, BaseImMessageAdapter.AdapterEx> adapters = new HashMap<>();

    static {
        registerAdapter(RoomStatusRsp.class, RoomStatusRsp.ADAPTER, new RoomStatusUniqueIdResolver());
        registerAdapter(QueryRoomModeRsp.class, QueryRoomModeRsp.ADAPTER, null);
        registerAdapter(VersionUpdataTips.class, VersionUpdataTips.ADAPTER, null);
        registerAdapter(VersionUpdataForPattern.class, VersionUpdataForPattern.ADAPTER, null);

        registerAdapter(GiftMsg.class, GiftMsg.ADAPTER, null);
        registerAdapter(GiftMsgSp.class, GiftMsgSp.ADAPTER, null);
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
        registerAdapter(SystemMsg.class, SystemMsg.ADAPTER, null);
        registerAdapter(AudienceMsg.class, AudienceMsg.ADAPTER, null);
        registerAdapter(UserInfoUpdate.class, UserInfoUpdate.ADAPTER, null);
        registerAdapter(FloatScreen.class, FloatScreen.ADAPTER, null);

        registerAdapter(WelcomeMsg.class, WelcomeMsg.ADAPTER, null);
    }

    private static void registerAdapter(Class<? extends Message> messageType, ProtoAdapter adapter, BaseImMessageAdapter.IGetPbMsgUniqueIdCallback callback) {
        adapters.put(messageType.getName(), new BaseImMessageAdapter.AdapterEx(adapter, callback));
    }

    /**
     * Used by RoomStatusUniqueIdResolver to turn a reply's boxed uniqueId into a long via
     * NumberUtil.longOrZero.
     */
    static long uniqueIdOf(Long value) {
        return NumberUtil.longOrZero(value);
    }

    private ChatRoomConnectionManager connectionManager;


    /**
     * Called from RmMessageManager's constructor. connectionManager must be non-null, since it is
     * used here without a check.
     */
    public NetRmMessageManager(ChatRoomConnectionManager connectionManager){
        this.connectionManager = connectionManager;
        this.connectionManager.addAdapterEx(adapters);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void queryRoomStatus(long chatId, ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> callback) {
        // The same freshly generated id goes into the request body and is also the routing id
        // given to sendMessageToRoom. RoomStatusResultCallback then checks the reply before the
        // caller sees it.
        long uniqueId = IdGenerator.nextId();
        RoomStatusReq builder = new RoomStatusReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, builder, new RoomStatusResultCallback(this, callback));

    }

    @Override
    public void queryRoomMode(long uniqueId){
        // The argument becomes the request's roomId, and sendNotify gets a null callback, so this
        // method reports no outcome.
        QueryRoomModeReq builder = new QueryRoomModeReq.Builder().roomId(uniqueId).build();
        connectionManager.sendNotify(builder, null);
    }
}
