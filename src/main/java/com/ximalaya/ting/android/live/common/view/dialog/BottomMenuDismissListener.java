/*
 * Close-button listener for BottomMenuDialog. A click is reported to PluginAgent, then passed to
 * LambdaViewClickAspectJ as a DialogDismissClosure holding this listener, the view and the join
 * point. Running that closure calls dismissDialog, which dismisses the dialog. The join-point
 * static part is built once, when the class loads.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BottomMenuDismissListener implements View.OnClickListener {
    final BottomMenuDialog dialog;
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        preInitJoinPoints();
    }

    BottomMenuDismissListener(BottomMenuDialog dialog) {
        this.dialog = dialog;
    }

    private static void preInitJoinPoints() {
        Factory factory = new Factory("BottomMenuDialog.java", BottomMenuDismissListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.dialog.BottomMenuDialog$1", "android.view.View", "v", "", "void"), 204);
    }

    @Override
    public void onClick(View v) {
        // Any throwable from the aspects is rethrown unchanged, checked or not, so onClick needs
        // no throws clause.
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            DialogDismissClosure closure = new DialogDismissClosure(new Object[]{this, v, joinPoint});
            clickAspect.onClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }

    }

    /**
     * Only reached through DialogDismissClosure.run; the view and join point arguments are not
     * used.
     */
    static final void dismissDialog(BottomMenuDismissListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
