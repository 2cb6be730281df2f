package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.Base.EntMode;
import ENT.Base.UserType;
import ENT.DrameRo.BattleInfo;
import ENT.DrameRo.BattleResult;
import ENT.DrameRo.BattleTime;
import ENT.DrameRo.CleanCharmValueReq;
import ENT.DrameRo.CleanCharmValueRsp;
import ENT.DrameRo.ConnectReq;
import ENT.DrameRo.ConnectRsp;
import ENT.DrameRo.DirectGiftComboOver;
import ENT.DrameRo.DirectGiftMsg;
import ENT.DrameRo.ExtraTimeReq;
import ENT.DrameRo.ExtraTimeRsp;
import ENT.DrameRo.FastConnectReq;
import ENT.DrameRo.FastConnectRsp;
import ENT.DrameRo.HangUpReq;
import ENT.DrameRo.HangUpRsp;
import ENT.DrameRo.HatUserMsg;
import ENT.DrameRo.InviteConnectReq;
import ENT.DrameRo.InviteConnectRsp;
import ENT.DrameRo.InviteJoinReq;
import ENT.DrameRo.InviteJoinRsp;
import ENT.DrameRo.InviteMsg;
import ENT.DrameRo.InviteRejectReq;
import ENT.DrameRo.InviteRejectRsp;
import ENT.DrameRo.InviteResultMsg;
import ENT.DrameRo.JoinReq;
import ENT.DrameRo.JoinRsp;
import ENT.DrameRo.LeaveReq;
import ENT.DrameRo.LeaveRsp;
import ENT.DrameRo.LockPositionReq;
import ENT.DrameRo.LockPositionRsp;
import ENT.DrameRo.MicSwitchReq;
import ENT.DrameRo.MicSwitchRsp;
import ENT.DrameRo.MuteReq;
import ENT.DrameRo.MuteRsp;
import ENT.DrameRo.MuteSelfReq;
import ENT.DrameRo.MuteSelfRsp;
import ENT.DrameRo.OnlineUserReq;
import ENT.DrameRo.OnlineUserRsp;
import ENT.DrameRo.PresideReq;
import ENT.DrameRo.PresideRsp;
import ENT.DrameRo.PresideTtlReq;
import ENT.DrameRo.PresideTtlRsp;
import ENT.DrameRo.StartBattleReq;
import ENT.DrameRo.StartBattleRsp;
import ENT.DrameRo.StartReq;
import ENT.DrameRo.StartRsp;
import ENT.DrameRo.StopBattleReq;
import ENT.DrameRo.StopBattleRsp;
import ENT.DrameRo.StopReq;
import ENT.DrameRo.StopRsp;
import ENT.DrameRo.UnPresideReq;
import ENT.DrameRo.UnPresideRsp;
import ENT.DrameRo.UserStatusSynRsp;
import ENT.DrameRo.UserStatusSyncReq;
import ENT.DrameRo.WaitUserReq;
import ENT.DrameRo.WaitUserRsp;
import ENT.DrameRo.WaitUserUpdate;

import RM.DrameRo.RoomStatusReq;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.live.common.lib.utils.NetworkErrorMessage;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntFastConnectRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteConnectRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntPresideRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.hall.net.INetEntMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.util.IdGenerator;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;

import java.util.HashMap;

/**
 * Sends entertainment-room requests over the chat-room connection and registers the protobuf
 * adapters for ENT responses and pushes. Each request gets a fresh id from IdGenerator.
 */
public class EntMessageManager implements INetEntMessageManager {
    /**
     * Shared by every instance and filled once by the static block below. It is keyed by fully
     * qualified class name, e.g. "ENT.DrameRo.JoinRsp". This field must stay above the static block,
     * because static initializers run in text order. If it were declared below, the map would
     * still be null when registerAdapter runs.
     */
    private static HashMap<String, BaseImMessageAdapter.AdapterEx> adapters = new HashMap<>();

    private ChatRoomConnectionManager connectionManager;

    /**
     * connectionManager must not be null, since it is used at once. Every instance hands the same
     * static map to its manager, so all instances register the same adapters.
     */
    public EntMessageManager(ChatRoomConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
        this.connectionManager.addAdapterEx(adapters);
    }

