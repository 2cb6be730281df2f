/*
 * Handles taps on the change-code view of the captcha dialog. onClick reports a join point to
 * PluginAgent and hands a RefreshClickClosure to LambdaViewClickAspectJ. Running that closure
 * reaches performRefresh, which starts a new image load and empties the input field. The dialog
 * stays open.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class RefreshClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VerifyCodeDialogFragment fragment;

    RefreshClickListener(VerifyCodeDialogFragment verifyCodeDialogFragment) {
        this.fragment = verifyCodeDialogFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            RefreshClickClosure refreshClickClosure = new RefreshClickClosure(new Object[]{this, view, joinPoint});
            // Nothing is refreshed here unless the aspect invokes the closure's run.
            aspectOf.onClick(refreshClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VerifyCodeDialogFragment.java", RefreshClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragment$4", "android.view.View", "v", "", "void"), 155);
    }

    /**
     * Starts a fresh CaptchaImageLoadTask on every call, so each tap shows a new progress dialog
     * and fetches captchaUrl again; the typed code is cleared because it belonged to the old
     * image.
     */
    static final void performRefresh(RefreshClickListener refreshClickListener, View view, JoinPoint joinPoint) {
        refreshClickListener.fragment.loadCaptcha();
        refreshClickListener.fragment.codeEditText.setText("");
    }

    /**
     * Rethrows checked throwables undeclared, so onClick can keep the OnClickListener signature.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
