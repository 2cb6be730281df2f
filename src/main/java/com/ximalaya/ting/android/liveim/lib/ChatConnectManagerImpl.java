/*
 * Implements the chat room manager over one LiveConnection. init must run first, because it
 * creates that connection and registers this object as its pair listener. The join, exit, leave,
 * send, connection-state and adapter calls use that connection without a null check. A join checks
 * the join data, stores it and starts login, and an exit closes the connection and clears the
 * data. Incoming messages and login status changes arrive through the pair-listener callbacks and
 * are passed to the registered listener lists; message listeners can filter by name prefix.
 */
package com.ximalaya.ting.android.liveim.lib;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.base.utils.DrameRoNetUtils;
import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;
import com.ximalaya.ting.android.liveim.lib.callback.IGetChatPBMessageFilter;
import com.ximalaya.ting.android.liveim.lib.callback.IGetChatRoomStatusChangeListener;
import com.ximalaya.ting.android.liveim.lib.callback.IGetNewChatRoomProtoMsgListener;
import com.ximalaya.ting.android.liveim.lib.model.ImJoinChatRoomData;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatConnectManagerImpl implements IChatConnectManager, IConnectionPair.IConnectionPairListener {

    private Context mAppContext;
    private LiveConnection mLiveConnection;

    /**
     * Join data for the current room. Only joinChatRoom sets it, after its checks pass, and
     * exitChatRoom clears it.
     */
    private ImJoinChatRoomData mJoinData;

    protected IConnectLogger mConnectLogger;

    /**
     * 观察底层IM登录情况，接管底层IM的登录通知
     */
    protected List<IGetChatRoomStatusChangeListener> mChatRoomStatusListeners = new ArrayList<>();


    /**
     * 注册接收IM消息的监听
     */
    protected List<IGetNewChatRoomProtoMsgListener> mGetNewProtoMsgListeners = new ArrayList<>();

    /**
     * Returns true only for status 2 or 3; every other value counts as not connected.
     */
    private boolean isConnected(int status) {
        return status == 2 || status == 3;
    }

    /**
     * Join data is usable when it is present and userId is not negative; a userId of 0 passes and
     * -1 fails.
     */
    private boolean isUserDataNormal(ImJoinChatRoomData joinData) {
        return joinData != null && joinData.userId >= 0;
    }

    /**
     * Delegates to the LiveConnection; T is the request type and K is the response type the
     * callback expects.
     */
    private <T extends Message, K extends Message> void sendIMRequest(long roomId, T requestMessage, IRequestResultCallBack<K> requestResultCallBack) {
        mLiveConnection.sendIMRequest(roomId, requestMessage, requestResultCallBack);
    }

    @Override
    public void addMsgParseAdapter(Map<String, BaseImMessageAdapter.AdapterEx> adapterClassNamePairMap) {
        mLiveConnection.addMsgParseAdapter(adapterClassNamePairMap);
    }

    /**
     * Builds a send-failure summary in order: the function name and error code, then the message
     * only when it is non-empty, then the user and chat ids only when data is present, then the
     * content and the network detail. For example, ret 5, an empty msg and null data give "name,
     * ErrCode=5, MsgContent=..., netType=...". Any exception thrown while formatting is caught and
     * printed, so the caller never sees it.
     */
    protected void doXDCSForSendError(String errFuncName, String errMsg, ImJoinChatRoomData data, int ret, String msg) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(errFuncName).append(", ").append("ErrCode=").append(ret);
            if (!TextUtils.isEmpty(msg)) {
                sb.append(", ").append("ErrMsg=").append(msg);
            }
            if (data != null) {
                sb.append(", userId=").append(data.userId).append(", chatId=").append(data.chatId);
            }
            sb.append(", MsgContent=").append(errMsg)
                    .append(", netType=").append(DrameRoNetUtils.getNetWorkDetailStr(mAppContext.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitChatRoom(long roomId) {
        // Closes the connection whatever roomId is passed, then drops the join data so that a
        // later join must supply new data.
        mLiveConnection.closeConnection();
        mJoinData = null;
    }

    @Override
    public void handleGetNewChatRoomMsg(Message protoMsg, String msgName) {
        // A listener is skipped only when it is a name filter, msgName is non-empty, its prefix is
        // non-empty and msgName does not start with that prefix. An empty name or an empty prefix
        // always delivers. With prefix "Live", the name "LiveGift" is delivered and "RoomStat" is
        // skipped.
        if (mGetNewProtoMsgListeners != null && !mGetNewProtoMsgListeners.isEmpty()) {
            for (IGetNewChatRoomProtoMsgListener listener : mGetNewProtoMsgListeners) {
                if (listener instanceof IGetChatPBMessageFilter) {
                    if (!TextUtils.isEmpty(msgName) && !TextUtils.isEmpty(((IGetChatPBMessageFilter) listener).getMessageNameFilter()) && !msgName.startsWith(((IGetChatPBMessageFilter) listener).getMessageNameFilter())) {
                        XmLogger2.logInfo("ChatService", "ignore message " + protoMsg + " for " + listener);
                        continue;
                    }
                }
                listener.onGetPushChatMsg(protoMsg, msgName);
            }
        }
    }

    @Override
    public void init(Context applicationContext) {
        // Must come before every other call; registering as pair listener is what routes messages
        // and status changes to this object.
        mAppContext = applicationContext;

        mLiveConnection = new LiveConnection(mAppContext);
        mLiveConnection.addPairListener(this);
    }

    @Override
    public void onLoginFail() {

    }

    @Override
    public boolean isConnected() {
        return mLiveConnection.isConnected();
    }

    @Override
    public void joinChatRoom(ImJoinChatRoomData joinData, EnterChatRoomResultCallback enterChatRoomResultCallback) {
        // Invalid data fails at once with code 1002, using the English text in debug builds and
        // the localized text otherwise.
        if (!isUserDataNormal(joinData)) {
            if (enterChatRoomResultCallback != null) {
                enterChatRoomResultCallback.onFail(1002 ,DevEnvironment.isDebug ? "Input JoinData Wrong!" : "登录参数错误");
            }
            return;
        }

        // While a join is in progress this call returns silently; the new callback is never
        // invoked and the new data is not stored.
        if (mLiveConnection.isJoinProcessing()) {
            return;
        }

        // The data is stored and handed to the connection before startLogin, so the connection
        // already holds it when login begins.
        mJoinData = joinData;

        mLiveConnection.setJoinData(mJoinData);
        mLiveConnection.startLogin(enterChatRoomResultCallback);
    }

    @Override
    public void leaveChatRoom(long roomId) {

        mLiveConnection.leaveChatRoom(roomId);
    }

    @Override
    public void onLoginStatusChanged(long roomId, IMConnectionStatus status, String errMsg) {
        // Each status listener gets the status's numeric value and errMsg, or the status's own
        // message when errMsg is empty.
        if (mChatRoomStatusListeners != null && !mChatRoomStatusListeners.isEmpty()) {
            for (IGetChatRoomStatusChangeListener listener : mChatRoomStatusListeners) {
                listener.onGetChatRoomStatus(roomId, status.getValue(),
                        TextUtils.isEmpty(errMsg) ? status.getMessage() : errMsg);
            }
        }

    }


    @Override
    public void registerChatRoomStatusListener(IGetChatRoomStatusChangeListener iGetChatRoomStatusChangeListener) {
        // Duplicates are ignored, so a listener registered twice is notified once.
        if (mChatRoomStatusListeners != null && !mChatRoomStatusListeners.contains(iGetChatRoomStatusChangeListener)) {
            mChatRoomStatusListeners.add(iGetChatRoomStatusChangeListener);
        }
    }

    @Override
    public void registerGetNewProtoMsgListener(IGetNewChatRoomProtoMsgListener iGetNewChatRoomProtoMsgListener) {
        // The same duplicate rule as for status listeners applies.
        if (mGetNewProtoMsgListeners != null && !mGetNewProtoMsgListeners.contains(iGetNewChatRoomProtoMsgListener)) {
            mGetNewProtoMsgListeners.add(iGetNewChatRoomProtoMsgListener);
        }
    }

    @Override
    public void release() {
        // The null check lets release be called before init.
        if (mLiveConnection != null) {
            mLiveConnection.release();
        }
    }

    @Override
    public <T extends Message> void sendIMMessage(long roomId, Message requestMessage, IRequestResultCallBack<T> requestResultCallBack) {

        sendIMRequest(roomId, requestMessage, requestResultCallBack);
    }

    @Override
    public void sendIMNotify(long roomId, Message requestMessage, IRequestResultCallBack<Boolean> requestResultCallBack) {

        mLiveConnection.sendIMNotify(roomId, requestMessage, requestResultCallBack);
    }

    @Override
    public void setLogger(IConnectLogger logger) {
        mConnectLogger = logger;
    }

    @Override
    public void unregisterChatRoomStatusListener(IGetChatRoomStatusChangeListener iGetChatRoomStatusChangeListener) {
        if (mChatRoomStatusListeners != null) {
            // Removing a listener that was never registered does nothing.
            mChatRoomStatusListeners.remove(iGetChatRoomStatusChangeListener);
        }
    }

    @Override
    public void unregisterGetNewProtoMsgListener(IGetNewChatRoomProtoMsgListener iGetNewChatRoomProtoMsgListener) {
        if (mGetNewProtoMsgListeners != null) {
            mGetNewProtoMsgListeners.remove(iGetNewChatRoomProtoMsgListener);
        }
    }


 }
