/*
 * Handles clicks on the change button of VerifyCodeDialogFragmentNew. onClick builds a join point
 * from the static part prepared in the class initializer and reports it to PluginAgent. It then
 * gives LambdaViewClickAspectJ a ChangeButtonClickClosure whose run() calls performChangeClick.
 * That method notifies the fragment's button listener, clears the code field and dismisses the
 * dialog.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ChangeButtonClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints from the static initializer, before any instance exists; every
     * click builds its join point from it.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final VerifyCodeDialogFragmentNew fragment;

    static {
        initJoinPoints();
    }

    ChangeButtonClickListener(VerifyCodeDialogFragmentNew instance) {
        this.fragment = instance;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VerifyCodeDialogFragmentNew.java", ChangeButtonClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragmentNew$2", "android.view.View", "v", "", "void"), 147);
    }

    static final void performChangeClick(ChangeButtonClickListener changeButtonClickListener, View view, JoinPoint joinPoint) {
        // The fragment's button listener is optional; without it the field is still cleared and
        // the dialog still dismissed.
        if (changeButtonClickListener.fragment.buttonClickListener != null) {
            changeButtonClickListener.fragment.buttonClickListener.onChangeButtonClick();
        }
        // Cleared before dismiss, so the same fragment instance opens with an empty field if it is
        // shown again.
        changeButtonClickListener.fragment.codeEditText.setText("");
        changeButtonClickListener.fragment.dismiss();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ChangeButtonClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any Throwable from the tracing hooks or the closure leaves unchanged and unwrapped,
            // checked ones included, although onClick declares none.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
