/*
 * Wraps one IM connection as a facade over a socket connection manager and a send/receive manager,
 * which are created together in initConnection. initConnection must run before connect or any
 * send: until then sends and connects fail with code 10001, and queries return defaults. The
 * instance registers itself as a change listener on both managers and relays between them.
 * Incoming byte messages go to the send/receive manager, while write requests and send timeouts go
 * to the socket manager. Status changes, connection breaks, pushed messages and error or APM
 * reports are passed on to registered listeners in the order they were registered.
 */
package com.ximalaya.ting.android.im.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.constants.ImConnectionState;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.interf.connect.IBuildConnectionResultCallback;
import com.ximalaya.ting.android.im.base.interf.connect.ISendMessageCallback;
import com.ximalaya.ting.android.im.base.interf.listener.IConnectionListener;
import com.ximalaya.ting.android.im.base.interf.listener.IGetSendRecManagerChangeListener;
import com.ximalaya.ting.android.im.base.interf.listener.IGetSocketManagerChangeListener;
import com.ximalaya.ting.android.im.base.interf.listener.IIMErrUploadListener;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.model.HostAddress;
import com.ximalaya.ting.android.im.base.model.IMCoreParams;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;
import com.ximalaya.ting.android.im.base.sendrecmanage.IImSendRecManager;
import com.ximalaya.ting.android.im.base.sendrecmanage.ImSendRecManager;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.base.sendrecmanage.joinprocess.BaseJoinMsgHandler;
import com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting.BaseMsgToTaskConvertor;
import com.ximalaya.ting.android.im.base.socketmanage.ISocketConnManager;
import com.ximalaya.ting.android.im.base.socketmanage.SocketConnManager;
import com.ximalaya.ting.android.im.base.socketmanage.infostore.ImConnectionInfoStore;
import com.ximalaya.ting.android.im.base.utils.apm.ImApmUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * im connection
 */

