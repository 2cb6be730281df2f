/*
 * Holds one IChatConnectManager per instance, created and initialised with the app context during
 * construction, and is the service that chat services bind to. addConnectionCreateCallback
 * notifies a caller at once if the manager exists, and otherwise queues it until
 * realInstanceConnectManager creates one. Join, leave, send, logger and release calls are passed
 * straight through to that manager; for a join, the config is first copied into an
 * ImJoinChatRoomData.
 */
package com.ximalaya.ting.android.liveim.base;

import android.content.Context;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.base.callback.IJoinChatRoomCallback;
import com.ximalaya.ting.android.liveim.base.model.JoinChatRoomConfig;
import com.ximalaya.ting.android.liveim.lib.IChatConnectManager;
import com.ximalaya.ting.android.liveim.lib.IConnectLogger;
import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;
import com.ximalaya.ting.android.liveim.lib.model.ImJoinChatRoomData;

import java.util.HashSet;

/**
 * 连接管理服务
 *
 * {@link #newConnectManager} 生成对应的连接管理器
 */
public class ConnectManagerService implements IClientService, IConnectManagerService {
    public static final boolean DEBUG = true;

    private Context mAppContext;
    private IChatConnectManager mChatConnectManager;
    /**
     * Created only when first needed. Being a HashSet, the same callback added twice is notified
     * once; it is emptied after notifying.
     */
    private HashSet<IConnectionCreateCallback> mConnectionCreateCallbacks;

    protected ConnectManagerService(Context context) {
        super();
        mAppContext = context;
        // The manager is assigned before init runs, and construction only finishes after both, so
        // a constructed instance returns a non-null getConnectManager.
        realInstanceConnectManager();
    }

    /**
     * Each call returns a new manager that has not been initialised; realInstanceConnectManager
     * follows it with init(mAppContext).
     */
    public static IChatConnectManager newConnectManager() {
        return new XmLiveConnectManager();
    }

    private void realInstanceConnectManager() {
        // The guard makes repeated calls do nothing once a manager exists.
        if (mChatConnectManager == null) {
            mChatConnectManager = newConnectManager();
            mChatConnectManager.init(mAppContext);

            if (mConnectionCreateCallbacks != null && mConnectionCreateCallbacks.size() > 0) {
                for (IConnectionCreateCallback callback : mConnectionCreateCallbacks) {
                    callback.onConnectionCreate(mChatConnectManager);
                }

                // Cleared so that each waiting callback is notified only once.
                mConnectionCreateCallbacks.clear();
            }
        }
    }

    /**
     * 新建服务的过程中获取不到连接管理器对象，
     * 需要回调接口，等待实例化
     *
     * @param callback callback
     */
    @Override
    public void addConnectionCreateCallback(IConnectionCreateCallback callback) {
        // The callback runs synchronously on the caller's thread, so BaseChatService's
        // onConnectionCreate has registered its listeners before this returns.
        if (mChatConnectManager != null) {
            callback.onConnectionCreate(mChatConnectManager);
            return;
        }

        if (mConnectionCreateCallbacks == null) {
            mConnectionCreateCallbacks = new HashSet<>();
        }

        mConnectionCreateCallbacks.add(callback);
    }

    @Override
    public IChatConnectManager getConnectManager() {
        return mChatConnectManager;
    }

    @Override
    public void joinChatRoom(JoinChatRoomConfig config, final IJoinChatRoomCallback callback) {
        // config must be non-null. Every field is copied from it except timestamp, which is set to
        // the wall-clock time of this call.
        ImJoinChatRoomData data = new ImJoinChatRoomData();
        data.appId = config.appId;
        data.roomId = config.roomId;
        data.token = config.token;
        data.nickname = config.nickname;
        data.userId = config.userId;
        data.version = config.version;
        data.timestamp = System.currentTimeMillis();
        data.isAnchorVisitor = config.isAnchorVisitor;
        data.playSource = config.playSource;
        data.deviceId = config.deviceId;
        data.extend = config.extend;
        data.cookie = config.cookie;
        // Maps the result: onFail becomes onJoinError with the same code and message, and
        // onSuccess becomes onJoinSuccess.
        mChatConnectManager.joinChatRoom(data, new EnterChatRoomResultCallback() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                callback.onJoinError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                callback.onJoinSuccess();
            }
        });
    }

    @Override
    public void leaveChatRoom(long id) {
        if (mChatConnectManager != null) {
            mChatConnectManager.leaveChatRoom(id);
        }
    }

    @Override
    public void setLogger(IConnectLogger iLogger) {
        if (mChatConnectManager != null) {
            mChatConnectManager.setLogger(iLogger);
        }
    }

    @Override
    public void release() {
        if (mChatConnectManager != null) {
            mChatConnectManager.release();
        }
    }

    @Override
    public <T extends Message> void sendIMMessage(long mChatId,
                                                    Message message,
                                                    IRequestResultCallBack<T> callback) {
        // No null check here; it relies on the manager created in the constructor.
        mChatConnectManager.sendIMMessage(mChatId, message, callback);
    }

    @Override
    public void sendIMNotify(long mChatId, Message message, IRequestResultCallBack<Boolean> callback) {
        mChatConnectManager.sendIMNotify(mChatId, message, callback);
    }
}
