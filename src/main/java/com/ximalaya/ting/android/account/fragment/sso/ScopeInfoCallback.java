/*
 * Receives the OkHttp result of the request for the permission scopes shown on the SSO authorize
 * page; requestUrl is kept only for logging. Failures and empty 2xx bodies go to
 * promptLoadingPermissionsErrorOnUiThread. A non-empty 2xx body is parsed into
 * mPermissionKeyValueList, and then drawing is requested. Other statuses go to handleSsoErrorInfo.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScopeInfoCallback implements Callback {

    // Join point of the woven printStackTrace call
    private static JoinPoint.StaticPart staticPart;

    final SsoAuthorizeFragment fragment;
    final String requestUrl;

    static {
        initStaticPart();
    }

    ScopeInfoCallback(SsoAuthorizeFragment fragment, String requestUrl) {
        this.fragment = fragment;
        this.requestUrl = requestUrl;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SsoAuthorizeFragment.java", ScopeInfoCallback.class);
        staticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 380);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The exception message, which can be null, is passed on as the prompt text.
        fragment.promptLoadingPermissionsErrorOnUiThread(e.getMessage());
        // Built before printing so RemoteLogAspect is notified in the finally block even if
        // printing throws.
        JoinPoint point = Factory.makeJP(staticPart, this, e);
        try {
            e.printStackTrace();
        } finally {
            RemoteLogAspect.getInstance().afterPrintStackTrace(point);
        }
        XmLogger2.i(SsoAuthorizeFragment.TAG, "dynamicDrawAuthorityInfoViewLayout, request failed, url = " + requestUrl
                + ", error message = " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int statusCode = response.code();
        // Read once here, since an OkHttp body can be consumed only once.
        String body = response.body().string();

        // Handle successful requests
        if (response.isSuccessful()) {
            // An empty response body counts as a failure
            if (TextUtils.isEmpty(body)) {
                // The status code becomes the prompt text, so a 204 gives "204"; the early return
                // also skips the success log.
                fragment.promptLoadingPermissionsErrorOnUiThread(String.valueOf(statusCode));
                return;
            }
            // Parse permissions content
            fragment.mPermissionKeyValueList = fragment.parseScopeInfoAbsList(body);
            // Draw permissions content
            fragment.drawPermissionContentOnUiThread();
        } else {
            // Any status outside 200 to 299 lands here with the raw body.
            fragment.handleSsoErrorInfo(statusCode, body);
        }
        XmLogger2.i(SsoAuthorizeFragment.TAG, "dynamicDrawAuthorityInfoViewLayout, request success, status code = " + statusCode
                + ", body = " + body);
    }
}
