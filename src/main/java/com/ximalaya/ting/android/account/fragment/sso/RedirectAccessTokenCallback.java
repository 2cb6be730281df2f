/*
 * Receives the OkHttp response of the redirect access-token request and reports the outcome to the
 * fragment. On failure it passes a bundle holding the exception message under "error" to
 * authorizeFailed, prints the stack trace wrapped by LogAspect and logs. On a response it parses
 * the body into a SsoAuth2AccessToken and calls authorizeAccessTokenSuccessfully or
 * handleSsoErrorInfo. The redirect URL is kept only for the log line.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.sso.SsoAuth2AccessToken;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RedirectAccessTokenCallback implements Callback {
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SsoAuthorizeFragment.java", RedirectAccessTokenCallback.class);
        // Describes a call to IOException.printStackTrace, so LogAspect can observe each trace
        // this callback prints.
        joinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 669);
    }

    final SsoAuthorizeFragment fragment;
    final String redirectUrl;

    RedirectAccessTokenCallback(SsoAuthorizeFragment fragment, String redirectUrl) {
        this.fragment = fragment;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Bundle bundle = new Bundle();
        bundle.putString("error", e.getMessage());
        // The fragment is told of the failure before the stack trace and log line are written.
        fragment.authorizeFailed(bundle);

        // The join point has this callback as this and the exception as target of the
        // printStackTrace call.
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, e);
        try {
            e.printStackTrace();
        } finally {
            // In finally so LogAspect sees the printed trace even if printing throws.
            LogAspect.getInstance().afterPrintStackTrace(makeJP);
        }
        XmLogger2.log(SsoAuthorizeFragment.TAG, "redirectRequestAccessTokenInfo, request failed, error message = " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int statusCode = response.code();
        // The body is read into a string once here, because an OkHttp body can be consumed only
        // once; every branch below reuses it.
        String body = response.body().string();
        if (response.isSuccessful()) {
            // A successful response with an empty body reaches neither fragment method; only the
            // log line below runs.
            if (!TextUtils.isEmpty(body)) {
                SsoAuth2AccessToken accessToken = SsoAuth2AccessToken.parseAccessToken(body);
                // Success needs both a parsed token object and a non-empty token string; a body
                // that parses without a token goes to handleSsoErrorInfo.
                if (accessToken != null && !TextUtils.isEmpty(accessToken.getToken())) {
                    // got access token, succeeded
                    fragment.authorizeAccessTokenSuccessfully(accessToken.toBundle());
                } else {
                    // failed to got access token
                    fragment.handleSsoErrorInfo(statusCode, body);
                }
            }
        } else {
            //  request error, or response error
            fragment.handleSsoErrorInfo(statusCode, body);
        }
        // Logged for every response, successful or not.
        XmLogger2.log(SsoAuthorizeFragment.TAG, "redirectRequestAccessTokenInfo, request success, status code = " + statusCode + ", redirectUrl" + redirectUrl);
    }
}
