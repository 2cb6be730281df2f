/*
 * Runs a chat-room login over two socket connections: a control connection that carries outgoing
 * notifies and requests, and a push connection. Both connections share one message-adapter
 * registry. startLogin stamps a new join id and fetches host lists from the login service;
 * loginBothConnections then starts push and control together, and each connect config carries a
 * signed join request. Every asynchronous callback keeps the join id it started with and drops its
 * result once isStaleJoin reports that id stale. That happens after resetJoinState, after a newer
 * startLogin, or after closeConnection.
 */
package com.ximalaya.ting.android.liveim.lib;

import RM.DrameRo.RoomLeaveReq;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.base.XmIMConnection;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.interf.listener.IConnectionListener;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.base.utils.DrameRoNetUtils;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.liveim.lib.msgparse.ProtoAdapterRegistry;
import com.ximalaya.ting.android.liveim.lib.callback.BuildRMSingleConnCallback;
import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;
import com.ximalaya.ting.android.liveim.lib.task.MsgTaskConvertor;
import com.ximalaya.ting.android.liveim.lib.join.JoinMsgHandler;
import com.ximalaya.ting.android.liveim.lib.model.ChatRoomLoginInfo;
import com.ximalaya.ting.android.liveim.lib.model.ImJoinChatRoomData;
import com.ximalaya.ting.android.liveim.lib.request.ChatRoomLoginRequest;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 直播IM双连接封装
 */
public class ConnectionPair implements IConnectionPair {

    public static final String TAG = ConnectionPair.class.getCanonicalName();

    protected Context context;
    protected ImJoinChatRoomData joinData;
    /**
     * Host lists cached from the last login info. When a list is null or empty, reconnecting that
     * side fetches fresh login info first.
     */
    protected List<ChatRoomLoginInfo.ConnectCsInfo> controlCsInfos;
    protected List<ChatRoomLoginInfo.ConnectCsInfo> pushCsInfos;

    protected PairListenerSet pairListeners;
    private ProtoAdapterRegistry messageAdapters;

    ChatRoomLoginInfo loginInfo;

    IXmBaseConnection controlConnection;
    IXmBaseConnection pushConnection;

    /**
     * Cleared by closeConnection and resetJoinState.
     */
    boolean joinProcessing;
    /**
     * Id of the current join attempt. 0 means none, and a callback holding any other value is
     * treated as stale.
     */
    protected long joinId;

    IMConnectionStatus pairStatus = IMConnectionStatus.IM_IDLE;
    IMConnectionStatus controlStatus = IMConnectionStatus.IM_IDLE;
    IMConnectionStatus pushStatus = IMConnectionStatus.IM_IDLE;

    private IConnectionListener controlConnListener;
    private IConnectionListener pushConnListener;

    /**
     * Order matters here. context and the adapter registry must be assigned before initConnection,
     * which hands both to each connection. The listeners are registered only after both
     * connections are initialized.
     */
    protected ConnectionPair(Context context) {
        this.pairListeners = new PairListenerSet();

        this.context = context;

        controlConnection = new XmIMConnection("IM_ChatRoom_Control_Connection");
        pushConnection = new XmIMConnection("IM_ChatRoom_Push_Connection");

        messageAdapters = new ProtoAdapterRegistry();

        initConnection(controlConnection);
        initConnection(pushConnection);

        controlConnListener= new ControlConnectionListener(this);
        pushConnListener=new PushConnectionListener(this);

        pushConnection.registerConnListener(pushConnListener);
        controlConnection.registerConnListener(controlConnListener);
    }

    @Override
    public void addMsgParseAdapter(Map<String, BaseImMessageAdapter.AdapterEx> adapterMap) {
        if (messageAdapters != null) {
            messageAdapters.addProtoAdapterMap(adapterMap);
        }
    }

    @Override
    public void addPairListener(IConnectionPairListener listener) {
        // The set is a HashSet, so adding the same listener twice registers it once.
        pairListeners.add(listener);
    }

    @Override
    public void closeConnection() {
        // Clearing joinData makes every pending callback stale through isStaleJoin. It also turns
        // later leave calls into no-ops and makes reconnect calls fail with 1001.
        controlConnection.closeConnection();
        pushConnection.closeConnection();

        joinData = null;
        joinProcessing = false;
    }

