/*
 * Closes the comment action dialog on a click. The click first goes through PluginAgent's click
 * advice, then the around advice of LambdaViewClickAspectJ, which proceeds into dismissDialog via
 * DismissClosure.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DismissClickListener implements View.OnClickListener {

    final XmBaseDialog dialog;

    DismissClickListener(XmBaseDialog baseDialog) {
        dialog = baseDialog;
    }

    /**
     * Creates the shared static join-point part once, from the static block.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("DynamicActionsUtil.java", DismissClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil$4", "android.view.View", "v", "", "void"), 175);
    }

    /**
     * Body reached through DismissClosure.run; it only dismisses the dialog held since
     * construction.
     */
    static final void dismissDialog(DismissClickListener listener, View view, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    public void onClick(View v) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Element order must stay listener, view, join point to match DismissClosure's casts.
            Object[] closureState = new Object[]{this, v, joinPoint};
            clickAspect.onClick(new DismissClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the throwable as is, checked exceptions included.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Declared before the static block, so its null initializer does not overwrite the value that
     * initStaticParts sets.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }
}
