/*
 * Dismisses a BottomStyleDialog when its container is clicked. It first reports the click to
 * PluginAgent, then hands a DismissClickClosure to LambdaViewClickAspectJ, whose run call reaches
 * dismissDialog. The static join point part is built once when the class loads.
 */
package com.ximalaya.ting.android.host.common.viewutil.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    final BottomStyleDialog dialog;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("BottomStyleDialog.java", DismissClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog$1", "android.view.View", "v", "", "void"), 101);
    }
    DismissClickListener(BottomStyleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The listener is both the executing object and the target, and the clicked view is
            // the only argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new DismissClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions, so any Throwable from the aspects is
            // rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only the dialog is used; view and joinPoint are accepted to match the closure's call.
     */
    static final void dismissDialog(DismissClickListener listener, View view, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    // Rethrows the advice's Throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is not checked at run time after type erasure, so the Throwable passes
        // through as it is.
        throw (T) throwable;
    }
}
