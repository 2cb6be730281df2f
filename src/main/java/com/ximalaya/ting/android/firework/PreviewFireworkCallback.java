/*
 * Turns a preview HTTP response into a Firework via Gson and delivers it to the caller's
 * OnPreviewFirework on the API's main handler. When the result is a String that does not yield a
 * usable firework, the callback gets null on the calling thread. A non-String result returns
 * without any callback, and errors are ignored.
 */
package com.ximalaya.ting.android.firework;

import app.http.HttpCallback;

import com.google.gson.Gson;
import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PreviewFireworkCallback extends HttpCallback {
    // join point of the printStackTrace() call, handed to the remote log aspect
    private static JoinPoint.StaticPart printStackTracePart = null;

    final FireworkApi.OnPreviewFirework callback;
    final FireworkApi api;

    static {
        initStackTracePoint();
    }

    PreviewFireworkCallback(FireworkApi api, FireworkApi.OnPreviewFirework callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(int code, Object result) {
        if (!(result instanceof String)) {
            return;
        }

        // A parse exception is caught, printed and reported, then falls through to the null
        // callback below.
        try {
            Firework.PreviewFirework firework = new Gson().fromJson((String) result, Firework.PreviewFirework.class);
            // Both the wrapper and its inner firework must be present; an empty object gives a
            // non-null wrapper with a null firework.
            if (firework != null && firework.firework != null) {
                firework.firework.compatibility();
                // Posting moves the callback onto the main handler's thread. The early return
                // stops the null callback from also firing.
                api.mainHandler.post(new PreviewFireworkRunnable(this, firework));
                return;
            }
        } catch (Exception ex) {
            JoinPoint makeJP = Factory.makeJP(printStackTracePart, this, ex);

            try {
                ex.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }

        // Reached on a parse failure or a missing firework, so the caller still gets one answer.
        if (callback != null) {
            callback.onPreviewFirework(null);
        }
    }

    @Override
    protected void onPayload(int code, Object datas) {
    }

    @Override
    protected void onError(Exception e) {
    }

    /**
     * Builds the static part that describes the printStackTrace call. The catch block needs it
     * before it can create a join point.
     */
    private static void initStackTracePoint() {
        Factory joinPointFactory = new Factory("FireworkApi.java", PreviewFireworkCallback.class);
        printStackTracePart = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1685);
    }
}
