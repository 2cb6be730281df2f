/*
 * Click listener for the identity dialog's confirm action. onClick wraps the click in an AspectJ
 * join point and passes it to PluginAgent. It then passes a GameClickClosure holding this
 * listener, the view and the join point to LambdaViewClickAspectJ. handleConfirmClick requests a
 * token for the logged-in user and then dismisses the dialog.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.view.View;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements View.OnClickListener {

    final IdentityVerificationDialog dialog;
    /**
     * Built once in the static initializer and shared by every click on every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory joinPointFactory = new Factory("IdentityVerificationDialog.java", ConfirmClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.view.IdentityVerificationDialog$2", "android.view.View", "view", "", "void"), 96);
    }

    ConfirmClickListener(IdentityVerificationDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            Object[] objArr = {this, view, makeJP};
            aspectOf.onClick(new GameClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    static final void handleConfirmClick(ConfirmClickListener listener, View view, JoinPoint makeJP) {
        // The uid is read at click time. The token and verify callbacks later compare it against
        // the current login to discard stale responses.
        listener.dialog.requestToken(UserInfoMannage.getUid());
        listener.dialog.dismissAllowingStateLoss();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as it is, without wrapping.
        throw (T) thrown;
    }
}
