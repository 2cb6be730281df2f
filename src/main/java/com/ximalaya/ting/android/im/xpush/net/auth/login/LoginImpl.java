/*
 * Runs the non-login push flow in two steps. `login` records the login info and asks the HTTP
 * endpoint for connection-server info, keyed by the login token. `LoginRequestCallback` then
 * checks the result and calls `connectAndLogin`. That method turns each server address into a host
 * entry, builds a `NonLoginReq` carrying the last stored session id, and connects.
 * `LoginConnectionCallback` later stores the session id the server returns. The callbacks read
 * `context`, `connection` and `currentParams` directly.
 */
package com.ximalaya.ting.android.im.xpush.net.auth.login;

import IMC.Base.NonLoginReq;

import android.content.Context;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.XmIMConnection;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.model.HostAddress;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.im.xpush.model.CsInfo;
import com.ximalaya.ting.android.im.xpush.model.LoginInfo;
import com.ximalaya.ting.android.im.xpush.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xpush.net.auth.INetAuthManager;
import com.ximalaya.ting.android.im.xpush.net.auth.request.ImCsInfoRequest;
import com.ximalaya.ting.android.im.xpush.session.SessionIdStore;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginImpl implements INetAuthManager {

    Context context;
    XmIMConnection connection;
    /**
     * `LoginRequestCallback` checks this field before connecting; if it is still null, login fails
     * with code 10000.
     */
    LoginInfo currentParams;

    public LoginImpl(Context context, XmIMConnection connection) {
        this.context = context;
        this.connection = connection;
    }

    @Override
    public void login(LoginInfo loginInfo, ILoginCallback loginCallback, String deviceId) {
        currentParams = loginInfo;
        requestCsInfo(loginInfo, new LoginRequestCallback(this, loginCallback, deviceId));
    }

    /**
     * Builds one `HostAddress` per server address, in list order, all sharing the fixed uid 1 and
     * an empty token. For example, two addresses in the CS info yield two host entries.
     */
    private ImConnectionInputConfig buildHostConfig(CsInfo csInfo) {
        ImConnectionInputConfig config = new ImConnectionInputConfig();
        config.mUid = 1;
        config.mUserToken = "";
        config.mHostAddressList = new ArrayList<>();
        for (CsInfo.CsAddress csAddress : csInfo.getCsAddressList()) {
            config.mHostAddressList.add(new HostAddress(csAddress.getIp(), csAddress.getPort(), config.mUserToken));
        }
        return config;
    }

    /**
     * Returns false for a null `CsInfo`, a null address list or an empty list, so
     * `connectAndLogin` is reached only with at least one address.
     */
    final boolean hasValidCsInfo(CsInfo csInfo) {
        return null != csInfo && csInfo.getCsAddressList() != null && !csInfo.getCsAddressList().isEmpty();
    }

    private void requestCsInfo(LoginInfo loginInfo, IRequestResultCallBack<CsInfo> callBack) {
        HashMap<String, String> param = new HashMap<>(4);
        // The login token is sent under the `appId` parameter, and the client type is always the
        // string `android`.
        param.put("appId", loginInfo.getToken());
        param.put("clientType", "android");
        ImCsInfoRequest.requestImCsInfo(param, new CsInfoCallback(this, callBack));
    }

    void connectAndLogin(CsInfo csInfo, ILoginCallback callback, String deviceId) {
        //SessionId: 从本地拿上次的
        ImConnectionInputConfig config = buildHostConfig(csInfo);
        // `loadSessionId` gives 0 when nothing has been stored yet, so a first login sends session
        // id 0.
        config.mJoinRequestMsgBuilder = buildLoginRequest(csInfo, SessionIdStore.loadSessionId(context), deviceId);
        connection.connect(config, false, new LoginConnectionCallback(this, config, csInfo, deviceId, callback));
    }

    /**
     * Assembles the join request. `sdkSecret` is the current Unix time in whole seconds as a
     * string; for example, 12345678 ms becomes "12345". The app id comes from the CS info, the
     * client type is the number 1, and each build gets a fresh unique id.
     */
    Message.Builder buildLoginRequest(CsInfo csInfo, Long sessionId, String deviceId) {
        return new NonLoginReq.Builder()
                .version(NonLoginReq.DEFAULT_VERSION)
                .sdkSecret("" + System.currentTimeMillis() / 1000L)
                .appId(csInfo.getAppId())
                .clientType(1)
                .deviceId(deviceId)
                .uniqueId(ImBaseUtils.getMsgUniqueId())
                .sessionId(sessionId);
    }
}
