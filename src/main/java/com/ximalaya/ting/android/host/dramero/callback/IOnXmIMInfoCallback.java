package com.ximalaya.ting.android.host.dramero.callback;

import com.ximalaya.ting.android.host.dramero.model.message.ImBroadcastMessage;
import com.ximalaya.ting.android.host.dramero.model.message.ImGroupMessage;
import com.ximalaya.ting.android.host.dramero.model.message.ImSingleMessage;

import java.util.List;

/**
 * 消息接收回调
 */
public interface IOnXmIMInfoCallback {
    /**
     * 收到新的单聊数据
     */
    void onGetNewSingleMsgs(List<ImSingleMessage> msgList);

    /**
     * 收到新的群聊消息
     */
    void onGetNewGroupMsgs(List<ImGroupMessage> msgList);

    /**
     * 收到系统/公告消息
     */
    void onNewSystemMessage(ImBroadcastMessage message, boolean needAlert);

    /**
     * 被踢下线
     */
    void onKickOut();

    /**
     * 连接状态变化
     * @param status 连接状态
     */
    void onConnStatusChanged(int status);

    /**
     * 消息同步扫尾工作
     * @param sessionType 同步类型
     */
    void onSessionMsgSyncDone(int sessionType, boolean isSync);
}
