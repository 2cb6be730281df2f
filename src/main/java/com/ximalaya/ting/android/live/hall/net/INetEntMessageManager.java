/*
 * Declares the asynchronous chat-room requests for a hall room. These cover muting, joining and
 * leaving a mic seat, switching mic state, and presiding or stopping presiding. They also cover
 * inviting and rejecting, fast connect and hang-up, locking seats, starting and stopping battles,
 * and fetching online and waiting user lists. Every method takes a
 * ChatRoomConnectionManager.ISendResultCallback as its last parameter, typed by the response
 * entity the caller expects. Results arrive through that callback rather than as return values.
 * Methods that only need an acknowledgement use BaseCommonChatRsp, while those that return data
 * use a specific entity such as CommonEntJoinRsp or CommonEntWaitUserRsp.
 */
package com.ximalaya.ting.android.live.hall.net;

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
import com.ximalaya.ting.android.live.lib.chatroom.net.IBaseNet;

/**
 * @description: 大厅房间消息管理
 */
public interface INetEntMessageManager extends IBaseNet {

    /**
     * Acts on another user chosen by reqTargetUid, unlike reqMuteSelf, which takes no uid and acts
     * on the caller. isMute picks between muting and unmuting that target, and the reply carries
     * only the base response type.
     */
    void requestMute(long reqTargetUid, boolean isMute,
                     ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 主播静音
     */
    void reqMuteSelf(boolean isMute, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求房间总在线人数
     */
    void reqRoomOnlineCount(ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> callback);

    /**
     * 请求上麦
     */
    void reqJoin(int speakerIndex,int createIndex, ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> callback);

    /**
     * 主动下麦
     */
    void reqLeave(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);


    /**
     * 切换麦克风状态
     */
    void reqMicSwitch(int code, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 房主激活房间
     */
    void repPreside(ChatRoomConnectionManager.ISendResultCallback<CommonEntPresideRsp> callback);

    /**
     * 房主取消激活房间
     */
    void reqUnPreside(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求快速上麦
     */
    void reqFastConnect(int anchorIndex, int type, ChatRoomConnectionManager.ISendResultCallback<CommonEntFastConnectRsp> callback);

    /**
     * 嘉宾挂麦
     */
    void reqHangUp(long reqTargetUid, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 邀请上麦
     */
    void reqConnect(long anchorId, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求延长上麦时间
     */
    void reqExtraTime(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 请求同步用户状态
     */
    void reqSyncUserStatus(ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp> callback);

    /**
     * 房主请求在线用户列表
     */
    void reqOnlineUserList(ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> callback);

    /**
     * 房主开麦指令
     */
    void reqStartMode(int micIndex, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 房主闭麦指令
     */
    void reqStopMode(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 发起邀请请求
     */
    void reqInviteJoin(long roomId, int clickSpeakerIndex, String traceInfo, ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 拒绝邀请
     */
    void reqInviteRejectReq(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 邀请上麦
     */
    void reqInviteConnect(ChatRoomConnectionManager.ISendResultCallback<CommonEntInviteConnectRsp> callback);

    /**
     * 房主清除魅力值指令
     */
    void repCleanCharmValue(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);
    /**
     * 锁定麦位
     */
    void reqLockSeat(int lock,int seatIndex,boolean type,ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * Takes no arguments beyond the callback. It is grouped with the preside requests but its
     * reply, like reqUnPreside's, is only the base response type, so callers get no
     * preside-specific payload back.
     */
    void reqPresideTtl(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);
    /**
     * 开始PK
     */
    void reqStartBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);
    /**
     * 停止PK
     */
    void reqStopBattle(ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> callback);

    /**
     * 获取排麦列表
     */
    void reqWaitUserList(int createIndex, ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> callback);

}
