/*
 * Serves the entertainment-room requests of IEntMessageManager by handing each one to a network
 * message manager built over the given chat-room connection. Each request method wraps the
 * caller's result callback in a small per-request callback object built from this manager and that
 * callback. It then passes the wrapper and the request arguments to the matching network method.
 * onStart and onStop are forwarded to the same network manager. The only state is the connection
 * and the network manager, and both are set once in the constructor.
 */
package com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntFastConnectRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteConnectRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntPresideRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.net.INetEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.net.callback.EntMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;

public class EntMessageManagerImpl implements IEntMessageManager {
    /**
     * The owner passes this connection in, and it is kept so the network manager can be built over
     * it.
     */
    private ChatRoomConnectionManager connectionManager;
    /**
     * Does the actual sending. It is set in the constructor and shared by every request method.
     */
    private INetEntMessageManager netMessageManager;

    public EntMessageManagerImpl(ChatRoomConnectionManager chatRoomConnectionManager) {
        this.connectionManager = chatRoomConnectionManager;
        // Built from the stored connection, so both fields refer to the same chat-room link.
        this.netMessageManager = new EntMessageManager(this.connectionManager);
    }

    @Override
    public void onStart() {
        INetEntMessageManager iNetEntMessageManager = this.netMessageManager;
        // The null check guards the forward. The constructor assigns the field, so here the call
        // reaches the network manager.
        if (iNetEntMessageManager != null) {
            iNetEntMessageManager.onStart();
        }
    }

    @Override
    public void reqStartMode(int i, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        // Requests with a plain BaseCommonChatRsp result, like this one, use
        // ForwardingRspCallback. The int argument is passed on untouched.
        this.netMessageManager.reqStartMode(i, new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqStartBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqStartBattle(new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqMuteSelf(boolean mute, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqMuteSelf(mute, new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void requestMute(long userId, boolean mute, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.requestMute(userId, mute, new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqStopBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqStopBattle(new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqStopMode(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqStopMode(new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqSyncUserStatus(ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp> iSendResultCallback) {
        // Typed responses get their own wrapper class. Here SyncUserStatusCallback matches the
        // CommonEntUserStatusSynRsp callback type.
        this.netMessageManager.reqSyncUserStatus(new SyncUserStatusCallback(this, iSendResultCallback));
    }

    @Override
    public void reqOnlineUserList(ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> iSendResultCallback) {
        // Writes a debug log entry before sending. The request itself then goes out like the
        // others.
        LiveHelper.Logger2.log("dev reqOnlineUserList");
        this.netMessageManager.reqOnlineUserList(new OnlineUserRspCallback(this, iSendResultCallback));
    }

    @Override
    public void repCleanCharmValue(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.repCleanCharmValue(new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqHungUp(long userId, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        // The public name reqHungUp maps to the network method reqHangUp. It uses HungUpCallback
        // rather than ForwardingRspCallback.
        this.netMessageManager.reqHangUp(userId, new HungUpCallback(this, iSendResultCallback));
    }

    @Override
    public void reqInviteConnect(ChatRoomConnectionManager.ISendResultCallback<CommonEntInviteConnectRsp> iSendResultCallback) {
        this.netMessageManager.reqInviteConnect(new InviteConnectRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqInviteJoin(long userId, int i, String str, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        // The user id, int and string arguments go to the network layer unchanged and in the same
        // order.
        this.netMessageManager.reqInviteJoin(userId, i, str, new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqInviteRejectReq(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqInviteRejectReq(new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqJoin(int i, int i2, ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> iSendResultCallback) {
        // Both int arguments are forwarded in order. The join result arrives typed as
        // CommonEntJoinRsp through JoinCallback.
        this.netMessageManager.reqJoin(i, i2, new JoinCallback(this, iSendResultCallback));
    }

    @Override
    public void reqLeave(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqLeave(new LeaveCallback(this, iSendResultCallback));
    }

    @Override
    public void reqLockSeat(int i, int i2, boolean lock, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        // The two ints and the lock flag are passed straight through. No range or state check
        // happens in this class.
        this.netMessageManager.reqLockSeat(i, i2, lock, new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqMicSwitch(int i, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqMicSwitch(i, new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqPreside(ChatRoomConnectionManager.ISendResultCallback<CommonEntPresideRsp> iSendResultCallback) {
        // reqPreside maps to the network method repPreside.
        this.netMessageManager.repPreside(new PresideRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqPresideTtl(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqPresideTtl(new PresideTtlCallback(this, iSendResultCallback));
    }

    @Override
    public void reqUnPreside(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqUnPreside(new UnPresideCallback(this, iSendResultCallback));
    }

    @Override
    public void reqWaitUserList(int i, ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> iSendResultCallback) {
        this.netMessageManager.reqWaitUserList(i, new WaitUserListCallback(this, iSendResultCallback));
    }

    @Override
    public void onStop() {
        INetEntMessageManager iNetEntMessageManager = this.netMessageManager;
        // Mirrors onStart: stop goes to the same network manager.
        if (iNetEntMessageManager != null) {
            iNetEntMessageManager.onStop();
        }
    }

    @Override
    public void reqConnect(long userId, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        // Connect results go through ConnectCallback. It hands the response or the error straight
        // to the caller's callback, and does nothing when that callback is null.
        this.netMessageManager.reqConnect(userId, new ConnectCallback(this, iSendResultCallback));
    }

    @Override
    public void reqRoomOnlineCount(ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> iSendResultCallback) {
        // The online count comes back as CommonChatRoomOnlineStatusMessage, a chat-room type
        // rather than one of the ent proto responses.
        this.netMessageManager.reqRoomOnlineCount(new RoomOnlineCountCallback(this, iSendResultCallback));
    }

    @Override
    public void reqExtraTime(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> iSendResultCallback) {
        this.netMessageManager.reqExtraTime(new ForwardingRspCallback(this, iSendResultCallback));
    }

    @Override
    public void reqFastConnect(int i, int i2, ChatRoomConnectionManager.ISendResultCallback<CommonEntFastConnectRsp> iSendResultCallback) {
        // Both int arguments are forwarded in order. The typed fast-connect response comes back
        // through FastConnectRspCallback.
        this.netMessageManager.reqFastConnect(i, i2, new FastConnectRspCallback(this, iSendResultCallback));
    }
}
