/*
 * Starts downloading an apk from a fixed url when its view is clicked. Each click is first wrapped
 * in an AspectJ join point so the tracing aspects see it. The download itself runs only through
 * the closure handed to LambdaViewClickAspectJ.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ResumeDownloadClickListener implements View.OnClickListener {
    /**
     * Built once in the static block and shared by every click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final String downloadUrl;

    static {
        initStaticParts();
    }

    ResumeDownloadClickListener(String str) {
        this.downloadUrl = str;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdStateManage.java", ResumeDownloadClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.AdStateManage$10", "android.view.View", "v", "", "void"), 376);
    }

    @Override
    public void onClick(View view) {
        try {
            // This listener is both this and target of the join point, and the view is its one
            // argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            // PluginAgent sees the click before the closure is passed on.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ResumeDownloadClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves onClick as thrown.
            throw sneakyThrow(throwable);
        }
    }

    static final void startApkDownload(ResumeDownloadClickListener apkDownloadClickListener2, View view, JoinPoint joinPoint) {
        // Starts the download of the url given at construction.
        DownloadServiceManage.getInstance().startDownload(apkDownloadClickListener2.downloadUrl);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
