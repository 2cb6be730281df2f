/*
 * Extends ConnectionPair with recovery. Three retry handlers watch the pair, push and control
 * connections. A push or control status change that asks for re-login reports an error to the
 * matching handler, while a network that comes up or changes type resets and restarts all three
 * handlers. Pair re-login first fetches login info from the server; push and control re-login
 * clear pushCsInfos or controlCsInfos before reconnecting. release undoes the network watcher
 * registration made in the constructor.
 */
package com.ximalaya.ting.android.liveim.lib;

import android.content.Context;

import com.ximalaya.ting.android.im.base.netwatcher.IGetXChatNetChangeCallback;
import com.ximalaya.ting.android.im.base.netwatcher.XChatNetWatcher;
import com.ximalaya.ting.android.liveim.lib.retry.ConnectionErrorHandler;
import com.ximalaya.ting.android.liveim.lib.retry.ControlConnectErrorHandler;
import com.ximalaya.ting.android.liveim.lib.retry.IConnectionErrorHandler;
import com.ximalaya.ting.android.liveim.lib.retry.IControlConnectErrorHandlerCallback;
import com.ximalaya.ting.android.liveim.lib.retry.IErrorHandlerCallback;
import com.ximalaya.ting.android.liveim.lib.retry.IPushConnectErrorHandlerCallback;
import com.ximalaya.ting.android.liveim.lib.retry.PushConnectErrorHandler;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class LiveConnection extends ConnectionPair implements IErrorHandlerCallback, IPushConnectErrorHandlerCallback, IControlConnectErrorHandlerCallback, IGetXChatNetChangeCallback {

    /**
     * Each handler is built with this object, which implements the handler callback interfaces.
     */
    private IConnectionErrorHandler pairRetryHandler = new ConnectionErrorHandler<>(this);
    private IConnectionErrorHandler pushRetryHandler = new PushConnectErrorHandler(this);
    private IConnectionErrorHandler controlRetryHandler = new ControlConnectErrorHandler(this);

    public LiveConnection(Context context) {
        super(context);
        // Registered at construction; only release unregisters it, so release must be called to
        // stop network callbacks reaching this object.
        XChatNetWatcher.getInstance(context).registerImNetChangeListener(this);
    }

    private void startPushLogin(long requestId, IConnectionErrorHandler errorHandler) {

        reconnectPush(requestId, new PushReLoginCallback(this, requestId, errorHandler));
    }

    @Override
    protected void onControlStatusChanged(int mControlConnectStatus, boolean isNeedReLogin, int message) {
        // The base handling runs first. Only a change flagged as needing re-login is reported as a
        // control connection error.
        super.onControlStatusChanged(mControlConnectStatus, isNeedReLogin, message);
        if (isNeedReLogin) {
            controlRetryHandler.onConnectError();
        }

        XmLogger2.log(TAG, "onControlCatchIMConnectionBreak " + mControlConnectStatus +
                " isNeedReLogin " + isNeedReLogin + " message " + message);
    }

    @Override
    protected void onPushStatusChanged(int mPushConnectStatus, boolean isNeedReLogin, int message) {
        // The same rule applies as for control changes: only a re-login request is reported to the
        // push handler.
        super.onPushStatusChanged(mPushConnectStatus, isNeedReLogin, message);
        if (isNeedReLogin) {
            pushRetryHandler.onConnectError();
        }
        XmLogger2.log(TAG, "onPushCatchIMConnectionBreak " + mPushConnectStatus +
                " isNeedReLogin " + isNeedReLogin + " message " + message);
    }

    @Override
    public void onGetNetWorkOpen(int netWorkType) {
        // Each handler's timeout is reset and its retry restarted, in the order pair, control,
        // push.
        pairRetryHandler.resetTimeoutAndStartRetry();
        controlRetryHandler.resetTimeoutAndStartRetry();
        pushRetryHandler.resetTimeoutAndStartRetry();
    }

    @Override
    public void onGetNetWorkOff() {

    }

    @Override
    public void onGetNetWorkTypeChanged(int oldWorkType, int newWorkType) {
        pairRetryHandler.resetTimeoutAndStartRetry();
        controlRetryHandler.resetTimeoutAndStartRetry();
        pushRetryHandler.resetTimeoutAndStartRetry();

    }

    @Override
    public void reLoginControlConnection(IConnectionErrorHandler errorHandler) {
        // controlCsInfos is cleared before reconnecting, so the reconnect does not start from the
        // previous value.
        controlCsInfos = null;
        startControlLogin(joinId, errorHandler);
    }

    @Override
    public void reLoginPairConnection(IConnectionErrorHandler errorHandler) {
        // Without join data there is nothing to log in with, so the retry is dropped without any
        // callback.
        if (joinData == null) {
            return;
        }

        startPairLogin(joinId, errorHandler);
    }

    @Override
    public void reLoginPushConnection(IConnectionErrorHandler errorHandler) {
        pushCsInfos = null;
        startPushLogin(joinId, errorHandler);
    }

    @Override
    public void release() {
        super.release();
        XChatNetWatcher.getInstance(context).unRegisterImNetChangeListener(LiveConnection.this);
    }

    private void startPairLogin(long requestId, IConnectionErrorHandler errorHandler) {

        // Login info is requested first. PairLoginInfoCallback receives that reply and carries
        // pairReLoginCallback onward, together with requestId and the error handler.
        PairReLoginCallback pairReLoginCallback = new PairReLoginCallback(this, requestId, errorHandler);
        XmLogger2.logInfo("xm_live", "startLogin " + joinData);
        requestLoginInfoFromServer(joinData, new PairLoginInfoCallback(this, requestId, pairReLoginCallback));
    }

    @Override
    protected void resetJoinState() {
        // Base join state is reset first, and then the error state of all three handlers.
        super.resetJoinState();

        pairRetryHandler.resetErrorHand();
        pushRetryHandler.resetErrorHand();
        controlRetryHandler.resetErrorHand();
    }

    private void startControlLogin(long requestId, IConnectionErrorHandler errorHandler) {

        reconnectControl(requestId, new ControlReLoginCallback(this, requestId, errorHandler));
    }

}