    /**
     * 判断当前是否已经连接
     */
    @Override
    public boolean isConnected() {
        // 连接状态 2 表示已连接
        return pushConnection != null && pushConnection.getConnectionStatus() == 2
                && controlConnection != null && controlConnection.getConnectionStatus() == 2;
    }

    @Override
    public boolean isJoinProcessing() {
        return joinProcessing;
    }

    @Override
    public void leaveChatRoom(long chatId) {
        // The leave notifies must go out before closeConnection. closeConnection clears joinData,
        // and both senders return without sending once it is null.
        sendPushLeave();
        sendControlLeave();

        closeConnection();
        resetJoinState();
    }

    @Override
    public void release() {
        // Unlike closeConnection, this keeps joinData. Resetting the join id to 0 is what makes
        // pending callbacks stale.
        if (controlConnection != null) {
            controlConnection.release();
        }

        if (pushConnection != null) {
            pushConnection.release();
        }

        resetJoinState();
    }

    @Override
    public void removePairListener(IConnectionPairListener listener) {
        pairListeners.remove(listener);
    }

    @Override
    public void sendIMNotify(long channel, Message message, IRequestResultCallBack<Boolean> callback) {
        // Refuses to send when the account is kicked out (2002) or there is no network (2004).
        // DevEnvironment.isDebug picks English diagnostic text over the user-facing message.
        int controlStatus = controlConnection.getConnectionStatus();
        // 5: 被踢出, 6: 无网络
        if (controlStatus == 5) {
            if (callback != null) {
                callback.onFail(2002,
                        DevEnvironment.isDebug ? "Can't SendMsg While Kick out!" : "账号在其他设备登录");
            }
            return;
        } else if (controlStatus == 6) {
            if (callback != null) {
                callback.onFail(2004,
                        DevEnvironment.isDebug ? "Can't SendMsg While NoNetWork!" : "网络异常，请稍后再试");
            }
            return;
        }

        // 0 / 7: 需要先重新登录control连接
        if (controlStatus == 0 || controlStatus == 7) {
            // The pending channel, message and callback go to NotifyConnCallback together with the
            // current joinId, instead of being sent now.
            reconnectControl(joinId, new NotifyConnCallback(this, channel, message, callback));
            return;
        }
        // BooleanResultWrapper receives the caller's callback and the message, and the connection
        // reports to the wrapper.
        controlConnection.sendIMNotify(channel, message, new BooleanResultWrapper(this, callback, message));
    }

    @Override
    public <T extends Message, K extends Message> void sendIMRequest(long channel, T request, IRequestResultCallBack<K>
            callback) {
        // Same gate as sendIMNotify: 2002 when kicked out, 2004 with no network, a control
        // re-login first for status 0 or 7, and otherwise the request goes out wrapped in
        // RequestResultWrapper.
        int controlStatus = controlConnection.getConnectionStatus();
        // 5: 被踢出, 6: 无网络
        if (controlStatus == 5) {
            if (callback != null) {
                callback.onFail(2002,
                        DevEnvironment.isDebug ? "Can't SendMsg While Kick out!" : "账号在其他设备登录");
            }
            return;
        } else if (controlStatus == 6) {
            if (callback != null) {
                callback.onFail(2004, DevEnvironment.isDebug ? "Can't SendMsg While " +
                        "NoNetWork!" : "网络异常，请稍后再试");
            }
            return;
        }

        // 0 / 7: 需要先重新登录control连接
        if (controlStatus == 0
                || controlStatus == 7) {
            reconnectControl(joinId, new ControlRequestConnCallback(this, channel, request, callback));
            return;
        }
        controlConnection.sendIMRequest(channel, request, new RequestResultWrapper(this, callback, request));
    }

    @Override
    public void setJoinData(ImJoinChatRoomData joinData) {
        this.joinData = joinData;
    }

    @Override
    public void startLogin(EnterChatRoomResultCallback callback) {
        // Without join data nothing happens and the callback is never called, so setJoinData must
        // be called first.
        if (joinData == null) {
            return;
        }
        XmLogger2.info("xm_live", "startLogin " + joinData);
        // Resetting before taking a new id means callbacks from any earlier attempt see a
        // different joinId and stop.
        resetJoinState();
        // 计算本次进房请求ID（毫秒时间戳）
        joinId = System.currentTimeMillis();
        requestLoginInfoAsync(joinId, callback);
    }

