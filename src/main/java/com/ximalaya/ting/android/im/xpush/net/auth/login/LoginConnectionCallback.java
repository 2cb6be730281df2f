/*
 * Handles the outcome of opening the push connection for a non-login join. On failure it reports
 * the code and message to the login callback. On success with a `NonLoginRsp`, it stores the
 * server's session id, rebuilds the join request with that id, and pushes the updated config to
 * the connection.
 */
package com.ximalaya.ting.android.im.xpush.net.auth.login;

import IMC.Base.NonLoginRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IBuildConnectionResultCallback;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.im.xpush.model.CsInfo;
import com.ximalaya.ting.android.im.xpush.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xpush.session.SessionIdStore;

class LoginConnectionCallback implements IBuildConnectionResultCallback {

    final LoginImpl authManager;
    final ImConnectionInputConfig config;
    final CsInfo csInfo;
    final String deviceId;
    final ILoginCallback callback;

    LoginConnectionCallback(LoginImpl authManager, ImConnectionInputConfig config, CsInfo csInfo, String deviceId, ILoginCallback callback) {
        this.authManager = authManager;
        this.config = config;
        this.csInfo = csInfo;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onFail(int resultCode, String errorMsg, JoinResultInfo joinResultInfo) {
        // The join result info is dropped here; only the code and message reach the login
        // callback.
        callback.onLoginFail(resultCode, errorMsg);
    }

    @Override
    public void onSuccess(Message message) {
        // Session handling applies only when the reply is a `NonLoginRsp`; any other message skips
        // it but is still reported as a success.
        if (message instanceof NonLoginRsp) {
            NonLoginRsp response = (NonLoginRsp) message;
            SessionIdStore.saveSessionId(authManager.context, response.sessionId);
            // Rebuilding the join request means a later reconnect with this config presents the
            // newly issued session id instead of the one loaded at connect time.
            config.mJoinRequestMsgBuilder = authManager.buildLoginRequest(csInfo, response.sessionId, deviceId);
            authManager.connection.updateConfig(config);
        }
        callback.onLoginSuccess(message);
    }
}
