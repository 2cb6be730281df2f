/*
 * Handles taps on the affirm view of the captcha dialog. onClick reports a join point to
 * PluginAgent and wraps the real action in a SubmitClickClosure for LambdaViewClickAspectJ. When
 * the closure runs, performSubmit hands off to the fragment's submitCode, which validates the
 * input, reports it and closes the dialog.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VerifyCodeDialogFragment fragment;

    SubmitClickListener(VerifyCodeDialogFragment verifyCodeDialogFragment) {
        this.fragment = verifyCodeDialogFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            SubmitClickClosure submitClickClosure = new SubmitClickClosure(new Object[]{this, view, joinPoint});
            // The submit happens only through the closure; onClick itself does not touch the
            // input.
            aspectOf.onClick(submitClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VerifyCodeDialogFragment.java", SubmitClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragment$3", "android.view.View", "v", "", "void"), 148);
    }

    /**
     * The view and join point are unused here; the tap has the same effect as pressing the
     * keyboard action in SubmitEditorActionListener.
     */
    static final void performSubmit(SubmitClickListener submitClickListener, View view, JoinPoint joinPoint) {
        submitClickListener.fragment.submitCode();
    }

    /**
     * Lets checked throwables from the aspect call pass through onClick undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
