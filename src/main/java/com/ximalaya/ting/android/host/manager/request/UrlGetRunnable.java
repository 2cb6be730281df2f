/*
 * Builds a GET request for url with params and CommonRequestM's headers, tagged with tag, then
 * hands it to CommonRequestM.doAsync with the callback, converter and retryCount. If building
 * fails with XimalayaException, the error code and message go to the callback through the shared
 * delivery and no request is sent. The CPU aspect brackets the whole run.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.util.Map;

import okhttp3.Request;

import org.aspectj.lang.JoinPoint;

/*package*/ final class UrlGetRunnable implements Runnable {
    private static JoinPoint.StaticPart pointcut = null;
    final String url;
    final Map params;
    final String tag;
    final IDataCallBack callBack;
    /**
     * Passed unchanged to doAsync; this class never calls it.
     */
    final CommonRequestM.IRequestCallBack retryCallBack;
    /**
     * Forwarded as is; this class neither changes nor checks it.
     */
    final int retryCount;

    static {
        initPointcut();
    }

    /*package*/ UrlGetRunnable(String url, Map params, String tag, IDataCallBack iDataCallBack, CommonRequestM.IRequestCallBack iRequestCallBack, int retryCount) {
        this.url = url;
        this.params = params;
        this.tag = tag;
        this.callBack = iDataCallBack;
        this.retryCallBack = iRequestCallBack;
        this.retryCount = retryCount;
    }

    // 初始化 AspectJ 连接点信息
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", UrlGetRunnable.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.request.CommonRequestM$5", "", "", "", "void"),
                336);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            Request request;
            try {
                // addHeader receives the same params and url used to build the URL, so header
                // logic can depend on them.
                request = CommonRequestM.getInstanse().addHeader(BaseBuilder.urlGet(this.url, this.params), this.params, this.url).tag(this.tag).build();
            } catch (XimalayaException e) {
                // Without a callback the failure is silent, and the request is still abandoned.
                if (this.callBack != null) {
                    CommonRequestM.delivery.deliverError(e.getErrorCode(), e.getErrorMessage(), this.callBack);
                }
                // The return still runs the finally block, so afterRun is called on this path too.
                return;
            }
            CommonRequestM.doAsync(request, this.url, this.params, this.callBack, this.retryCallBack, this.retryCount);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
