/*
 * Uploads a picture synchronously inside run and passes the raw response string to the shared
 * CommonRequestM.delivery. The string is wrapped in a ParsedDataCallBack that points back to this
 * runnable. Parsing and the caller's callBack therefore run from the delivery's handler, not
 * directly from run.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

import org.aspectj.lang.JoinPoint;

/*package*/ class UploadPicRunnable implements Runnable {

    private static JoinPoint.StaticPart pointcut = null;
    final CommonRequestM manager;
    final String url;
    final Map params;
    final Map extraParams;
    /**
     * Read by ParsedDataCallBack when the response arrives; if it is null, the result is dropped.
     */
    final IDataCallBack callBack;

    static {
        initPointcut();
    }

    UploadPicRunnable(CommonRequestM commonRequestM, String url, Map params, Map extraParams, IDataCallBack iDataCallBack) {
        this.manager = commonRequestM;
        this.url = url;
        this.params = params;
        this.extraParams = extraParams;
        this.callBack = iDataCallBack;
    }

    // 初始化 AspectJ 连接点信息
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", UploadPicRunnable.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.request.CommonRequestM$136", "", "", "",
                "void"), 5727);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The upload blocks this thread until it returns; the last argument is passed as null.
            String data = CommonRequestM.uploadPic(url, params, extraParams, null);
            CommonRequestM.delivery.deliverSuccess(new ParsedDataCallBack(this), data, null);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
