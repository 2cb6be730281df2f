package com.ximalaya.ting.android.liveim.mic;

import com.ximalaya.ting.android.liveim.base.IBaseChatService;
import com.ximalaya.ting.android.liveim.base.IBindConnectionService;
import com.ximalaya.ting.android.liveim.base.IClientService;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;

/**
 * Mic ids are int in start, join and lockPosition but long elsewhere, so a long id must be
 * narrowed for those calls. The query methods take no callback and return nothing, so any answer
 * has to come back by another path, such as the registered listener. Actions report through their
 * ISendCallback.
 */
public interface IXmMicMessageService extends IClientService, IBindConnectionService, IBaseChatService<IMicMessageListener> {

    /**
     * 主动断开麦上直播 观众退出上麦
     *
     * @param liveId
     * @param iSendCallback
     */
    void leaveAnchorMic(long liveId, ISendCallback iSendCallback);

    /**
     * 获取群直播在线用户
     */
    void queryGroupOnlineUsers();

    /**
     * 发起主持人上麦 观众请求主麦
     *
     * @param micId
     * @param callback
     */
    void connectAnchor(long micId, ISendCallback callback);

    /**
     * 联系主持人 主持人拒绝连麦
     *
     * @param micId
     * @param toUid
     * @param callback
     */
    void cancelInviteAnchor(long micId, long toUid, ISendCallback callback);

    /**
     * 请求用户上麦 主持人邀请上麦
     *
     * @param micId
     * @param micName
     * @param callback
     */
    void inviteAnchor(long micId, String micName, ISendCallback callback);

    /**
     * 拒绝连接主持人 观众拒绝上麦
     *
     * @param micId
     * @param callback
     */
    void rejectAnchor(long micId, ISendCallback callback);

    /**
     * 通知主持人拒绝 主持人拒绝上麦
     *
     * @param micId
     * @param callback
     */
    void hangUp(long micId, ISendCallback callback);

    /**
     * 获取当前直播间状态
     */
    void queryMicStatus();

    /**
     * 获取在线用户
     */
    void queryOnlineUsers();

    /**
     * 获取麦上用户
     */
    void queryUserStatus();

    /**
     * 获取待上麦用户
     */
    void queryWaitUsers();

    /**
     * 开始直播
     * @param micId
     * @param iSendCallback
     */
    void start(int micId, ISendCallback iSendCallback);

    /**
     * 停止直播
     * @param iSendCallback
     */
    void stop(ISendCallback iSendCallback);

    /**
     * 主持人连接 主持人/嘉宾 请求上麦
     * @param micId
     * @param iSendCallback
     */
    void connect(long micId, ISendCallback iSendCallback);

    /**
     * 下麦操作
     * @param iSendCallback
     */
    void leave(ISendCallback iSendCallback);

    /**
     * 加入麦位
     * @param micId
     * @param type
     * @param iSendCallback
     */
    void join(int micId, int type, ISendCallback iSendCallback);

    /**
     * 锁麦操作
     * @param micId
     * @param lock
     * @param iSendCallback
     */
    void lockPosition(int micId, boolean lock, ISendCallback iSendCallback);

    /**
     * 禁言操作
     * @param micId
     * @param mute
     * @param iSendCallback
     */
    void mute(long micId, boolean mute, ISendCallback iSendCallback);

    /**
     * 自己禁言 开麦
     * @param mute
     * @param iSendCallback
     */
    void muteSelf(boolean mute, ISendCallback iSendCallback);
}
