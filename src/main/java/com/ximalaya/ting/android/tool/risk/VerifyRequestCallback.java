/*
 * Handles the answer to the captcha request from RiskVerifyManager.verifyWithType, on OkHttp's
 * callback thread. A successful response is parsed as JSON. When it asks for a captcha, the web
 * page URL is built from the values this object carries and the manager shows the dialog;
 * otherwise its token is reported as success. Network errors, non-2xx statuses and bodies that
 * fail JSON parsing each become a code-1 failure through the manager's shared dispatcher.
 */
package com.ximalaya.ting.android.tool.risk;

import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class VerifyRequestCallback implements Callback {
    /**
     * Static join point for the printStackTrace call in onResponse. It is built once in the static
     * initializer and handed to LogAspect when a parse error is printed.
     */
    private static JoinPoint.StaticPart logPoint = null;
    final RiskVerifyManager manager;
    final IRiskVerifyCallback callback;
    final String bizType;
    final long bpId;
    final String sessionId;
    final long uid;
    /**
     * Weak reference to the requesting FragmentActivity, passed on to showDialog, which fails if
     * the activity has been collected.
     */
    final WeakReference activityRef;

    VerifyRequestCallback(RiskVerifyManager manager, IRiskVerifyCallback callback, String bizType, long bpId,
                          String sessionId, long uid, WeakReference activityRef) {
        this.manager = manager;
        this.callback = callback;
        this.bizType = bizType;
        this.bpId = bpId;
        this.sessionId = sessionId;
        this.uid = uid;
        this.activityRef = activityRef;
    }

    static {
        initLogPoint();
    }

    private static void initLogPoint() {
        Factory joinPointFactory = new Factory("RiskVerifyManager.java", VerifyRequestCallback.class);
        logPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 121);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        RiskVerifyManager.callbackDispatcher.postFailure(1, "网络请求出错了", callback);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful covers HTTP 200 to 299; any other status reaches the final else.
        if (response.isSuccessful()) {
            String body = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(body);
                // needCaptcha is read as a string and then parsed, so a missing key, or any value
                // other than "true" in any letter case, takes the token branch.
                boolean needCaptcha = Boolean.parseBoolean(jsonObject.optString("needCaptcha"));
                if (needCaptcha) {
                    String h5CaptchaUrl = jsonObject.optString("h5CaptchaUrl");
                    if (TextUtils.isEmpty(h5CaptchaUrl)) {
                        // An empty h5CaptchaUrl falls back to the HTTPS page in production and to
                        // the HTTP page otherwise.
                        if (manager.config.production) {
                            h5CaptchaUrl = RiskVerifyUrls.CAPTCHA_PAGE_URL_HTTPS;
                        } else {
                            h5CaptchaUrl = RiskVerifyUrls.CAPTCHA_PAGE_URL_HTTP;
                        }
                    }
                    String verifyUrl = manager.buildWebVerifyUrl(h5CaptchaUrl, bizType, bpId, sessionId, uid);
                    manager.showDialog(activityRef, verifyUrl, callback);
                } else {
                    // A missing token becomes an empty string, which is still reported as success.
                    String token = jsonObject.optString("token");
                    RiskVerifyManager.callbackDispatcher.postSuccess(callback, token);
                }
            } catch (JSONException e) {
                // The join point is made before printing, and the finally block passes it to
                // LogAspect even if printing throws.
                JoinPoint j = Factory.makeJP(logPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(j);
                }
                RiskVerifyManager.callbackDispatcher.postFailure(1, "请求结果解析出错了", callback);
            }
        } else {
            RiskVerifyManager.callbackDispatcher.postFailure(1, "网络请求出错了", callback);
        }
        response.body().close();
    }
}
