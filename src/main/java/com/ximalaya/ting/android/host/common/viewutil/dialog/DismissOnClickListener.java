/*
 * Click listener that dismisses a BottomStyleDialog. Each click builds a join point from the
 * static part prepared in the class initializer and reports it to the tracing agent. It then hands
 * a closure holding this listener, the view and the join point to the click aspect. The dismiss
 * runs through dismissDialog, not directly in onClick.
 */
package com.ximalaya.ting.android.host.common.viewutil.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissOnClickListener implements View.OnClickListener {
    /**
     * Set once by initAspect in the static block, before any onClick can call makeJP with it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final BottomStyleDialog dialog;

    static {
        initAspect();
    }

    DismissOnClickListener(BottomStyleDialog bottomStyleDialog) {
        this.dialog = bottomStyleDialog;
    }

    public void onClick(View paramView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objects = {this, paramView, joinPoint};
            // The dialog is not dismissed here; that happens only if the aspect proceeds with the
            // closure.
            aspectJ.onClick(new CloseClickClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable, checked or not, leave onClick unchanged.
            throw rethrow(throwable);
        }
    }

    static final void dismissDialog(DismissOnClickListener paramDismissOnClickListener, View paramView, JoinPoint paramJoinPoint) {
        paramDismissOnClickListener.dialog.dismiss();
    }

    private static void initAspect() {
        Factory localFactory = new Factory("BottomStyleDialog.java", DismissOnClickListener.class);
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog$2", "android.view.View", "v", "", "void"), 109);
    }

    /**
     * Rethrows a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