public class XmIMConnection implements IXmBaseConnection, IGetSocketManagerChangeListener
        , IGetSendRecManagerChangeListener{

    /**
     * Heartbeat intervals. Only the builder sets this, so an instance made with the public
     * constructor passes null here to the socket manager in initConnection.
     */
    private IMCoreParams mConnParams;
    /**
     * Created in initConnection; while it is null, calls that need it either do nothing or return
     * a default.
     */
    private ISocketConnManager mSocketConnManager;
    /**
     * Created in initConnection alongside the socket manager, with the same connection name.
     */
    private IImSendRecManager mImSendRecManager;
    /**
     * Receives status, break and push events; registration skips duplicates, so each listener is
     * notified once per event.
     */
    private List<IConnectionListener> mConnectionListeners = new ArrayList<>();
    /**
     * Receives core error and network APM reports; null and duplicate entries are rejected at
     * registration.
     */
    private List<IIMErrUploadListener> mConnectionErrUploadListeners = new ArrayList<>();
    private String mConnectionName;

    /**
     * Set for the duration of closeConnection, so a call that arrives while the stop calls are
     * still running returns at once.
     */
    private volatile boolean isStopping = false;

    /**
     * Last status passed to listeners, starting idle; onConnStatusChanged compares against it so
     * listeners only hear about real changes.
     */
    private IMConnectionStatus mConnStatus = IMConnectionStatus.IM_IDLE;//current connection status

    /**
     * Fluent builder; interval values of zero or below are ignored at build time, and the
     * IMCoreParams defaults stay in force.
     */
    public static class IMConnectionBuilder {

        private String imConnName;


        private int hbBackCheckInterval;


        private int hbFrontCheckInterval;


        /**
         * For example, setHeartBeatBackTime(0) keeps the default back interval, while
         * setHeartBeatFrontTime(30) stores 30; if setName was never called the name is null.
         */
        public XmIMConnection buid() {
            XmIMConnection connection = new XmIMConnection(this.imConnName);
            IMCoreParams params = new IMCoreParams();
            if (hbBackCheckInterval > 0) {
                params.mHbBackInterval = hbBackCheckInterval;
            }
            if (hbFrontCheckInterval > 0) {
                params.mHbFrontInterval = hbFrontCheckInterval;
            }
            connection.mConnParams = params;
            return connection;
        }


        /**
         * No validation here; buid discards non-positive values.
         */
        public IMConnectionBuilder setHeartBeatBackTime(int hbBackCheckInterval) {
            this.hbBackCheckInterval = hbBackCheckInterval;
            return this;
        }


        /**
         * No validation here; buid discards non-positive values.
         */
        public IMConnectionBuilder setHeartBeatFrontTime(int hbFrontCheckInterval) {
            this.hbFrontCheckInterval = hbFrontCheckInterval;
            return this;
        }


        public IMConnectionBuilder setName(@NonNull String imConnName) {
            this.imConnName = imConnName;
            return this;
        }
    }


    /**
     * Leaves mConnParams null; only buid fills it in.
     */
    public XmIMConnection(String connectionName) {
        this.mConnectionName = connectionName;
    }


    /**
     * Returns null before initConnection or when the socket manager has no info store.
     */
    private ImConnectionInfoStore getIMConnConfig() {
        ImConnectionInfoStore result = null;
        if (mSocketConnManager != null) {
            result = mSocketConnManager.getIMConnDataStore();
        }
        return result;
    }


    /**
     * connect manager 和
     * 绑定管理员
     */
    private void registerSubManagerListeners() {
        if (mSocketConnManager != null) {
            mSocketConnManager.addManagerChangeListener(this);
        }
        if (mImSendRecManager != null) {
            mImSendRecManager.addManagerChangeListener(this);
        }

    }


    /**
     * Mirror of registerSubManagerListeners; release calls it before releasing the managers.
     */
    private void unRegisterSubManagerListeners() {
        if (mSocketConnManager != null) {
            mSocketConnManager.removeManagerChangeListener(this);
        }
        if (mImSendRecManager != null) {
            mImSendRecManager.removeManagerChangeListener(this);
        }
    }

    /**
     * Does nothing before initConnection.
     */
    @Override
    public void changeConnFrontOrBack(boolean isConnFront) {
        if (mSocketConnManager != null) {
            mSocketConnManager.onConnFrontOrBackChange(isConnFront);
        }
    }


    /**
     * Stops the socket manager, then the send/receive manager; unlike release, it keeps both
     * managers and all listeners.
     */
    @Override
    public void closeConnection() {
        if (isStopping) {
            return;
        }
        isStopping = true;
        if (mSocketConnManager != null) {
            mSocketConnManager.stop();
        }
        if (mImSendRecManager != null) {
            mImSendRecManager.stop();
        }
        isStopping = false;
    }


    @Override
    public void connect(ImConnectionInputConfig config, boolean isReconnect, final IBuildConnectionResultCallback callback) {
        // Before initConnection the caller gets failure 10001 with no join info, and nothing is
        // attempted.
        if (mSocketConnManager == null) {
            if (callback != null) {
                callback.onFail(10001,
                        "IMConnection Init Fail!", null);
            }
            return;
        }

        // Results are passed through unchanged; the wrapper only lets the caller pass a null
        // callback.
        mSocketConnManager.buildConnection(config, isReconnect,
                new IBuildConnectionResultCallback() {
                    @Override
                    public void onFail(int errCode, String errMsg, JoinResultInfo failJoinResultInfo) {
                        if (callback != null) {
                            callback.onFail(errCode, errMsg, failJoinResultInfo);
                        }
                    }

                    @Override
                    public void onSuccess(Message joinSuccessInfo) {
                        if (callback != null) {
                            callback.onSuccess(joinSuccessInfo);
                        }
                    }
                });
    }


    @Override
    public String getConnectionName() {
        return mConnectionName;
    }

    @Override
    public int getConnectionStatus() {
        if (mSocketConnManager == null) {
            return 0; //initial idle
        }
        return mSocketConnManager.getCurrentStatus();
    }

    /**
     * Maps the raw code from getConnectionStatus, so before initConnection it maps code 0.
     */
    @Override
    public IMConnectionStatus getCurrentIMConnStatus() {
        return ImConnectionState.getEnumByStatusCode(getConnectionStatus());
    }

    /**
     * Null before initConnection, or when the store has no entry.
     */
    @Override
    public HostAddress getLastSuccessHost() {
        if (mSocketConnManager != null) {
            ImConnectionInfoStore imConnDataStore = mSocketConnManager.getIMConnDataStore();
            if (imConnDataStore != null) {
                return imConnDataStore.getLastSuccessIpHost();
            }
        }
        return null;
    }


    /**
     * Both managers get the same connection name; listener registration has to come after both
     * exist, because registerSubManagerListeners skips any that are null.
     */
    @Override
    public void initConnection(@NonNull Context context
            , @NonNull final BaseImMessageAdapter imMessageAdapter
            , @NonNull final BaseMsgToTaskConvertor msgToTaskConvertor
            , final @NonNull BaseJoinMsgHandler imJoinMsgHandler) {
        //init socket conn manager
        mSocketConnManager = SocketConnManager.newInstance(context, imJoinMsgHandler, mConnectionName, mConnParams);
        //load send rec manager
        mImSendRecManager = ImSendRecManager.newInstance(context, imMessageAdapter, msgToTaskConvertor, mConnectionName);
        registerSubManagerListeners();
    }


    @Override
    public boolean isConnectionFront() {
        if (mSocketConnManager != null) {
            return mSocketConnManager.isConnectionFront();
        }
        return false;
    }


    /**
     * im link break
     *
     * @param errCode            errCode
     */
    @Override
    public void onCatchIMConnectionBreak(int errCode, boolean isNeedReconnection, String msg) {
        // Only fans out to listeners; mConnStatus is not changed here, since status changes arrive
        // through onConnStatusChanged.
        if (mConnectionListeners != null && !mConnectionListeners.isEmpty()) {
            for (IConnectionListener connectionListener : mConnectionListeners) {
                connectionListener.onCatchIMConnectionBreak(errCode, isNeedReconnection, msg);
            }
        }
    }

    /**
     * on conn status change
     */
    @Override
    public void onConnStatusChanged(int newStatus, String message) {

        // The send/receive manager is told first, before the duplicate check below, so it sees
        // every report, including repeats.
        if (mImSendRecManager != null) {
            mImSendRecManager.onConnStateChanged(newStatus, message);
        }

        IMConnectionStatus imConnectionStatusEnum = ImConnectionState.getEnumByStatusCode(newStatus);
        // Codes that map to the same enum count as no change: two reports in a row with the same
        // state reach the send/receive manager twice but the listeners once.
        if (mConnStatus != imConnectionStatusEnum) {
            mConnStatus = imConnectionStatusEnum;
            if (mConnectionListeners != null && !mConnectionListeners.isEmpty()) {
                for (IConnectionListener connectionListener : mConnectionListeners) {
                    connectionListener.onConnectionStatusChange(imConnectionStatusEnum, message);
                }
            }
        }

    }


    /**
     * get push msg
     */
    @Override
    public void onReceivePushMessage(Message imMessageBean, String messageId) {
        if (mConnectionListeners != null && !mConnectionListeners.isEmpty()) {
            for (IConnectionListener connectionListener : mConnectionListeners) {
                connectionListener.onReceiveMessages(imMessageBean, messageId);
            }
        }
    }


    /**
     * when send time out
     */
    @Override
    public void onGetSendTimeOut() {
        // Timeout handling belongs to the socket manager; does nothing before init.
        if (mSocketConnManager != null) {
            mSocketConnManager.onGetSendTimeOut();
        }
    }

    /**
     * write to target conn
     */
    @Override
    public void onGetWriteByteMsgToConn(Message originMessage, SendDataMsgWrapper.IWriteByteMsgCallback writeByteMsgCallback) {
        // The socket manager writes the message and reports through writeByteMsgCallback; before
        // init the callback is never called.
        if (mSocketConnManager != null) {
            mSocketConnManager.onGetWriteByteMsgToConn(originMessage, writeByteMsgCallback);
        }
    }


    @Override
    public void onReceiveByteMsg(ByteDataMessage byteDataMessage) {
        // Raw bytes are handed to the send/receive manager, which parses them with the adapter
        // given in initConnection.
        if (mImSendRecManager != null) {
            mImSendRecManager.onReceiveByteMsg(byteDataMessage);
        }
    }

    @Override
    public void onUploadIMCoreErrInfo(IMErrUploadInfo imErrUploadInfo) {
        // With no listeners the report is dropped.
        if (mConnectionErrUploadListeners.isEmpty()) {
            return;
        }
        for (IIMErrUploadListener connectionErrUploadListener : mConnectionErrUploadListeners) {
            connectionErrUploadListener.onUploadIMCoreErrInfo(imErrUploadInfo);
        }

    }

    @Override
    public void onUploadIMNetApmInfo(ImNetApmInfo imNetApmInfo) {
        if (mConnectionErrUploadListeners.isEmpty()) {
            return;
        }

        // Missing host or port is filled in from the current connection store. Example: port 0
        // with a store port of 443 copies both host and port; if the store port is also 0, the
        // info stays as it is.
        if (imNetApmInfo.currentPort <= 0 || TextUtils.isEmpty(imNetApmInfo.currentHost)) {
            ImConnectionInfoStore imConnConfig = getIMConnConfig();
            if (imConnConfig != null && imConnConfig.getCurrentPort() > 0) {
                imNetApmInfo.currentHost = imConnConfig.getCurrentHost();
                imNetApmInfo.currentPort = imConnConfig.getCurrentPort();
            }
        }

        // Only info that ImApmUtil accepts is sent to the listeners.
        if (ImApmUtil.isAbleToUploadApm(imNetApmInfo)) {
            for (IIMErrUploadListener connectionErrUploadListener : mConnectionErrUploadListeners) {
                connectionErrUploadListener.onUploadIMNetApmInfo(imNetApmInfo);
            }
        }

    }

    @Override
    public void registerConnErrUploadListener(IIMErrUploadListener errUploadListener) {
        // A listener already present is not added again, so it never gets the same report twice.
        if (errUploadListener != null && !mConnectionErrUploadListeners.contains(errUploadListener)) {
            mConnectionErrUploadListeners.add(errUploadListener);
        }
    }

    /**
     * register conn listener
     */
    @Override
    public void registerConnListener(IConnectionListener connectionListener) {
        // Duplicates are found with contains, so registering the same listener twice has no
        // effect.
        if (mConnectionListeners != null
                && !mConnectionListeners.contains(connectionListener)) {
            mConnectionListeners.add(connectionListener);
        }
    }


    @Override
    public void release() {
        // Unregistering first means events raised while the managers release no longer reach this
        // instance or its listeners.
        unRegisterSubManagerListeners();
        if (mConnectionListeners != null) {
            mConnectionListeners.clear();
        }
        if (mSocketConnManager != null) {
            mSocketConnManager.release();
        }
        if (mImSendRecManager != null) {
            mImSendRecManager.release();
        }
        if (mConnectionErrUploadListeners != null) {
            mConnectionErrUploadListeners.clear();
        }

    }

    /**
     * 发送消息 异步 关心发送结果 不关心返回结果
     *
     * @param token           token
     * @param message         msg pb
     * @param <T>             request msg
     */
    @Override
    public <T extends Message> void sendIMNotify(final long token, T message, final IRequestResultCallBack<Boolean> resultCallBack) {
        // Same 10001 failure as connect when initConnection has not run.
        if (mImSendRecManager == null) {
            if (resultCallBack != null) {
                resultCallBack.onFail(10001, "IMConnection Init Fail!");
            }
            return;
        }
        // Passes false where sendIMRequest passes true; as the doc comment says, only the send
        // outcome matters, so success is reported as true instead of as a response.
        mImSendRecManager.sendImRequestMessage(token, message, false, new ISendMessageCallback<Message>() {

            @Override
            public void onSuccess(long resultToken, Message message, int code) {
                // A result whose token differs from the one sent is reported as failure 10017,
                // with the same text as the init failure.
                if (resultToken == token) {
                    if (resultCallBack != null) {
                        resultCallBack.onSuccess(true);
                    }
                } else {
                    if (resultCallBack != null) {
                        resultCallBack.onFail(10017, "IMConnection Init Fail!");
                    }
                }
            }


            @Override
            public void onFail(long token, int code, String msg) {
                // The manager's failure code and message are passed through unchanged.
                if (resultCallBack != null) {
                    resultCallBack.onFail(code, msg);
                }
            }
        });
    }

    @Override
    public <T extends Message, K extends Message> void sendIMRequest(final long token, final T request, final IRequestResultCallBack<K> requestResultCallBackCallBack) {
        if (mImSendRecManager == null) {
            if (requestResultCallBackCallBack != null) {
                requestResultCallBackCallBack.onFail(10001, "IMConnection Init Fail!");
            }
            return;
        }
        // The response is typed as K by the callback, so it reaches the caller without a cast
        // here.
        mImSendRecManager.sendImRequestMessage(token, request, true, new ISendMessageCallback<K>() {
            @Override
            public void onSuccess(long topic, K response, int timeoutSecond) {
                // Only a response carrying the sent token counts as success; any other token gives
                // failure 10017.
                if (topic == token) {
                    //status = onSuccess
                    if (requestResultCallBackCallBack != null) {
                        requestResultCallBackCallBack.onSuccess(response);
                    }
                } else {
                    //token error
                    if (requestResultCallBackCallBack != null) {
                        requestResultCallBackCallBack.onFail(10017, "IMConnection Init Fail!");
                    }

                }
            }

            @Override
            public void onFail(long topic, int code, String message) {
                // Manager failures pass through with their own code.
                if (requestResultCallBackCallBack != null) {
                    requestResultCallBackCallBack.onFail(code, message);
                }
            }
        });
    }

    @Override
    public void unRegisterConnErrUploadListener(IIMErrUploadListener errUploadListener) {
        // Removing a listener that was never registered has no effect.
        mConnectionErrUploadListeners.remove(errUploadListener);
    }

    @Override
    public void unRegisterConnListener(IConnectionListener listener) {
        if (mConnectionListeners != null) {
            mConnectionListeners.remove(listener);
        }
    }


    @Override
    public void updateConfig(ImConnectionInputConfig updateConfig) {
        // The socket manager applies the new config; does nothing before initConnection.
        if (mSocketConnManager != null) {
            mSocketConnManager.updateConfig(updateConfig);
        }
    }


}
