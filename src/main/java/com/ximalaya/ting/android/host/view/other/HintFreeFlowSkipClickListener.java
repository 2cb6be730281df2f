/*
 * Skip-button listener for a HintFreeFlowDialog. Each click reports a join point to PluginAgent,
 * then gives LambdaViewClickAspectJ a closure that leads to handleSkipClick. That handler
 * dismisses the wrapped dialog and then runs its cancel callback, reading both from the
 * HintFreeFlowDialog held here.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HintFreeFlowSkipClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final HintFreeFlowDialog dialog;

    static {
        initStaticPart();
    }

    HintFreeFlowSkipClickListener(HintFreeFlowDialog hintFreeFlowDialog) {
        dialog = hintFreeFlowDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(HintFreeFlowSkipClickListener.staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new HintFreeFlowSkipClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect calls propagate unchanged without a throws clause. The
            // leading throw marks the branch as ending.
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("HintFreeFlowDialog.java", HintFreeFlowSkipClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.HintFreeFlowDialog$5", "android.view.View", "v", "", "void"), 141);
    }

    static final void handleSkipClick(HintFreeFlowSkipClickListener hintFreeFlowSkipClickListener, View view, JoinPoint joinPoint) {
        // The dialog and cancelCallback are null-checked separately, so the callback still runs
        // when no dialog exists. Dismissal is requested before the callback starts.
        if (hintFreeFlowSkipClickListener.dialog.dialog != null) {
            hintFreeFlowSkipClickListener.dialog.dialog.dismiss();
        }
        if (hintFreeFlowSkipClickListener.dialog.cancelCallback != null) {
            hintFreeFlowSkipClickListener.dialog.cancelCallback.onExecute();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
