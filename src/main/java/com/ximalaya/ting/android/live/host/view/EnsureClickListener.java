/*
 * Handles the confirm button of CloseFriendsPkEnsureDialog. onClick records the click with the
 * tracing agent, then passes an EnsureClickClosure to the lambda click aspect; the closure holds
 * this listener, the view and the join point. The closure's run calls confirmAction, which
 * dismisses the dialog and then invokes the caller's listener if one was given.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EnsureClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final View.OnClickListener listener;
    final CloseFriendsPkEnsureDialog dialog;

    static {
        initStaticPart();
    }

    EnsureClickListener(CloseFriendsPkEnsureDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    // Static join point describing onClick, used by the click tracing aspects.
    private static void initStaticPart() {
        Factory factory = new Factory("LiveCloseFriendsPkEnsureDialog.java", EnsureClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.view.LiveCloseFriendsPkEnsureDialog$1",
                        "android.view.View", "v", "", "void"), 31);
    }

    /**
     * Dismisses before forwarding, so the dialog is already closed when the caller's listener
     * runs, even if that listener throws; with a null listener the click only closes the dialog.
     */
    static final void confirmAction(EnsureClickListener ensureClickListener, View view, JoinPoint joinPoint) {
        ensureClickListener.dialog.dismiss();
        if (ensureClickListener.listener != null) {
            ensureClickListener.listener.onClick(view);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaAspect = LambdaViewClickAspectJ.aspectOf();
            // This order must match EnsureClickClosure.run, which casts index 0 to the listener,
            // index 1 to the view and index 2 to the join point.
            Object[] args = new Object[]{this, view, joinPoint};
            lambdaAspect.onClick(new EnsureClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything the aspects throw, checked or not, propagates out of onClick unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
