/*
 * Declares the messaging side of a mic-seat system. start takes a viewNum, users connect by user
 * id and join or leave a seat by index, seats can be locked, and users can be muted or hung up by
 * user id. Each action reports back through an ISendCallback, while the four query methods take no
 * callback.
 */
package com.ximalaya.ting.android.liveim.mic;

import com.ximalaya.ting.android.liveim.base.IBaseChatService;
import com.ximalaya.ting.android.liveim.base.IBindConnectionService;
import com.ximalaya.ting.android.liveim.base.IClientService;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;

public interface IMicMessageService extends IClientService, IBindConnectionService, IBaseChatService<IMicMessageListener> {
    void start(int viewNum, ISendCallback callback);
    void stop(ISendCallback callback);
    void connect(long userId,ISendCallback callback);
    void join(int micIndex,ISendCallback callback);
    void leave(ISendCallback callback);
    void lockPosition(int micIndex,boolean isLocked,ISendCallback callback);
    void muteSelf(boolean mute,ISendCallback callback);
    void queryOnlineUsers();
    void queryWaitUsers();
    void queryUserStatus();
    void queryMicStatus();
    void hangUp(long userId,ISendCallback callback);
    void mute(long userId,boolean mute,ISendCallback callback);
}
