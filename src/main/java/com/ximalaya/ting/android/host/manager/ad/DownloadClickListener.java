/*
 * Click listener bound to one download URL. onClick creates a join point, notifies the tracing
 * aspect, then gives a DownloadClickClosure to the click aspect, which runs startDownload.
 * startDownload asks DownloadServiceManage to pause the download for that URL.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DownloadClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer; onClick needs it to build the join point.
     */
    private static JoinPoint.StaticPart onClickPart = null;
    final String downloadUrl;

    DownloadClickListener(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order listener, view, join point is what DownloadClickClosure.run casts
            // back.
            LambdaViewClickAspectJ.aspectOf().onClick(new DownloadClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void startDownload(DownloadClickListener downloadClickListener, View view, JoinPoint joinPoint) {
        // Only the URL stored at construction is used; the view and join point are ignored.
        DownloadServiceManage.getInstance().pauseDownload(downloadClickListener.downloadUrl);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdStateManage.java", DownloadClickListener.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.AdStateManage$9", "android.view.View", "v", "", "void"), 369);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticParts();
    }
}
