/*
 * Handles clicks on a PromptDialog's cancel button. onClick first reports the click to
 * PluginAgent, then hands a closure to LambdaViewClickAspectJ. The real work is done by
 * handleCancel when that closure runs: it passes the current input text to the dialog's
 * cancelListener, if one is set, and then dismisses the dialog if it is showing.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PromptDialogCancelListener implements View.OnClickListener {
    final PromptDialog dialog;
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PromptDialog.java", PromptDialogCancelListener.class);
        // Built once when the class loads, this describes the onClick execution that each click's
        // join point refers to.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.PromptDialog$2", "android.view.View", "v", "", "void"), 85);
    }

    PromptDialogCancelListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The listener is passed as both the executing object and the target of the join
            // point.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The cancel logic runs only through this closure, so if the aspect does not proceed,
            // the dialog stays open.
            LambdaViewClickAspectJ.aspectOf().onClick(new PromptDialogCancelClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleCancel(PromptDialogCancelListener listener, View v, JoinPoint joinPoint) {
        if (listener.dialog.cancelListener != null) {
            // The input text is read before dismiss, so the callback gets what was typed; with no
            // cancelListener set, the code goes straight to dismiss.
            listener.dialog.cancelListener.onClick(listener.dialog.inputView.getText().toString());
        }
        if (listener.dialog.isShowing()) {
            listener.dialog.dismiss();
        }
    }

    // Rethrows a checked throwable from the woven advice without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
