/*
 * A chat-room service base that works on top of a shared connection-manager service. Once
 * bindConnectionService supplies that service, it gets the IChatConnectManager, either at once or
 * later through onConnectionCreate. It then gives the manager the protobuf parse adapters filled
 * in by the subclass, and registers itself for pushed messages and room status. Each pushed
 * message goes through parsePbMessage: a non-null ImMessage goes to the subclass's
 * dispatchMessage, and a null result sends the raw message to dispatchOriginalMessage. Join, leave
 * and send requests are forwarded to the bound service, so they only take effect after
 * bindConnectionService has run.
 */
package com.ximalaya.ting.android.liveim.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.liveim.base.callback.IJoinChatRoomCallback;
import com.ximalaya.ting.android.liveim.base.model.JoinChatRoomConfig;
import com.ximalaya.ting.android.liveim.entity.ImMessage;
import com.ximalaya.ting.android.liveim.lib.IChatConnectManager;
import com.ximalaya.ting.android.liveim.lib.request.ChatRoomUrls;
import com.ximalaya.ting.android.liveim.lib.callback.IGetChatRoomStatusChangeListener;
import com.ximalaya.ting.android.liveim.lib.callback.IJoinRoomStatusChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 处理了与基础连接服务相关的能力
 */
public abstract class BaseChatService<T> implements ILoginService,
        IClientService, ISendMessageService, IBaseChatService<T>,
        IBindConnectionService, IConnectionCreateCallback, IChatMessageFilterListener, IConnectManagerProvider, IGetChatRoomStatusChangeListener {
    public static final boolean DEBUG = true;
    /**
     * Filled by the subclass's initPbAdapters during construction, then given to the connect
     * manager as a whole in addMsgParseAdapterToConnection.
     */
    protected HashMap<String, BaseImMessageAdapter.AdapterEx> mPbParseAdapterMap = new HashMap<>();

    /**
     * Copy-on-write lists let the loops over listeners run while other code registers or
     * unregisters, including from inside a callback, without a ConcurrentModificationException.
     */
    private List<IJoinRoomStatusChangeListener> mChatRoomStatusListeners = new CopyOnWriteArrayList<>();
    /**
     * Listeners of the subclass's type T, kept free of duplicates by registerChatMessageListener;
     * subclasses read this list when dispatching.
     */
    protected List<T> mCommonMessageListeners = new CopyOnWriteArrayList<>();
    /**
     * Returned as-is by getSendMessageCdInSecond; nothing in this class writes it, so it stays 0
     * unless a subclass sets it.
     */
    protected int mSendMessageCd;
    protected long mLastSendWordMessageTimeInMillis;
    private boolean isJoining;
    private Context mAppContext;

    private IChatConnectManager mChatConnectManager;
    private IConnectManagerService mConnectManagerService;

    /**
     * initPbAdapters is abstract and called from this constructor, so a subclass override runs
     * before the subclass's own field initializers; it should only touch the map it is given.
     */
    protected BaseChatService(Context appContext) {
        super();
        mAppContext = appContext;
        initPbAdapters(mPbParseAdapterMap);
    }

    /**
     * Returns at once when a manager is already cached or no service is bound. If the bound
     * service has no manager yet, this object is queued as a creation callback, and
     * registerListeners then runs later from onConnectionCreate.
     */
    private void initChatConnectManager() {
        // 未绑定连接服务时无法获取连接管理器
        if (mChatConnectManager != null || mConnectManagerService == null) {
            return;
        }

        mChatConnectManager = mConnectManagerService.getConnectManager();
        if (mChatConnectManager != null) {
            registerListeners();
        } else {
            mConnectManagerService.addConnectionCreateCallback(this);
        }
    }

    /**
     * 注册必要监听器
     * 因为依赖mChatConnectManager
     */
    private void registerListeners() {
        addMsgParseAdapterToConnection();

        // 聊天室消息
        mChatConnectManager.registerGetNewProtoMsgListener(this);
        // 登录状态
        mChatConnectManager.registerChatRoomStatusListener(this);
    }

    /**
     * Protected so subclasses can change how adapters are attached; it is only reached from
     * registerListeners, after mChatConnectManager is non-null.
     */
    protected void addMsgParseAdapterToConnection() {
        mChatConnectManager.addMsgParseAdapter(mPbParseAdapterMap);
    }

    @Override
    public final void bindConnectionService(IClientService service) {
        // instanceof is false for null, so a null service also ends in the RuntimeException, as
        // does any IClientService that is not an IConnectManagerService.
        if (service instanceof IConnectManagerService) {
            mConnectManagerService = ((IConnectManagerService) service);

            initChatConnectManager();
        } else {
            throw new RuntimeException("connectService must an instance of IConnectManagerService");
        }
    }

    @Override
    public IChatConnectManager getConnectManager() {
        // Uses the cached manager first. Otherwise it asks the bound service directly, without
        // caching the result or registering listeners. It returns null when no service is bound.
        if (mChatConnectManager != null) {
            return mChatConnectManager;
        }

        if (mConnectManagerService != null) {
            return mConnectManagerService.getConnectManager();
        }

        return null;
    }

    @Override
    public long getLastSendWordMessageTimeInMillis() {
        return mLastSendWordMessageTimeInMillis;
    }

    @Override
    public int getSendMessageCdInSecond() {
        return mSendMessageCd;
    }

    @Override
    public boolean isConnected() {
        // False until a manager has been obtained, whatever the real connection state is.
        return mChatConnectManager != null && mChatConnectManager.isConnected();
    }

    @Override
    public void isTestEnvironment(boolean isTest) {
        IMDevelopeEnviromentConstants.switchDevelopEnvironment(isTest ? 4 : 1);
    }

    @Override
    public void joinChatRoom(final JoinChatRoomConfig config, final IJoinChatRoomCallback callback) {
        // While isJoining is true the request is dropped, and the callback is never called;
        // onConnectionCreate resets it to false.
        if (isJoining) {
            return;
        }

        Log.e("ChatService", "JoinChatRoomConfig: " + config);

        // Tries again to get the manager, in case the service was bound before its manager
        // existed.
        if (mChatConnectManager == null) {
            initChatConnectManager();
        }

        // With no bound service the join is only logged, and the callback never hears back.
        if (mConnectManagerService != null) {
            mConnectManagerService.joinChatRoom(config, callback);
        } else {
            Log.e("ChatService", "connectService null " + BaseChatService.this);
        }

        Log.i("ChatService", "joinChatRoom " + BaseChatService.this);
    }

    @Override
    public void leaveChatRoom(long roomId) {
        Log.i("ChatService", "leaveChatRoom " + BaseChatService.this);

        // A no-op when no service is bound.
        if (mConnectManagerService != null) {
            mConnectManagerService.leaveChatRoom(roomId);
        }
    }

    @Override
    public void onConnectionCreate(IChatConnectManager connectManager) {
        // A null manager is ignored. This is where the listener registration that
        // initChatConnectManager deferred is finally done.
        if (connectManager != null) {
            mChatConnectManager = connectManager;
            registerListeners();
            isJoining = false;
        }
    }


    @Override
    public void onGetChatRoomStatus(long mChatId, int status, final String desc) {
        // Room id, status code and description are passed to each listener unchanged.
        for (IJoinRoomStatusChangeListener listener : mChatRoomStatusListeners) {
            listener.onChatRoomStatusChanged(mChatId, status, desc);
        }
    }

    @Override
    public void onGetPushChatMsg(Message protoBufModel, String servicerName) {
        // Pushes with a null message or an empty service name are dropped without notifying
        // anyone.
        if (TextUtils.isEmpty(servicerName) || protoBufModel == null) {
            return;
        }

        // The base parsePbMessage returns null, so unless a subclass overrides it, every push goes
        // to dispatchOriginalMessage.
        ImMessage message = parsePbMessage(protoBufModel);

        if (message != null) {
            dispatchMessage(message);
        } else {
            dispatchOriginalMessage(protoBufModel, servicerName);
        }
    }

    protected abstract void dispatchMessage(ImMessage message);

    @Override
    public void registerChatMessageListener(T listener) {
        // Null listeners are ignored, and the contains check means each listener is stored once,
        // so it is not added twice.
        if (listener != null && !mCommonMessageListeners.contains(listener)) {
            mCommonMessageListeners.add(listener);
        }
    }

    @Override
    public void registerJoinStatusListener(IJoinRoomStatusChangeListener joinRoomStatusChangeListener) {
        if (joinRoomStatusChangeListener != null && !mChatRoomStatusListeners.contains(joinRoomStatusChangeListener)) {
            mChatRoomStatusListeners.add(joinRoomStatusChangeListener);
        }
    }

    @Override
    public void release() {
        // ConnectManagerService.getConnectManager returns its own field, so this releases the same
        // manager instance the shared service holds.
        if (mChatConnectManager != null) {
            mChatConnectManager.release();
        }
    }

    @Override
    public <K extends Message> void sendIMMessage(long mChatId, Message message,
                                                  IRequestResultCallBack<K> callBack) {
        if (mConnectManagerService == null) {
            initChatConnectManager();
        }

        // Sending needs a bound service; otherwise the attempt is only logged and the callback is
        // not called.
        if (mConnectManagerService != null) {
            mConnectManagerService.sendIMMessage(mChatId, message, callBack);
        } else {
            Log.e("ChatService", "please joinChatRoom first");
        }
    }

    @Override
    public void sendIMNotify(long mChatId, Message message, IRequestResultCallBack<Boolean> callBack) {
        if (mConnectManagerService == null) {
            initChatConnectManager();
        }

        if (mConnectManagerService != null) {
            // Same rule as sendIMMessage: without a bound service the notify is logged and
            // dropped.
            mConnectManagerService.sendIMNotify(mChatId, message, callBack);
        } else {
            Log.e("ChatService", "please joinChatRoom first");
        }
    }

    @Override
    public void unregisterChatMessageListener(T listener) {
        if (listener == null) {
            return;
        }
        mCommonMessageListeners.remove(listener);
    }

    @Override
    public void unregisterJoinChatStatusListener(IJoinRoomStatusChangeListener joinRoomStatusChangeListener) {
        if (joinRoomStatusChangeListener == null) {
            return;
        }
        mChatRoomStatusListeners.remove(joinRoomStatusChangeListener);
    }

    @Override
    public void urlForLogin(String baseLive, String baseLiveMs) {
        ChatRoomUrls.setEnvironmentUrls(baseLive, baseLiveMs);
    }

    /**
     * 批量设置解析器
     *
     * @param map map
     */
    public abstract void initPbAdapters(Map<String, BaseImMessageAdapter.AdapterEx> map);

    /**
     * 解析pb消息
     *
     * 可以子类自己实现
     *
     * @param protoBufModel 未解析的pb消息
     * @return 解析后的原创消息
     */
    protected ImMessage parsePbMessage(Message protoBufModel) {
        // Subclasses override this to build ImMessage objects; returning null routes the push to
        // dispatchOriginalMessage.
        return null;
    }

    /**
     * 子类可以选择重写，获取未解析成功的消息
     * @param message message
     * @param serviceName serviceName
     */
    protected void dispatchOriginalMessage(Message message, String serviceName) {

    }

    /**
     * @return nullable ，用于过滤消息
     */
    @Override
    public String getMessageNameFilter() {
        // Null is allowed; subclasses may return a message name to be used for filtering.
        return null;
    }
}
