/*
 * Receives the OkHttp result of an SSO authorize request and routes it into SsoAuthorizeFragment.
 * A network failure becomes a Bundle with an "error" entry, which is passed to authorizeFailed. A
 * reply moves the flow forward only when it is a 302 with a Location header. That redirect is
 * either followed to get access token information or parsed and handed to the code-authorization
 * path. Every other status goes to handleSsoErrorInfo.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AuthorizeCallback implements Callback {

    // Join point of the woven printStackTrace call
    private static JoinPoint.StaticPart staticPart;

    final SsoAuthorizeFragment fragment;

    static {
        initStaticPart();
    }

    AuthorizeCallback(SsoAuthorizeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SsoAuthorizeFragment.java", AuthorizeCallback.class);
        staticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 625);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Deal with the error message
        Bundle result = new Bundle();
        result.putString("error", e.getMessage());
        fragment.authorizeFailed(result);
        // Building the join point first lets the finally block report to RemoteLogAspect even if
        // printing the trace throws.
        JoinPoint point = Factory.makeJP(staticPart, this, e);
        try {
            e.printStackTrace();
        } finally {
            RemoteLogAspect.getInstance().afterPrintStackTrace(point);
        }
        XmLogger2.i(SsoAuthorizeFragment.TAG, "authorize, request failed, error message = " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int statusCode = response.code();
        // Read once here, since an OkHttp body can be consumed only once; the same string feeds
        // both error handling and the log line.
        String body = response.body().string();
        // saved location of redirect url
        String redirectUrl = "";

        if (statusCode == 302) {
            // Request for redirect url to request access token information, or authorize user to use code
            redirectUrl = response.headers().get("Location");
            if (!TextUtils.isEmpty(redirectUrl)) {
                // A null, empty or non-"code" auth type takes the access-token redirect; the
                // comparison ignores case, so "CODE" takes the code branch.
                if (TextUtils.isEmpty(fragment.mObtainAuthType) || !fragment.mObtainAuthType.equalsIgnoreCase("code")) {
                    // The user allows authorization to generate access token information
                    fragment.redirectRequestAccessTokenInfo(redirectUrl);
                } else {
                    // Authorization by code
                    fragment.authorizeCodeSuccessfully(fragment.parseUrl(redirectUrl));
                }
            }
        } else {
            // Any status but 302 lands here, a 200 included.
            fragment.handleSsoErrorInfo(statusCode, body);
        }
        XmLogger2.i(SsoAuthorizeFragment.TAG, "authorize, request success, status code = " + statusCode
                + ", body = " + body);
    }
}
