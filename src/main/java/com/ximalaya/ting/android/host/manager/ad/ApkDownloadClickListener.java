/*
 * Click listener that installs the advertised APK. onClick builds an AspectJ join point, lets the
 * tracing aspect see the click, then hands an ApkDownloadClickClosure to the click aspect, whose
 * run calls downloadApk. The static join point description must exist before any click, so the
 * static initializer builds it when the class loads.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ApkDownloadClickListener implements View.OnClickListener {
    /**
     * Set once by initStaticParts from the static block, and null until the class is initialized.
     */
    private static JoinPoint.StaticPart onClickPart = null;
    final Advertis advertis;
    final Context context;

    ApkDownloadClickListener(Context context, Advertis advertis) {
        this.context = context;
        this.advertis = advertis;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order listener, view, join point must match the casts in
            // ApkDownloadClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new ApkDownloadClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void downloadApk(ApkDownloadClickListener apkDownloadClickListener, View view, JoinPoint joinPoint) {
        // Uses only the stored context and the ad's APK URL; the view and join point are ignored.
        AdStateManager.installApk(apkDownloadClickListener.context, apkDownloadClickListener.advertis.getApkUrl());
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdStateManage.java", ApkDownloadClickListener.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.AdStateManage$4", "android.view.View", "v", "", "void"), 141);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticParts();
    }
}
