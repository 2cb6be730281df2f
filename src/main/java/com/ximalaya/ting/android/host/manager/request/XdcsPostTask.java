/*
 * Runnable that posts content to url through CommonRequestM.basePostRequestWithGzipedStrSync. It
 * uses a new XdcsPostLogCallBack as parser and the caller's callback for results. Start and end
 * times are logged around the call. CpuAspect's beforeRun and afterRun wrap each run through a
 * join point built from the static part.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;

class XdcsPostTask implements Runnable {
    /**
     * Set once by the static initializer and combined with this task on each run.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final XdcsPostManager manager;
    final String url;
    final String content;
    final IDataCallBack callback;

    // Join point metadata for the CPU monitor aspect around run().
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("XdcsPostManager.java", XdcsPostTask.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.request.XdcsPostManager$6", "", "", "", "void"), 235);
    }

    XdcsPostTask(XdcsPostManager xdcsPostManager, String str, String str2, IDataCallBack iDataCallBack) {
        this.manager = xdcsPostManager;
        this.url = str;
        this.content = str2;
        this.callback = iDataCallBack;
    }

    static {
        initStaticPart();
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // The two timestamps bracket the post call. The end time is not logged if the call
            // throws, since only afterRun sits in finally.
            XmLogger2.log("XdcsPostManager", "start post url " + this.url + " time " + System.currentTimeMillis());
            CommonRequestM.basePostRequestWithGzipedStrSync(this.url, this.content, this.callback, new XdcsPostLogCallBack(this));
            XmLogger2.log("XdcsPostManager", "end post content " + System.currentTimeMillis());
        } finally {
            // This is in finally so every beforeRun gets a matching afterRun, even when the post
            // throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