    private void initConnection(IXmBaseConnection connection){
        // Each connection gets its own MsgTaskConvertor and JoinMsgHandler but the same registry
        // object. Adapters added later through addMsgParseAdapter go into the object both
        // connections were given.
        connection.initConnection(context,messageAdapters,new MsgTaskConvertor(),new JoinMsgHandler());
    }

    protected void onControlStatusChanged(int status, boolean needChange, int ruleId) {
    }

    protected void onPushStatusChanged(int status, boolean needChange, int ruleId) {
    }

    /**
     * 尝试退出房间
     */
    private void sendControlLeave() {
        if (joinData == null) {
            return;
        }
        // The fresh unique id serves both as the channel and as the request's uniqueId.
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        RoomLeaveReq request =
                new RoomLeaveReq.Builder().uniqueId(uniqueId).build();
        controlConnection.sendIMNotify(uniqueId, request, new EmptyBooleanCallback(this));
    }

    /**
     * 尝试退出房间
     */
    private void sendPushLeave() {
        if (joinData == null) {
            return;
        }
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        RoomLeaveReq request =
                new RoomLeaveReq.Builder().uniqueId(uniqueId).build();
        pushConnection.sendIMNotify(uniqueId, request, new SilentBooleanCallback(this));
    }

    final void notifyLoginFailListeners() {
        pairListeners.notifyLoginFail();
    }

    /**
     * 重新登录push连接
     */
    protected void reconnectPush(long requestId, BuildRMSingleConnCallback callback) {
        // Fails with 1001 when no join data is set. Otherwise it connects straight to the cached
        // push hosts, or, when none are cached, first fetches login info through
        // PushConnectLoginCallback.
        if (joinData == null) {
            if(callback != null) {
                callback.onFail(1001,
                        DevEnvironment.isDebug ? "No Logined UserInfo!" : "登录参数错误");
            }
            return;
        }
        if (pushCsInfos == null || pushCsInfos.isEmpty()) {
            requestLoginInfoFromServer(joinData, new PushConnectLoginCallback(this,requestId,callback));
        } else {
            connectPushHost(requestId, joinData, pushCsInfos, callback);
        }
    }

    /**
     * 判断请求id是否已经无效
     *
     * @param requestId 当前请求ID
     * @return true - 无效
     */
    protected boolean isStaleJoin(long requestId) {
        // For example, startLogin at time 1000 sets joinId to 1000. A later startLogin at 2000
        // makes a callback holding 1000 stale, and so do resetJoinState (joinId 0) and
        // closeConnection (joinData null).
        return joinId <= 0 || joinId != requestId || joinData == null;
    }

    final void connectPushHost(long requestId, ImJoinChatRoomData joinData, List<ChatRoomLoginInfo
            .ConnectCsInfo> csInfo, BuildRMSingleConnCallback callback) {
        // 发起请求
        ImConnectionInputConfig config = ConnectionFactory.buildConnectionConfig(context, joinData, csInfo);
        config.mJoinRequestMsgBuilder = ConnectionFactory.buildJoinRequest(context, joinData);

        boolean supportRedirect = true;

        pushConnection.connect(config, supportRedirect, new PushConnectBuildCallback(this,requestId,callback));
    }

    /**
     * Leaves joinData in place, so a later startLogin can reuse it.
     */
    protected void resetJoinState() {
        this.joinId = 0;
        this.joinProcessing = false;
    }

    /**
     * 重新登录control连接
     */
    protected void reconnectControl(long requestId, BuildRMSingleConnCallback callback) {
        // Same flow as reconnectPush for the control side, using ControlConnectLoginCallback when
        // no control hosts are cached.
        if (joinData == null) {
            if (callback != null) {
                callback.onFail(1001, "No Logined UserInfo!");
            }
            return;
        }
        if (controlCsInfos == null || controlCsInfos.isEmpty()) {
            requestLoginInfoFromServer(joinData, new ControlConnectLoginCallback(this,requestId,callback));
        } else {
            connectControlHost(requestId, joinData, controlCsInfos, callback);
        }
    }

    private void requestLoginInfoAsync(long requestId, EnterChatRoomResultCallback callback) {
        requestLoginInfoFromServer(joinData, new ChatRoomControlLoginCallback(this,requestId,callback));
    }

