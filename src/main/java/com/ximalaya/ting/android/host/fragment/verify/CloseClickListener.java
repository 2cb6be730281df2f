/*
 * Handles taps on the captcha dialog's cancel view. onClick builds a join point, reports it to
 * PluginAgent and then gives a CloseClickClosure to LambdaViewClickAspectJ, which can call
 * performClose to do the actual work. That work notifies the fragment's button listener, clears
 * the typed code and dismisses the dialog.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class CloseClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VerifyCodeDialogFragment fragment;

    CloseClickListener(VerifyCodeDialogFragment verifyCodeDialogFragment) {
        this.fragment = verifyCodeDialogFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // The listener is passed twice, as this and as target, followed by the clicked view as
            // the only argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            CloseClickClosure closeClickClosure = new CloseClickClosure(new Object[]{this, view, joinPoint});
            // The click's real effect happens only if the aspect runs the closure; onClick itself
            // changes no fragment state.
            aspectOf.onClick(closeClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VerifyCodeDialogFragment.java", CloseClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragment$2", "android.view.View", "v", "", "void"), 138);
    }

    /**
     * Calls onChangeButtonClick when a listener is present, and then always clears the input and
     * dismisses, even with no listener.
     */
    static final void performClose(CloseClickListener closeClickListener, View view, JoinPoint joinPoint) {
        if (closeClickListener.fragment.buttonClickListener != null) {
            closeClickListener.fragment.buttonClickListener.onChangeButtonClick();
        }
        closeClickListener.fragment.codeEditText.setText("");
        closeClickListener.fragment.dismiss();
    }

    /**
     * Throws any Throwable without declaring it. The RuntimeException return type lets callers
     * write throw rethrow$(th), so the compiler sees the method end there.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
