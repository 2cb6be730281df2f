/*
 * Logs an IM user in through two stages: an HTTP request that fetches a list of chat server
 * addresses, then a connect on the injected connection that sends a join request built from the
 * stored login info. login stores the user info and calls requestImCsInfo, checks the response,
 * and on success hands it to joinCs, which builds the connection config and join request and
 * reports the connect result through the caller's callback. Failures at either stage reach the
 * caller as numeric error codes, and failures in the address stage are also uploaded through the
 * error-report manager. logout closes the connection and clears the stored login info.
 */
package com.ximalaya.ting.android.im.xchat.net.auth.impl;

import IMC.Base.JoinReq;
import IMC.Base.Model.ClientType;
import IMC.Base.UpdateStatus;

import android.content.Context;

import androidx.annotation.Nullable;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.interf.connect.IBuildConnectionResultCallback;
import com.ximalaya.ting.android.im.base.model.HostAddress;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;
import com.ximalaya.ting.android.im.xchat.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xchat.manager.errupload.IMErrUploadManager;
import com.ximalaya.ting.android.im.xchat.model.IMCsInfo;
import com.ximalaya.ting.android.im.xchat.model.IMLoginInfo;
import com.ximalaya.ting.android.im.xchat.net.auth.INetAuthManager;
import com.ximalaya.ting.android.im.dramero.net.auth.http.DrameRoCommonRequestM;

import java.util.ArrayList;
import java.util.HashMap;

public class NetAuthManagerImpl implements INetAuthManager {

    private IXmBaseConnection mConnection;
    private Context mAppContext;
    /**
     * Set by login and cleared by logout; read later by asynchronous callbacks and by the config
     * and join builders, which fall back to an empty string or 0 when it is null.
     */
    private IMLoginInfo mLoginInfo;

    public NetAuthManagerImpl(Context context, IXmBaseConnection connection) {
        mAppContext = context;
        mConnection = connection;
    }