    protected void requestLoginInfoFromServer(ImJoinChatRoomData loginParams,
                                           IRequestResultCallBack<ChatRoomLoginInfo> callBack) {

        // Sends the app, room and user ids as text, with client type android. The cookie goes
        // under the key cookies only when it is non-empty.
        HashMap<String, String> requestParams = new HashMap<>(4);
        requestParams.put("appId", loginParams.appId + "");
        requestParams.put("roomId", loginParams.roomId + "");
        requestParams.put("userId", loginParams.userId + "");
        requestParams.put("clientType", "android");
        if (!TextUtils.isEmpty(loginParams.cookie)) {
            requestParams.put("cookies", loginParams.cookie);
        }
        // 日志中不输出cookie
        HashMap<String, String> logParams = new HashMap<>(requestParams);
        // Only the copy loses the cookie, so the request map still carries it.
        logParams.remove("cookies");
        logMessage("requestLoginInputParams " + logParams);
        // 请求登录参数
        ChatRoomLoginRequest.requestLogin(requestParams, new ChatRoomLoginInfoCallback(this,callBack));
    }

    final void connectControlHost(long requestId, ImJoinChatRoomData joinData, List<ChatRoomLoginInfo
            .ConnectCsInfo> csInfo, BuildRMSingleConnCallback callback) {
        // 发起请求
        ImConnectionInputConfig config = ConnectionFactory.buildConnectionConfig(context, joinData, csInfo);
        config.mJoinRequestMsgBuilder = ConnectionFactory.buildJoinRequest(context, joinData);
        boolean supportRedirect = true;

        controlConnection.connect(config, supportRedirect, new ControlConnectBuildCallback(this,requestId,callback));
    }

    /**
     * A userId of 0 passes. Both the control and the push host lists must be non-null and
     * non-empty, or the info is rejected.
     */
    boolean isLoginInfoValid(ChatRoomLoginInfo loginInfo) {
        return loginInfo != null && loginInfo.userId >= 0 &&
                loginInfo.controlCsInfo != null && !loginInfo.controlCsInfo.isEmpty() &&
                loginInfo.pushCsInfo != null && !loginInfo.pushCsInfo.isEmpty();
    }

    /**
     * Push is started before control, but neither waits for the other. Both callbacks get the same
     * two counters and the caller's callback, so they count the pair's successes and errors
     * together.
     */
    protected void loginBothConnections(long requestId, final EnterChatRoomResultCallback callback) {
        // 同时并发请求控制端和推送端连接
        AtomicInteger successCount = new AtomicInteger(0);
        AtomicInteger errorCount = new AtomicInteger(0);

        reconnectPush(requestId, new DualConnectJoinCallback(this,requestId,successCount,errorCount,callback,-1,null));

        reconnectControl(requestId, new SingleConnectJoinCallback(this,requestId,successCount,errorCount,callback,-1,null));
    }

    /**
     * Assembles the action, error code, the error message when present, the user and chat ids, the
     * message content and the network type. Any exception thrown while assembling is caught and
     * printed, so it never reaches the caller.
     */
    final void logSendError(String action, String msgString, ImJoinChatRoomData joinData, int errorCode,
                            String errorMsg) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(action).append(", ").append("ErrCode=").append(errorCode);
            if (!TextUtils.isEmpty(errorMsg)) {
                builder.append(", ").append("ErrMsg=").append(errorMsg);
            }
            if (joinData != null) {
                builder.append(", userId=").append(joinData.userId)
                        .append(", chatId=").append(joinData.chatId);
            }
            builder.append(", MsgContent=").append(msgString)
                    .append(", netType=").append(DrameRoNetUtils.getNetWorkDetailStr(context.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void logMessage(String msg){
        XmLogger2.info(TAG,msg);
    }

    /**
     * Each notify walks this HashSet, so the order in which listeners are called is unspecified.
     */
    public class PairListenerSet extends HashSet<IConnectionPairListener> {

        void notifyLoginStatus(long requestId, IMConnectionStatus status, String msg) {
            for (IConnectionPairListener listener : this) {
                listener.onLoginStatusChanged(requestId, status, msg);
            }
        }

        void notifyNewChatRoomMsg(Message message, String msgType) {
            for (IConnectionPairListener listener : this) {
                listener.handleGetNewChatRoomMsg(message, msgType);
            }
        }

        void notifyLoginFail() {
            for (IConnectionPairListener listener : this) {
                listener.onLoginFail();
            }
        }
    }
}
