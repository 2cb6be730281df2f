/*
 * Dismisses a ProvideForH5CustomerDialogFragment on click, routing the click through two tracing
 * aspects. onClick first gives PluginAgent a join point for the click. It then wraps the listener,
 * view and join point in a DismissClickClosure for LambdaViewClickAspectJ. The closure's run calls
 * dismissDialog, which performs the dismissal.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    /**
     * Built once at class load and reused for every click's join point.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final ProvideForH5CustomerDialogFragment dialogFragment;

    private static void initStaticParts() {
        Factory factory = new Factory("ProvideForH5CustomerDialogFragment.java", DismissClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.dialog.web.ProvideForH5CustomerDialogFragment$1", "android.view.View", "v", "", "void"), 264);
    }

    static {
        initStaticParts();
    }

    DismissClickListener(ProvideForH5CustomerDialogFragment fragment) {
        this.dialogFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // The listener is passed as both this and target, and the clicked view as the sole
            // argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The dismissal is not called directly here. It happens only when the closure's run is
            // invoked.
            LambdaViewClickAspectJ.aspectOf().onClick(new DismissClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow's unchecked generic cast lets any Throwable from the aspects leave onClick
            // unchanged, without being wrapped or declared.
            throw rethrow(th);
        }
    }

    /**
     * Static so the closure can call it with the values it stored. It reaches the dialog through
     * the listener's dialogFragment.
     */
    static final void dismissDialog(DismissClickListener dismissClickListener, View v, JoinPoint jc) {
        dismissClickListener.dialogFragment.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
