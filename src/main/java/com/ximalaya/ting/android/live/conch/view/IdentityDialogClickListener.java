/*
 * Click listener that closes an IdentityVerificationDialog and sends each click through two
 * tracing aspects. onClick builds a join point for the click and reports it to PluginAgent. It
 * then hands LambdaViewClickAspectJ a closure whose run calls onDismissClick, which dismisses the
 * dialog. The static initializer sets CLICK_POINT when the class loads, so it is in place before
 * any click.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class IdentityDialogClickListener implements View.OnClickListener {
    IdentityDialogClickListener(IdentityVerificationDialog identityVerificationDialog) {
        this.dialog = identityVerificationDialog;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint= Factory.makeJP(CLICK_POINT, this, this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        try {
            // The listener reaches onDismissClick only through this closure. The state array must
            // keep the order this, view, joinPoint, because the closure's run casts the entries by
            // position.
            LambdaViewClickAspectJ.aspectOf().onClick(new com.ximalaya.ting.android.live.conch.view.IdentityDialogClickClosure(new Object[]{this, view, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The aspect's throwable propagates unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }

    }

    final IdentityVerificationDialog dialog;
    private static JoinPoint.StaticPart CLICK_POINT;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("IdentityVerificationDialog.java", IdentityDialogClickListener.class);
        CLICK_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.view.IdentityVerificationDialog$1", "android.view.View", "view", "", "void"), 90);
    }

    static final void onDismissClick(IdentityDialogClickListener identityDialogClickListener, View view, JoinPoint joinPoint) {
        identityDialogClickListener.dialog.dismissAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