    static {
        // Response types are registered with a unique-id callback. The push types further down get
        // null instead.
        registerAdapter(PresideRsp.class, PresideRsp.ADAPTER, new PresideUniqueIdCallback());
        registerAdapter(UnPresideRsp.class, UnPresideRsp.ADAPTER, new UnPresideUniqueIdCallback());
        registerAdapter(PresideTtlRsp.class, PresideTtlRsp.ADAPTER, new PresideTtlUniqueIdCallback());
        registerAdapter(JoinRsp.class, JoinRsp.ADAPTER, new JoinUniqueIdCallback());
        registerAdapter(LeaveRsp.class, LeaveRsp.ADAPTER, new LeaveUniqueIdCallback());
        registerAdapter(WaitUserRsp.class, WaitUserRsp.ADAPTER, new WaitUserUniqueIdCallback());
        registerAdapter(ConnectRsp.class, ConnectRsp.ADAPTER, new ConnectUniqueIdCallback());
        registerAdapter(HangUpRsp.class, HangUpRsp.ADAPTER, new HangUpUniqueIdCallback());
        registerAdapter(UserStatusSynRsp.class, UserStatusSynRsp.ADAPTER, new UserStatusSynUniqueIdCallback());
        registerAdapter(MuteRsp.class, MuteRsp.ADAPTER, new MuteUniqueIdCallback());
        registerAdapter(MuteSelfRsp.class, MuteSelfRsp.ADAPTER, new MuteSelfUniqueIdCallback());
        registerAdapter(OnlineUserRsp.class, OnlineUserRsp.ADAPTER, new OnlineUserUniqueIdCallback());
        registerAdapter(LockPositionRsp.class, LockPositionRsp.ADAPTER, new LockPositionUniqueIdCallback());
        registerAdapter(StartRsp.class, StartRsp.ADAPTER, new StartUniqueIdCallback());
        registerAdapter(StopRsp.class, StopRsp.ADAPTER, new StopUniqueIdCallback());
        registerAdapter(StartBattleRsp.class, StartBattleRsp.ADAPTER, new StartBattleUniqueIdCallback());
        registerAdapter(StopBattleRsp.class, StopBattleRsp.ADAPTER, new StopBattleUniqueIdCallback());
        registerAdapter(CleanCharmValueRsp.class, CleanCharmValueRsp.ADAPTER, new CleanCharmValueUniqueIdCallback());
        registerAdapter(ExtraTimeRsp.class, ExtraTimeRsp.ADAPTER, new ExtraTimeUniqueIdCallback());
        registerAdapter(InviteJoinRsp.class, InviteJoinRsp.ADAPTER, new InviteJoinUniqueIdCallback());
        registerAdapter(InviteConnectRsp.class, InviteConnectRsp.ADAPTER, new InviteConnectUniqueIdCallback());
        registerAdapter(InviteRejectRsp.class, InviteRejectRsp.ADAPTER, new InviteRejectUniqueIdCallback());
        registerAdapter(FastConnectRsp.class, FastConnectRsp.ADAPTER, new FastConnectUniqueIdCallback());
        registerAdapter(MicSwitchRsp.class, MicSwitchRsp.ADAPTER, new MicSwitchUniqueIdCallback());

        // push message register
        registerAdapter(WaitUserUpdate.class, WaitUserUpdate.ADAPTER, null);
        registerAdapter(BattleTime.class, BattleTime.ADAPTER, null);
        registerAdapter(BattleInfo.class, BattleInfo.ADAPTER, null);
        registerAdapter(BattleResult.class, BattleResult.ADAPTER, null);
        registerAdapter(DirectGiftMsg.class, DirectGiftMsg.ADAPTER, null);
        registerAdapter(DirectGiftComboOver.class, DirectGiftComboOver.ADAPTER, null);
        registerAdapter(HatUserMsg.class, HatUserMsg.ADAPTER, null);
        registerAdapter(InviteMsg.class, InviteMsg.ADAPTER, null);
        registerAdapter(InviteResultMsg.class, InviteResultMsg.ADAPTER, null);
    }

    /**
     * Wraps the adapter with its optional unique-id callback. A later call for the same class
     * replaces the earlier entry, since the key is the class name.
     */
    private static void registerAdapter(Class<? extends Message> messageCls,
                                        ProtoAdapter adapter,
                                        BaseImMessageAdapter.IGetPbMsgUniqueIdCallback callback) {
        adapters.put(messageCls.getName(), new BaseImMessageAdapter.AdapterEx(adapter, callback));
    }