    /**
     * Result arrives only through loginCallback, which may be null: onSuccess after the join
     * succeeds, otherwise onError with 11002, 11003, 11004, 11005, 11006 or the connection's own
     * error code.
     */
    @Override
    public void login(IMLoginInfo userInfo, boolean isFirst, final ILoginCallback loginCallback) {
        this.mLoginInfo = userInfo;

        ImLogUtil.logImConnect(isFirst, mConnection.getConnectionName(), "Step1-DrameRo Login Request ImCsInfo IPList Begin!");
        requestImCsInfo(userInfo, isFirst, new IRequestResultCallBack<IMCsInfo>() {

            @Override
            public void onSuccess(@Nullable IMCsInfo data) {
                // Null here means logout ran while the address request was still in flight, so the
                // login is abandoned instead of connecting with no token.
                if (mLoginInfo == null) {
                    if (loginCallback != null) {
                        loginCallback.onError(11002, "登录信息非法");
                    }
                    return;
                }
                ImLogUtil.logImConnect(isFirst, mConnection.getConnectionName(), "Step1-DrameRo Login Request ImCsInfo IPList Done!");
                // A null response or an empty address list falls to the 11005 branch below.
                if (checkCsInfoParamIsValid(data)) {
                    // subRet 3 while the connection is in the background: report instead of connecting
                    if (data != null && data.subRet == 3) {
                        // With subRet 3 and the connection in front, login goes on to join as
                        // usual; only the background case stops with 11006.
                        if (!mConnection.isConnectionFront()) {
                            if (loginCallback != null) {
                                loginCallback.onError(11006, "CsInfo OK! Special Protect!");
                            }
                            return;
                        }
                    }
                    ImLogUtil.logImConnect(isFirst, mConnection.getConnectionName(), "Step2-DrameRo Login Check ImCsInfo Done!");
                    joinCs(data, isFirst, new IRequestResultCallBack<Message>() {

                        @Override
                        public void onSuccess(@Nullable Message data) {
                            if (loginCallback != null) {
                                loginCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                            if (loginCallback != null) {
                                loginCallback.onError(errorCode, message);
                            }
                        }
                    });
                } else {
                    // Reported with the HTTP flag off because the request itself succeeded and
                    // only its content was unusable.
                    if (loginCallback != null) {
                        loginCallback.onError(11005, "Http Response Error");
                    }

                    IMErrUploadInfo errInfo = new IMErrUploadInfo.Builder()
                            .setErrModule("IMXChat")
                            .setErrProcess("IM_Login")
                            .setErrCode(11005)
                            .setIsHttpErrInfo(false)
                            .setErrDescrible("IMCsInfo Request Result Is Empty!")
                            .build();
                    IMErrUploadManager.getInstance().reportIMErrInfo(errInfo);
                    ImLogUtil.logImConnect(isFirst, mConnection.getConnectionName(), "Step2-DrameRo Login Check ImCsInfo Fail!");

                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // 错误码转换
                int imErrcode = 11003;
                // Example: 404 or 503 gives 11004, 2 gives 11004, 3 gives 11006, and any other
                // code, such as 200 or -1, keeps 11003; the raw code is still kept as the HTTP
                // code in the upload.
                if (errorCode == 2
                        || (errorCode >= 400 && errorCode < 600)) {
                    imErrcode = 11004;
                } else if (errorCode == 3) {
                    imErrcode = 11006;
                }
                if (loginCallback != null) {
                    loginCallback.onError(imErrcode, message);
                }
                IMErrUploadInfo errInfo = new IMErrUploadInfo.Builder()
                        .setErrModule("IMXChat")
                        .setErrProcess("IM_Login")
                        .setErrCode(imErrcode)
                        .setIsHttpErrInfo(true)
                        .setHttpErrCode(errorCode)
                        .setErrDescrible(message)
                        .build();
                IMErrUploadManager.getInstance().reportIMErrInfo(errInfo);
                ImLogUtil.logImConnect(isFirst, mConnection.getConnectionName(), "Step1-DrameRo Login Request ImCsInfo IPList Fail!" + errInfo.toString());
            }
        });
    }

    /**
     * The connection is closed before the login info is cleared; a login whose address request is
     * still pending then reports 11002 when it returns.
     */
    @Override
    public void logout() {
        mConnection.closeConnection();

        mLoginInfo = null;
    }

    /**
     * Builds the request parameters and forwards the HTTP result unchanged to callBack, which may
     * be null.
     */
    private void requestImCsInfo(IMLoginInfo userInfo, boolean isFirst, final IRequestResultCallBack<IMCsInfo> callBack) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("appId", userInfo.getAppId());
        params.put("userId", userInfo.getUserId() + "");
        params.put("clientType", "android");
        params.put("isFirstReq", isFirst + "");
        // appStatus is 1 on a first request or when the connection is in front, else 2; example: a
        // reconnect while in the background sends isFirstReq false and appStatus 2.
        if (isFirst) {
            params.put("appStatus", "1");
        } else if (mConnection != null && mConnection.isConnectionFront()) {
            params.put("appStatus", "1");
        } else {
            params.put("appStatus", "2");
        }
        // Only a reconnect sends the last good host, formatted as host:port, and only when the
        // connection has one.
        if (mConnection != null && !isFirst) {
            HostAddress address = mConnection.getLastSuccessHost();
            if (address != null) {
                params.put("lastSuccessIp", address.getHost() + ":" + address.getPort());
            }
        }

        if (mConnection != null) {
            ImLogUtil.logImConnect(isFirst, mConnection.getConnectionName(), "Step1-DrameRo Login Request Cs，" + params.toString());
        }
        DrameRoCommonRequestM.requestImCsInfo(params, new IDataCallBack<IMCsInfo>() {

            @Override
            public void onSuccess(@Nullable IMCsInfo data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        });
    }

    /**
     * The uid comes from the server response, not from the login info, and every address carries
     * the same token, in the order the response listed them.
     */
    private ImConnectionInputConfig createConnectionInputConfig(IMCsInfo data) {
        ImConnectionInputConfig config = new ImConnectionInputConfig();
        config.mUid = data.getUserId();

        config.mUserToken = mLoginInfo != null ? mLoginInfo.getToken() : "";
        config.mHostAddressList = new ArrayList<>();
        // The list must be non-null; login only reaches here after checkCsInfoParamIsValid has
        // confirmed it is non-null and non-empty.
        for (IMCsInfo.CsAddressInfo csInfo : data.getCsAddressInfoList()) {
            HostAddress hostAddress = new HostAddress(csInfo.getIp(), csInfo.getPort(), config.mUserToken);
            config.mHostAddressList.add(hostAddress);
        }
        return config;
    }

    /**
     * Returns the builder unbuilt so it can be stored in the connection config; status is always
     * sent with isFront 0 and statusCode 0, whatever the current state.
     */
    private Message.Builder createControlJoinReqBuilder(IMCsInfo data) {
        UpdateStatus updateStatus = new UpdateStatus.Builder()
                .isFront(0)
                .statusCode(0)
                .build();
        // Missing login info yields empty appId, token and deviceId and a token time of 0, while
        // userId still comes from the server response; uniqueId is newly generated on each call.
        JoinReq.Builder builder = new JoinReq.Builder()
                .appId(mLoginInfo != null ? mLoginInfo.getAppId() : "")
                .userId(data.getUserId())
                .token(mLoginInfo != null ? mLoginInfo.getToken() : "")
                .tokenCreateTime(mLoginInfo != null ? mLoginInfo.getTokenCreateTime() : 0L)
                .clientType(ClientType.CLIENT_TYPE_ANDROID.getValue())
                .deviceId(mLoginInfo != null ? mLoginInfo.getDeviceId() : "")
                .uniqueId(ImBaseUtils.getMsgUniqueId())
                .status(updateStatus)
                .version(JoinReq.DEFAULT_VERSION );
        return builder;
    }

    /**
     * Pairs the address config with the join request and starts the connect; the result is passed
     * to callBack before the step is logged, and the join result info on failure is dropped.
     */
    private void joinCs(IMCsInfo data, final boolean isFirst, final IRequestResultCallBack<Message> callBack) {
        ImConnectionInputConfig inputConfig = createConnectionInputConfig(data);
        inputConfig.mJoinRequestMsgBuilder = createControlJoinReqBuilder(data);

        ImLogUtil.logImConnect(isFirst, mConnection.getConnectionName(), "Step3-DrameRo Login IMCore Connect Begin!");
        mConnection.connect(inputConfig, isFirst, new IBuildConnectionResultCallback() {

            @Override
            public void onSuccess(Message responseMessage) {
                if (callBack != null) {
                    callBack.onSuccess(responseMessage);
                }
                ImLogUtil.logImConnect(isFirst, mConnection.getConnectionName(), "Step3-DrameRo Login IMCore Connect Done!");
            }

            @Override
            public void onFail(int errCode, String errMsg, JoinResultInfo joinResultInfo) {
                if (callBack != null) {
                    callBack.onFail(errCode, errMsg);
                }
                ImLogUtil.logImConnect(isFirst, mConnection.getConnectionName(), "Step3-DrameRo Login IMCore Connect Fail!");
            }
        });
    }

    /**
     * True only for a non-null response whose address list is present and has at least one entry.
     */
    private boolean checkCsInfoParamIsValid(IMCsInfo data) {
        return data != null && data.getCsAddressInfoList() != null && !data.getCsAddressInfoList().isEmpty();
    }
}
