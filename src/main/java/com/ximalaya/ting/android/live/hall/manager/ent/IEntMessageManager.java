package com.ximalaya.ting.android.live.hall.manager.ent;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntFastConnectRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteConnectRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntPresideRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;

/**
 * Requests for the entertainment chat room. Each result comes back only through the callback
 * passed in, and the callback's type says what arrives. Most requests get only a
 * BaseCommonChatRsp. Online users, join, user status sync, invite connect, preside, fast connect
 * and the wait user list each have their own response type. The room online count arrives as a
 * CommonChatRoomOnlineStatusMessage.
 */
public interface IEntMessageManager extends IManager {
    /**
     * Key string for this manager. As an interface field it is implicitly public, static and
     * final, so every implementation shares the same value.
     */
    String NAME = "EntMessageManager";

    // 请求在线用户列表
    void reqOnlineUserList(ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> callback);

    // 申请上麦
    void reqJoin(int joinType, int seatIndex, ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> callback);

    // 下麦
    void reqLeave(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 挂断
    void reqHungUp(long targetUid, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 开启模式
    void reqStartMode(int modelType, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 关闭模式
    void reqStopMode(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);


    // 同步用户状态
    void reqSyncUserStatus(ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp> callback);


    // 申请连麦
    void reqConnect(long targetUid, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 邀请上麦
    void reqInviteJoin(long targetUid, int type, String roomName, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 拒绝邀请
    void reqInviteRejectReq(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 锁定麦位
    void reqLockSeat(int type, int lockState, boolean isFreeUp, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 请求麦上人闭麦
    void requestMute(long targetUid, boolean isMute, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 自己闭麦
    void reqMuteSelf(boolean isMute, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 邀请连麦
    void reqInviteConnect(ChatRoomConnectionManager.ISendResultCallback<CommonEntInviteConnectRsp> callback);

    // 主持人上麦
    void reqPreside(ChatRoomConnectionManager.ISendResultCallback<CommonEntPresideRsp> callback);

    // 延长时长
    void reqExtraTime(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 主持人下麦
    void reqUnPreside(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 开始对战
    void reqStartBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 结束对战
    void reqStopBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    // 操作麦位
    void reqMicSwitch(int micIndex, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);


    /**
     * Only a BaseCommonChatRsp comes back, so the caller gets no data specific to this request
     * beyond the common response.
     */
    void reqPresideTtl(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 获取当前房间在线人数
     */
    void reqRoomOnlineCount(ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> callback);


    // 快速上麦
    void reqFastConnect(int audioQuality, int isVoiceLock, ChatRoomConnectionManager.ISendResultCallback<CommonEntFastConnectRsp> callback);


    // 获取等待用户列表
    void reqWaitUserList(int micSwitch, ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> callback);

    // 清空魅力值
    void repCleanCharmValue(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

}
