/*
 * Runs a risk check for one user action. verifyWithType requests the configured captcha endpoint,
 * and VerifyRequestCallback then either reports a token or asks showDialog to open a web captcha,
 * whose result DialogResultForwarder relays back. One process-wide instance holds what init sets,
 * and init must come first: a missing config or device proxy fails the call with code 1. Every
 * result reaches the caller through the static callbackDispatcher, built on the main-looper
 * handler. The two URL builders differ in query keys, one for the captcha request and one for the
 * web page.
 */
package com.ximalaya.ting.android.tool.risk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RiskVerifyManager {

    RiskVerifyConfig config;


    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static and shared by every request, and by the dialog and request callbacks, which reach it
     * by class name.
     */
    protected static ResponseDelivery callbackDispatcher = new ResponseDelivery(mainHandler);

    /**
     * Prefers the client from the config's proxy. With no proxy, or a proxy that returns null, a
     * default client is built anew on each call.
     */
    private OkHttpClient createHttpClient() {
        OkHttpClient okHttpClient = null;
        if (config.okHttpClientProxy != null) {
            okHttpClient = config.okHttpClientProxy.getOkHttpClient();
        }
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .build();
        }
        return okHttpClient;
    }

    private Context context;

    public RiskVerifyConfig getConfig() {
        return config;
    }

    private RiskVerifyManager() {

    }

    /**
     * The holder class defers creating the singleton until getInstance first touches it, and JVM
     * class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static RiskVerifyManager INSTANCE = new RiskVerifyManager();
    }


    public static RiskVerifyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, RiskVerifyConfig config) {
        this.context = context;
        this.config = config;
    }

    public void verify(FragmentActivity fragmentActivity, long bpId, IRiskVerifyCallback callback) {
        // A null biz type leaves bz_type out of both URLs.
        verifyWithType(fragmentActivity, null, bpId, callback);
    }

    public void verifyWithType(FragmentActivity fragmentActivity, String bizType, long bpId, IRiskVerifyCallback callback) {

        if (config == null) {
            Log.e("RiskVerifyManager", "RiskVerifyManager you should init first");
            callbackDispatcher.postFailure(1, "RiskVerifyManager you should init first", callback);
            return;
        }

        if (config.deviceClientProxy == null) {
            Log.e("RiskVerifyManager", "RiskVerifyManager deviceClientProxy is null");
            callbackDispatcher.postFailure(1, "RiskVerifyManager deviceClientProxy is null", callback);
            return;
        }

        String sessionId;
        long uid = -1;
        if (config.deviceClientProxy != null) {
            // The device id with the current millis appended as text, e.g. device "abc" at 123
            // gives "abc123". The same id goes into both the captcha request and the web page URL.
            sessionId = config.deviceClientProxy.getDeviceId() + System.currentTimeMillis();
            uid = config.deviceClientProxy.getUserId();
        } else {
            sessionId = UUID.randomUUID().toString() + System.currentTimeMillis();
        }

        String url = buildCaptchaUrl(bizType, bpId, sessionId, uid);
        OkHttpClient httpClient = createHttpClient();
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (config.okHttpClientProxy != null) {
            config.okHttpClientProxy.addRequestHead(builder);
        }
        // A weak reference lets the activity be collected while the request is pending. showDialog
        // then reports a failure instead of using it.
        WeakReference activityRef = new WeakReference(fragmentActivity);
        // The request is asynchronous: OkHttp calls VerifyRequestCallback on its own thread, and
        // that callback carries every value needed to build the web page URL later.
        httpClient.newCall(builder.build()).enqueue(new VerifyRequestCallback(this, callback, bizType, bpId, sessionId, uid, activityRef));
    }

    void showDialog(WeakReference<FragmentActivity> fragmentActivityWRef, String url, IRiskVerifyCallback callback) {
        // A null reference or a collected activity both end in a code-1 failure.
        FragmentActivity fragmentActivity = fragmentActivityWRef != null ? fragmentActivityWRef.get() : null;
        if (fragmentActivity == null) {
            callbackDispatcher.postFailure(1, "fragmentActivity为空", callback);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RiskVerifyDialogFragment riskVerifyDialogFragment = RiskVerifyDialogFragment.newInstance(url);
        riskVerifyDialogFragment.setCallback(new DialogResultForwarder(this, callback));
        riskVerifyDialogFragment.showAllowingStateLoss(fragmentActivity.getSupportFragmentManager(), "RiskVerifyDialogFragment");
    }


    /*package*/ final String buildWebVerifyUrl(String startUrl, String bizType, long bpId, String sessionId, long uid) {

        StringBuilder sb = new StringBuilder();
        // Only the final slash is removed, since lastIndexOf finds the last one.
        if (startUrl.endsWith("/")) {
            startUrl = startUrl.substring(0, startUrl.lastIndexOf("/"));
        }
        sb.append(startUrl);

        // Picks the separator: "?" when there is no query yet, "&" when a query exists and doesn't
        // already end in a separator, nothing otherwise.
        if (!startUrl.contains("?")) {
            sb.append("?");
        } else if (!startUrl.endsWith("?") && !startUrl.endsWith("&")) {
            sb.append("&");
        }

        if (!TextUtils.isEmpty(bizType)) {
            sb.append("bz_type");
            sb.append("=");
            sb.append(bizType);
            sb.append("&");
        }

        // Keys here are lowercase bpid and sessionid. E.g. start "page/", no biz type, bpId 7,
        // session "s1", uid 42 gives "page?bpid=7&sessionid=s1&uid=42".
        sb.append("bpid");
        sb.append("=");
        sb.append(bpId);
        sb.append("&");

        sb.append("sessionid");
        sb.append("=");
        sb.append(sessionId);
        // -1 is the no-user value from verifyWithType, and then uid is left out.
        if (uid != -1) {
            sb.append("&");
            sb.append("uid");
            sb.append("=");
            sb.append(uid);
        }

        return sb.toString();
    }

    private String buildCaptchaUrl(String bizType, long bpId, String sessionId, long uid) {

        StringBuilder sb = new StringBuilder();

        // Same slash and separator handling as buildWebVerifyUrl, but keys are camel-case and each
        // pair ends with "&" so requestType closes the string. E.g. "check", bpId 7, session "s1",
        // uid -1 gives "check?bpId=7&sessionId=s1&requestType=xmClient".
        String startUrl = config.captchaUrl;
        if (startUrl != null && startUrl.endsWith("/")) {
            startUrl = config.captchaUrl;
            startUrl = startUrl.substring(0, startUrl.lastIndexOf("/"));
        }
        sb.append(startUrl);

        if (!startUrl.contains("?")) {
            sb.append("?");
        } else if (!startUrl.endsWith("?") && !startUrl.endsWith("&")) {
            sb.append("&");
        }

        if (!TextUtils.isEmpty(bizType)) {
            sb.append("bz_type");
            sb.append("=");
            sb.append(bizType);
            sb.append("&");
        }

        sb.append("bpId");
        sb.append("=");
        sb.append(bpId);
        sb.append("&");

        sb.append("sessionId");
        sb.append("=");
        sb.append(sessionId);
        sb.append("&");

        if (uid != -1) {
            sb.append("uid");
            sb.append("=");
            sb.append(uid);
            sb.append("&");
        }

        // 增加requestType代表来源于客户端请求
        sb.append("requestType");
        sb.append("=");
        sb.append("xmClient");

        return sb.toString();
    }
}
