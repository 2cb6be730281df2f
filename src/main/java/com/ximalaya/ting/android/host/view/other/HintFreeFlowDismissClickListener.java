/*
 * Dismiss-button listener for a HintFreeFlowDialog. Each click reports a join point to
 * PluginAgent, then gives LambdaViewClickAspectJ a closure that leads to handleDismissClick. That
 * handler dismisses the wrapped dialog and then runs its neutral callback, reading both from the
 * HintFreeFlowDialog held here.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HintFreeFlowDismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final HintFreeFlowDialog dialog;

    static {
        initStaticPart();
    }

    HintFreeFlowDismissClickListener(HintFreeFlowDialog hintFreeFlowDialog) {
        dialog = hintFreeFlowDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(HintFreeFlowDismissClickListener.staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new HintFreeFlowDismissClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect calls propagate unchanged without a throws clause. The
            // leading throw marks the branch as ending.
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("HintFreeFlowDialog.java", HintFreeFlowDismissClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.HintFreeFlowDialog$4", "android.view.View", "v", "", "void"), 128);
    }

    static final void handleDismissClick(HintFreeFlowDismissClickListener hintFreeFlowDismissClickListener, View view, JoinPoint joinPoint) {
        // The dialog and the neutral callback are null-checked separately, so the callback still
        // runs when no dialog exists. Dismissal is requested before the callback starts.
        if (hintFreeFlowDismissClickListener.dialog.dialog != null) {
            hintFreeFlowDismissClickListener.dialog.dialog.dismiss();
        }
        if (hintFreeFlowDismissClickListener.dialog.neutralCallback != null) {
            hintFreeFlowDismissClickListener.dialog.neutralCallback.onExecute();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
