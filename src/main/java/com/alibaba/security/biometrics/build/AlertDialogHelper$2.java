/*
 * Click listener for the dialog's negative button. Each click builds an AspectJ join point,
 * reports it to PluginAgent, then hands a closure to LambdaViewClickAspectJ, whose advice decides
 * when onClickBody runs. onClickBody forwards to the builder's negative listener. The static join
 * point is built once in the static initialiser and reused by every click.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AlertDialogHelper$2 implements View.OnClickListener {
    /**
     * Set once by ajc$preClinit from the static block, before any click can happen.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final com.alibaba.security.biometrics.build.AlertDialogHelper.Builder builder;
    final AlertDialogHelper helper;

    AlertDialogHelper$2(AlertDialogHelper alertDialogHelper, com.alibaba.security.biometrics.build.AlertDialogHelper.Builder builder) {
        this.helper = alertDialogHelper;
        this.builder = builder;
    }

    @Override
    public final void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new AlertDialogHelper$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any throwable from the aspects leaves onClick unchanged and unwrapped, even checked
            // ones that onClick cannot declare.
            throw rethrow(th);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ABAlertDialog.java", AlertDialogHelper$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.alibaba.security.biometrics.build.w$2", "android.view.View", "arg0", "", "void"), 78);
    }

    static final void onClickBody(AlertDialogHelper$2 listener, View view, JoinPoint joinPoint) {
        // The callback receives the helper's dialog, not the clicked view, and the listener is
        // read from the builder at click time.
        listener.builder.negativeListener.onClick(listener.helper.dialog);
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