    /**
     * Nothing to start or stop here. Adapters are registered at class load and handed over in the
     * constructor.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Package-private helper that turns a possibly null Long into a primitive through
     * NumberUtil.longOrZero.
     */
    static long toPrimitiveLong(Long value) {
        return NumberUtil.longOrZero(value);
    }

    @Override
    public void repCleanCharmValue(final ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        // The same id goes into the request and into sendMessageToRoom. Take it once and use it
        // for both, as every request method here does.
        final long uniqueId = IdGenerator.nextId();
        CleanCharmValueReq req = new CleanCharmValueReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new CleanCharmValueResultCallback(this, callback));
    }

    @Override
    public void repPreside(final ChatRoomConnectionManager.ISendResultCallback<CommonEntPresideRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        PresideReq req = new PresideReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new PresideResultCallback(this, callback));
    }

    @Override
    public void reqConnect(long toUserId, final ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        ConnectReq req = new ConnectReq
                .Builder()
                .uniqueId(uniqueId)
                .toUserId(toUserId)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new ConnectResultCallback(this, callback));
    }

    @Override
    public void reqExtraTime(final ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        ExtraTimeReq req = new ExtraTimeReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new ExtraTimeResultCallback(this, callback));

    }

    @Override
    public void reqFastConnect(int micNo, int userTypeValue, final ChatRoomConnectionManager.ISendResultCallback<CommonEntFastConnectRsp> callback) {
        // 0 maps to mic user, 1 to guest and 2 to preside. Any other value, e.g. 7 or -1, falls
        // back to mic user. reqInviteJoin, reqJoin and toUserType repeat this mapping, so change
        // all four together.
        UserType userType = userTypeValue == 0 ? UserType.USER_TYPE_MICUSER
                : userTypeValue == 1 ? UserType.USER_TYPE_GUEST
                : userTypeValue == 2 ? UserType.USER_TYPE_PRESIDE: UserType.USER_TYPE_MICUSER;
        final long uniqueId = IdGenerator.nextId();
        FastConnectReq req = new FastConnectReq.Builder()
                .uniqueId(uniqueId)
                .micNo(micNo)
                .userType(userType)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new FastConnectCallback(this, callback));
    }

    @Override
    public void reqHangUp(long userId, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        HangUpReq req = new HangUpReq
                .Builder()
                .uniqueId(uniqueId)
                .toUserId(userId)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new HangUpResultCallback(this, callback));
    }

    @Override
    public void reqInviteConnect(ChatRoomConnectionManager.ISendResultCallback<CommonEntInviteConnectRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        InviteConnectReq req = new InviteConnectReq.Builder()
                .uniqueId(uniqueId)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new InviteConnectCallback(this, callback));
    }

    @Override
    public void reqInviteJoin(long toUserId, int userTypeValue, String toUserNickName, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        // Same int-to-UserType mapping as toUserType and reqFastConnect.
        UserType userType = userTypeValue == 0 ? UserType.USER_TYPE_MICUSER
                : userTypeValue == 1 ? UserType.USER_TYPE_GUEST
                : userTypeValue == 2 ? UserType.USER_TYPE_PRESIDE: UserType.USER_TYPE_MICUSER;
        InviteJoinReq req = new InviteJoinReq
                .Builder()
                .uniqueId(uniqueId)
                .toUserId(toUserId)
                .toUserNickName(toUserNickName)
                .userType(userType)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new InviteJoinResultCallback(this, callback));
    }

    @Override
    public void reqInviteRejectReq(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        InviteRejectReq req = new InviteRejectReq
                .Builder()
                .uniqueId(uniqueId)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new InviteRejectCallback(this, callback));
    }

    @Override
    public void reqJoin(int micNo, int userType, ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> callback) {
        // Same int-to-UserType mapping as toUserType and reqFastConnect.
        UserType reqUserType = userType == 0 ? UserType.USER_TYPE_MICUSER
                : userType == 1 ? UserType.USER_TYPE_GUEST
                : userType == 2 ? UserType.USER_TYPE_PRESIDE: UserType.USER_TYPE_MICUSER;
        final long uniqueId = IdGenerator.nextId();
        JoinReq req = new JoinReq
                .Builder()
                .uniqueId(uniqueId)
                .micNo(micNo)
                .userType(reqUserType)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new JoinResultCallback(this, callback));
    }

    @Override
    public void reqLeave(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        LeaveReq req = new LeaveReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new LeaveResultCallback(this, callback));
    }

    @Override
    public void reqLockSeat(int type, int micNo, boolean isLock, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        LockPositionReq req = new LockPositionReq.Builder()
                .uniqueId(uniqueId)
                .micNo(micNo)
                .isOpen(isLock)
                .userType(toUserType(type))
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new LockPositionResultCallback(this, callback));
    }

    @Override
    public void reqMicSwitch(int micType, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        MicSwitchReq req = new MicSwitchReq.Builder()
                .uniqueId(uniqueId)
                .micType(micType)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new MicSwitchCallback(this, callback));
    }

    @Override
    public void reqMuteSelf(boolean isMute, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        MuteSelfReq req = new MuteSelfReq.Builder()
                .uniqueId(uniqueId)
                .mute(isMute)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new MuteSelfResultCallback(this, callback));
    }

    @Override
    public void reqOnlineUserList(ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        OnlineUserReq req = new OnlineUserReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new OnlineUserResultCallback(this, callback));
    }

    @Override
    public void reqPresideTtl(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        PresideTtlReq req = new PresideTtlReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new PresideTtlResultCallback(this, callback));
    }

    @Override
    public void reqRoomOnlineCount(ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> callback) {
        final long uniqueId = IdGenerator.nextId();
        RoomStatusReq req = new RoomStatusReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new RoomStatusResultCallback(this, callback));
    }

    @Override
    public void reqStartBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        StartBattleReq req = new StartBattleReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new StartBattleResultCallback(this, callback));
    }

    @Override
    public void reqStartMode(int entMode, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        // 0 is none, 1 is battle and 2 is guest. Any other value, e.g. 3, sends the none mode. The
        // request field takes the enum's int value, not the enum itself.
        int reqEntMode = entMode == 0 ? EntMode.ENT_MODE_NONE.getValue()
                : entMode == 1 ? EntMode.ENT_MODE_BATTLE.getValue()
                : entMode == 2 ? EntMode.ENT_MODE_GUEST.getValue(): EntMode.ENT_MODE_NONE.getValue();
        final long uniqueId = IdGenerator.nextId();
        StartReq req = new StartReq.Builder()
                .uniqueId(uniqueId)
                .entMode(reqEntMode)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new StartResultCallback(this, callback));
    }

    @Override
    public void reqStopBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        StopBattleReq req = new StopBattleReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new StopBattleResultCallback(this, callback));
    }

    @Override
    public void reqStopMode(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        StopReq req = new StopReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new StopResultCallback(this, callback));
    }

    @Override
    public void reqSyncUserStatus(ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        UserStatusSyncReq req = new UserStatusSyncReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new UserStatusSynResultCallback(this, callback));
    }

    @Override
    public void reqUnPreside(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        UnPresideReq req = new UnPresideReq.Builder().uniqueId(uniqueId).build();
        connectionManager.sendMessageToRoom(uniqueId, req, new UnPresideCallback(this, callback));

    }

    @Override
    public void reqWaitUserList(int userType, ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> callback) {
        UserType reqUserType = toUserType(userType);
        final long uniqueId = IdGenerator.nextId();
        WaitUserReq req = new WaitUserReq.Builder()
                .uniqueId(uniqueId)
                .userType(reqUserType)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new WaitUserResultCallback(this, callback));
    }

    @Override
    public void requestMute(long toUserId, boolean isMute, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback) {
        final long uniqueId = IdGenerator.nextId();
        MuteReq req = new MuteReq.Builder()
                .uniqueId(uniqueId)
                .mute(isMute)
                .toUserId(toUserId)
                .build();
        connectionManager.sendMessageToRoom(uniqueId, req, new MuteResultCallback(this, callback));
    }

    // Code 2004 is reported with the common network error text.
    final String resolveMessage(int code, String message) {
        if (code == 2004) {
            return NetworkErrorMessage.getNetworkErrorMessage();
        } else {
            // Any other code returns the server text as given, null included.
            return message;
        }
    }

    /**
     * Out-of-range values default to USER_TYPE_MICUSER instead of failing. For example, 3 becomes
     * a mic-user request.
     */
    private UserType toUserType(int userType) {
        return userType == 0 ? UserType.USER_TYPE_MICUSER
                : userType == 1 ? UserType.USER_TYPE_GUEST
                : userType == 2 ? UserType.USER_TYPE_PRESIDE : UserType.USER_TYPE_MICUSER;
    }

}
