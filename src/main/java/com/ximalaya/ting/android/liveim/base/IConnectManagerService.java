/*
 * The contract for the shared service that BaseChatService.bindConnectionService requires. It
 * hands out the connect manager and uses addConnectionCreateCallback to notify callers once a
 * manager exists. It also forwards join, leave, send, logger and release requests.
 */
package com.ximalaya.ting.android.liveim.base;

import com.ximalaya.ting.android.liveim.base.callback.IJoinChatRoomCallback;
import com.ximalaya.ting.android.liveim.base.model.JoinChatRoomConfig;
import com.ximalaya.ting.android.liveim.lib.IChatConnectManager;
import com.ximalaya.ting.android.liveim.lib.IConnectLogger;

public interface IConnectManagerService extends ISendMessageService, IClientService {

    void addConnectionCreateCallback(IConnectionCreateCallback callback);

    IChatConnectManager getConnectManager();

    void joinChatRoom(JoinChatRoomConfig config, IJoinChatRoomCallback callback);

    void leaveChatRoom(long roomId);

    void release();

    /**
     * 设置日志回调
     *
     * @param logger logger
     */
    void setLogger(IConnectLogger logger);
}
