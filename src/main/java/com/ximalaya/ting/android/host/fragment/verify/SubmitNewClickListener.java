/*
 * onClick creates a join point from the static part built in the class initializer and hands it to
 * PluginAgent. It then wraps this listener, the view and the join point in a SubmitNewClickClosure
 * for LambdaViewClickAspectJ. The closure calls performSubmitClick, which delegates to the
 * fragment's submitCode, the same method EditorActionListener calls on the done action.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Click handler for the submit button of VerifyCodeDialogFragmentNew. The submit itself runs
 * inside SubmitNewClickClosure.
 */
class SubmitNewClickListener implements View.OnClickListener {
    /**
     * Null until the static initializer runs; every click builds its join point from it.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final VerifyCodeDialogFragmentNew fragment;

    static {
        initJoinPoints();
    }

    SubmitNewClickListener(VerifyCodeDialogFragmentNew instance) {
        this.fragment = instance;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VerifyCodeDialogFragmentNew.java", SubmitNewClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragmentNew$3", "android.view.View", "v", "", "void"), 159);
    }

    static final void performSubmitClick(SubmitNewClickListener submitClickListener2, View view, JoinPoint joinPoint) {
        // Submission depends only on the fragment, whichever view was clicked.
        submitClickListener2.fragment.submitCode();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new SubmitNewClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Checked throwables from the hooks or the closure escape unchanged through the
            // undeclared throw.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
