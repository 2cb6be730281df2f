/*
 * Receives the token requested for hosts outside the fixed list and turns it into the JS reply.
 * onError forwards the message as failure code -1. onSuccess builds uid, imgUrl, optional isLogin
 * and isNew, the token and nickName from the user model captured at request time. JSON errors are
 * printed and reported to LogAspect with a static join-point record built once.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.account;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements IDataCallBack<String> {
    final BaseJsSdkAccountAction action;
    final LoginInfoModelNew userInfo;
    /**
     * Carries returnIsLogin from getAccountCallBackParams and decides whether isLogin and isNew
     * are added.
     */
    final boolean includeLoginFlag;
    final BaseJsSdkAction.ActionCallback callback;

    UserInfoCallback(BaseJsSdkAccountAction action, LoginInfoModelNew userInfo,
                     boolean includeLoginFlag, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.userInfo = userInfo;
        this.includeLoginFlag = includeLoginFlag;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        callback.respond(NativeResponse.fail(-1L, message));
    }

    @Override
    public void onSuccess(@Nullable String token) {
        try {
            JSONObject result = new JSONObject();
            result.put("uid", userInfo.getUid());
            result.put("imgUrl", userInfo.getMobileSmallLogo());
            if (includeLoginFlag) {
                result.put("isLogin", true);
                result.put("isNew", userInfo.isFirst());
            }
            // A null or empty token leaves the token key out of the reply entirely.
            if (!TextUtils.isEmpty(token)) {
                result.put("token", token);
            }
            result.put("nickName", userInfo.getNickname());
            callback.respond(NativeResponse.success(result));
        } catch (JSONException e) {
            // Records this callback and the exception; finally makes sure LogAspect is told even
            // if printing fails.
            JoinPoint j = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(j);
            }
        }
    }

    private static JoinPoint.StaticPart printStackTracePoint = null;

    private static void initPointcuts() {
        // The factory is given the BaseJsSdkAccountAction.java name but bound to this class. Its
        // static part describes a JSONException.printStackTrace call.
        Factory jpf = new Factory("BaseJsSdkAccountAction.java", UserInfoCallback.class);
        printStackTracePoint = jpf.makeSJP(
                "method-call",
                jpf.makeMethodSig("1",
                        "printStackTrace",
                        "org.json.JSONException",
                        "",
                        "",
                        "",
                        "void"),
                77);
    }

    static {
        initPointcuts();
    }

}
