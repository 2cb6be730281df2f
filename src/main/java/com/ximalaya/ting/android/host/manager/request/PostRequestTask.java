/*
 * Builds and dispatches one POST when run. run() picks one of two BaseBuilder.urlPost forms and
 * lets CommonRequestM add headers for the url and params. It then passes the finished Request,
 * with url, params, callback, parser, baseUrl and timeout, to CommonRequestM.doAsync. A
 * XimalayaException while building is reported through CommonRequestM.delivery and ends the run.
 * CpuAspect brackets each run.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.util.Map;

import okhttp3.Request;

import org.aspectj.lang.JoinPoint;

final class PostRequestTask implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final String baseUrl;
    final String url;
    final Map params;
    final String encodedBody;
    final IDataCallBack callback;
    final CommonRequestM.IRequestCallBack parser;
    /**
     * Forwarded unchanged to doAsync.
     */
    final int timeout;

    // Join point metadata for the CPU monitor aspect around run().
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", PostRequestTask.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.request.CommonRequestM$103", "", "", "", "void"), 4308);
    }

    static {
        initStaticPart();
    }

    PostRequestTask(String str, String str2, Map map, String str3, IDataCallBack iDataCallBack, CommonRequestM.IRequestCallBack iRequestCallBack, int i) {
        this.baseUrl = str;
        this.url = str2;
        this.params = map;
        this.encodedBody = str3;
        this.callback = iDataCallBack;
        this.parser = iRequestCallBack;
        this.timeout = i;
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            Request build;
            try {
                // An empty or null baseUrl selects a post built from params. Otherwise baseUrl holds
                // the content, posted with encodedBody as its mime type.
                Request.Builder urlPost = TextUtils.isEmpty(this.baseUrl) ? BaseBuilder.urlPost(this.url, this.params)
                        : BaseBuilder.urlPost(this.url, this.baseUrl, this.encodedBody);
                // Headers are added to the builder before build(), so the Request given to doAsync
                // already carries them.
                build = CommonRequestM.getInstanse().addHeader(urlPost, this.params, this.url).build();
            } catch (XimalayaException e) {
                // Without a callback the error is dropped, but the return below still applies, so
                // no request is sent.
                if (this.callback != null) {
                    CommonRequestM.delivery.postError(e.getErrorCode(), e.getErrorMessage(), this.callback);
                }
                return;
            }
            // Reached only when building succeeded. baseUrl is forwarded along with the other
            // fields.
            CommonRequestM.doAsync(build, this.url, this.params, this.callback, this.parser, this.baseUrl, this.timeout);
        } finally {
            // Pairs afterRun with beforeRun even when building or dispatch throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
