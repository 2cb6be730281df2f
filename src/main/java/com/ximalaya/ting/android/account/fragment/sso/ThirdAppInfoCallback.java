/*
 * Handles the OkHttp response of the third-party app info request. A failure prints the stack
 * trace, wrapped by LogAspect, and logs the URL and message, without touching the UI. A successful
 * response is parsed with Gson into SsoThirdAppInfo and handed to
 * updateThirdAppInfoViewOnUiThread. The URL is used only in log lines.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ximalaya.ting.android.host.model.sso.SsoThirdAppInfo;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description: 获取三方应用信息回调
 */
class ThirdAppInfoCallback implements Callback {
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SsoAuthorizeFragment.java", ThirdAppInfoCallback.class);
        // Describes a call to IOException.printStackTrace, letting LogAspect observe the trace
        // printed on failure.
        joinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 297);
    }

    final SsoAuthorizeFragment fragment;
    final String url;

    ThirdAppInfoCallback(SsoAuthorizeFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The join point has this callback as this and the exception as target of the printed
        // call.
        JoinPoint thirdAppJoinPoint = Factory.makeJP(joinPoint, this, e);
        try {
            e.printStackTrace();
        } finally {
            LogAspect.getInstance().afterPrintStackTrace(thirdAppJoinPoint);
        }
        XmLogger2.log(SsoAuthorizeFragment.TAG, "dynamicUpdateThirdAppInfoViewLayout, request failed, url = "+url+", error message = " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int statusCode = response.code();
        // Read once as a string because an OkHttp body can be consumed only once; parsing and
        // logging both reuse it.
        String body = response.body().string();

        // A response outside the 2xx range is not parsed; only the final log line runs.
        if (response.isSuccessful()) {
            //  request success, response success
            try {
                SsoThirdAppInfo thirdAppInfo = new Gson().fromJson(body, SsoThirdAppInfo.class);
                fragment.updateThirdAppInfoViewOnUiThread(thirdAppInfo);
            } catch (JsonParseException e) {
                XmLogger2.log(SsoAuthorizeFragment.TAG, "dynamicUpdateThirdAppInfoViewLayout, parse failed, url = " + url + ", error message = " + e.getMessage());
            }
        }
        // Logged for every response, including non-2xx codes and parse failures, with the full
        // body.
        XmLogger2.log(SsoAuthorizeFragment.TAG, "dynamicUpdateThirdAppInfoViewLayout, request success, status code = " + statusCode + ", body = " + body);
    }
}
