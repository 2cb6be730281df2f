package com.ximalaya.ting.android.live.conchugc.net;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntFastConnectRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteConnectRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntPresideRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.live.lib.chatroom.net.IBaseNet;

/**
 * 所有消息发送接口
 */
public interface INetEntMessageManager extends IBaseNet {

    /**
     * 加入房间
     */
    void reqJoin(int lockSeats, int remainTtl, ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> callback);

    /**
     * 发送离开房间
     */
    void reqLeave(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求房间在线人数
     */
    void reqRoomOnlineCount(ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> callback);

    /**
     * 请求在线用户列表
     */
    void reqOnlineUserList(ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> callback);

    /**
     * 请求房间等待用户列表
     */
    void reqWaitUserList(int pos,ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> callback);

    /**
     * 请求快速连麦
     */
    void reqFastConnect(int pos,int onMicUid,ChatRoomConnectionManager.ISendResultCallback<CommonEntFastConnectRsp> callback);

    /**
     * 请求邀请连麦
     */
    void reqInviteConnect(ChatRoomConnectionManager.ISendResultCallback<CommonEntInviteConnectRsp> callback);


    /**
     * 请求选择连麦
     */
    void reqConnect(long inviteUid, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求开始互动模式
     */
    void reqStartMode(int pos, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求结束互动模式
     */
    void reqStopMode(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求开始pk
     */
    void reqStartBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求结束Pk
     */
    void reqStopBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求切换麦位
     */
    void reqMicSwitch(int pos, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求邀请加入
     */
    void reqInviteJoin(long uid, int pos, String objName, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 拒绝邀请加入
     */
    void reqInviteRejectReq(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求挂断
     */
    void reqHangUp(long targetUid, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);


    /**
     * 请求上报清理魅力值信息
     */
    void repCleanCharmValue(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求静音
     */
    void requestMute(long uid,boolean muting, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求锁麦
     */
    void reqLockSeat(int pos,int operate ,boolean muting, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求主持人竞选
     */
    void repPreside(ChatRoomConnectionManager.ISendResultCallback<CommonEntPresideRsp> callback);

    /**
     * 请求取消主持人
     */
    void reqUnPreside(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 在线用户的主持人权限维持
     */
    void reqPresideTtl(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求加时
     */
    void reqExtraTime(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求同步在线用户状态
     */
    void reqSyncUserStatus(ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp> callback);

    /**
     * 请求静音自己
     */
    void reqMuteSelf(boolean muting, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);
}
