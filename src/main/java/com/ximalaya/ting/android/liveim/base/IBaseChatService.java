package com.ximalaya.ting.android.liveim.base;

import com.ximalaya.ting.android.liveim.lib.callback.IJoinRoomStatusChangeListener;

/**
 * 聊天室基础方法接口
 *
 * @param <T> 注册接收消息的业务接口类
 */
public interface IBaseChatService<T>{

    /**
     * 最后一次发送聊天消息的时间戳，单位毫秒
     */
    long getLastSendWordMessageTimeInMillis();

    /**
     * 获取发言间隔时长，单位s
     */
    int getSendMessageCdInSecond();

    /**
     * 连接状态
     */
    boolean isConnected();
    /**
     * 注册聊天室消息监听器
     */
    void registerChatMessageListener(T listener);

    /**
     * 注册聊天室状态回调
     */
    void registerJoinStatusListener(IJoinRoomStatusChangeListener joinRoomStatusChangeListener);

    /**
     * 取消注册
     * @param listener 消息监听器对象 类型为T
     */
    void unregisterChatMessageListener(T listener);

    /**
     * 解注册
     */
    void unregisterJoinChatStatusListener(IJoinRoomStatusChangeListener joinRoomStatusChangeListener);

}
