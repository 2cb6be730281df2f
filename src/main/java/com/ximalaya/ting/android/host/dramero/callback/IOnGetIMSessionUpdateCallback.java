package com.ximalaya.ting.android.host.dramero.callback;

import com.ximalaya.ting.android.host.im.session.model.SessionInfo2;

import java.util.List;

/**
 * 更新会话列表相关回调
 */
public interface IOnGetIMSessionUpdateCallback {
    /**
     * 收到新的会话列表更新
     * @param data 聊天列表
     */
    void onGetSessionsUpdate(List<SessionInfo2> data);
    /**
     * 会话事件回调
     * @param event 事件类型
     * @param id uid or groupid
     * @param isSingle 是否为单聊
     */
    void onGetSessionEvent(int event,long id,int isSingle);
}
