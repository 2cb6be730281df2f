/*
 * Push service built on one XmIMConnection. init creates the connection with a protobuf adapter
 * registry, registers this object as the connection listener, and builds the auth manager and the
 * receive dispatcher, so init must come before any other call. Login goes through the auth manager
 * behind a loggingIn flag that LoginCallbackProxy clears on success or failure. The last login
 * arguments are kept so that a new-login request from the connection can replay them. Status
 * changes are cached and forwarded to status listeners. Each received message goes to the
 * dispatcher and is answered with a heartbeat notify.
 */
package com.ximalaya.ting.android.im.xpush;

import XMC.Base.HB;

import android.content.Context;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.XmIMConnection;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.http.base.BaseCall;
import com.ximalaya.ting.android.im.base.interf.listener.IConnectionListener;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.im.xpush.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xpush.callback.IPushConnectionStatusChangeListener;
import com.ximalaya.ting.android.im.xpush.callback.IReceiveMessageListener;
import com.ximalaya.ting.android.im.xpush.constant.ErrorCodes;
import com.ximalaya.ting.android.im.xpush.dispatcher.ReceiveDispatcher;
import com.ximalaya.ting.android.im.xpush.model.LoginInfo;
import com.ximalaya.ting.android.im.xpush.nonlogin.NonLoginJoinHandler;
import com.ximalaya.ting.android.im.xpush.nonlogin.NonLoginTaskConvertor;
import com.ximalaya.ting.android.im.xpush.nonlogin.PbMessageAdapter;
import com.ximalaya.ting.android.im.xpush.manager.auth.IAuthManager;
import com.ximalaya.ting.android.im.xpush.manager.auth.impl.AuthManagerImpl2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

public class XPushServiceImpl implements IXPushService, IConnectionListener {

    private Context context;
    private IAuthManager authManager;
    private XmIMConnection connection;
    private IMConnectionStatus connectionStatus = IMConnectionStatus.IM_IDLE;
    /**
     * Copy-on-write lists let listeners register or unregister while a callback loop is running;
     * each loop works on the snapshot taken when it started.
     */
    private List<IPushConnectionStatusChangeListener> pushStatusListeners = new CopyOnWriteArrayList<>();
    /**
     * This same list instance is handed to ReceiveDispatcher in init, so later registrations reach
     * the dispatcher without rebuilding it.
     */
    private List<IReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();

    private PbMessageAdapter protoAdapterRegistry;
    private ReceiveDispatcher receiveDispatcher;

    @Override
    public void addProtoAdapterMap(Map<String, BaseImMessageAdapter.AdapterEx> map) {
        protoAdapterRegistry.addProtoAdapterMap(map);
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    /**
     * Arguments of the last accepted visitorLogin, replayed by onRequestNewLogin. loggingIn is
     * package-visible so that LoginCallbackProxy can clear it.
     */
    private LoginInfo loginInfo;
    private ILoginCallback loginCallback;
    private String loginToken;
    boolean loggingIn;

    @Override
    public void closeConnection() {
        if (connection != null) {
            // Unregistering before closing keeps any status change that the close itself raises
            // from reaching this object or its listeners.
            connection.unRegisterConnListener(this);
            connection.closeConnection();
        }
    }

    @Override
    public IMConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    @Override
    public void init(Context context) {
        this.context = context;

        connection = new XmIMConnection("PUSH_CONNECTION");
        protoAdapterRegistry = new PbMessageAdapter();
        connection.initConnection(this.context, protoAdapterRegistry, new NonLoginTaskConvertor(), new NonLoginJoinHandler());

        connection.registerConnListener(this);

        authManager = new AuthManagerImpl2(this.context, connection);

        receiveDispatcher = new ReceiveDispatcher(receiveListeners);
    }

    @Override
    public void onCatchIMConnectionBreak(int errorCode, boolean needBackoff, String errorMessage) {
    }

    @Override
    public void onConnectionStatusChange(IMConnectionStatus status, String statusDescription) {
        // This cached value is what getConnectionStatus returns; it stays IM_IDLE until the first
        // change arrives.
        this.connectionStatus = status;

        if (this.pushStatusListeners != null) {
            for (IPushConnectionStatusChangeListener listener : this.pushStatusListeners) {
                listener.onPushConnectionStatusChanged(status);
            }
        }
    }

    @Override
    public void onReceiveMessages(Message message, String localMsgId) {
        // Every message gets the heartbeat below, but only SystemMessage instances reach
        // listeners.
        receiveDispatcher.dispatch(message);

        // 收到推送后回发一个心跳通知
        connection.sendIMNotify(ImBaseUtils.getMsgUniqueId(), buildHeartbeat(), null);
    }

    @Override
    public void onRequestNewLogin() {
        // While a login is pending the request is dropped. If visitorLogin never ran, the stored
        // loginInfo and callback are both null, so the replay returns without any effect.
        if (loggingIn) return;
        visitorLogin(loginInfo, loginCallback, loginToken);
    }

    @Override
    public void registerPushConnectionStatusChangeListener(IPushConnectionStatusChangeListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // change.
        if (listener == null) return;
        if (pushStatusListeners.contains(listener)) return;
        pushStatusListeners.add(listener);
    }

    @Override
    public void registerReceiveMessageListener(IReceiveMessageListener listener) {
        if (listener == null) return;
        if (receiveListeners.contains(listener)) return;
        receiveListeners.add(listener);
    }

    @Override
    public void unregisterPushConnectionStatusChangeListener(IPushConnectionStatusChangeListener listener) {
        if (listener != null) pushStatusListeners.remove(listener);
    }

    @Override
    public void unregisterReceiveMessageListener(IReceiveMessageListener listener) {
        if (listener != null) receiveListeners.remove(listener);
    }

    @Override
    public void visitorLogin(LoginInfo loginInfo, ILoginCallback callback, String xToken) {
        // The token is stored before any check, so even a rejected call changes what
        // onRequestNewLogin replays.
        loginToken = xToken;
        if (loginInfo == null) {
            if (callback != null) {
                callback.onLoginFail(-1, "Can not find LoginInfo");
            }
            return;
        }
        try {
            // A second call while one is pending returns without calling its own callback, and the
            // first call's loginInfo and callback stay stored.
            if (loggingIn) return;
            this.loginInfo = loginInfo;
            loggingIn = true;
            loginCallback = callback;
            // The raw callback is stored, and each login, including replays, wraps it in a fresh
            // proxy that clears loggingIn when a result arrives.
            authManager.login(loginInfo, new LoginCallbackProxy(XPushServiceImpl.this, callback), xToken);
        } catch (Exception e) {
            // If the auth manager throws synchronously, the flag is reset here instead, and the
            // caller gets errorUnknown (10000) with the exception's message.
            loggingIn = false;
            if (callback != null) {
                callback.onLoginFail(ErrorCodes.errorUnknown, e.getMessage());
            }
        }
    }

    public Message buildHeartbeat() {
        // A heartbeat with hbType 2, sent after each received push.
        return new HB.Builder().hbType(2).build();
    }

    public synchronized void addInterceptor2(Interceptor interceptor) {
        // Adds the interceptor to the shared BaseCall instance, so it applies to every call made
        // through that instance, not only this service's calls.
        BaseCall.getInstanse().addInterceptor(interceptor);
    }
}
