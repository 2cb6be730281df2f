/*
 * Login button handler for a ShareDialog: each click is reported to PluginAgent with a join point,
 * then routed through LambdaViewClickAspectJ in a ShareDialogLoginClickClosure, which ends in
 * onLoginClick. That method opens login from the dialog's activity, records a tracking event and
 * closes the dialog.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.view.View;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareDialogLoginClickListener implements View.OnClickListener{
    final ShareDialog dialog;

    ShareDialogLoginClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);

            LambdaViewClickAspectJ.aspectOf().onClick(new ShareDialogLoginClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The tracking event and dismiss run even when activity is null; only the login navigation is
     * skipped.
     */
    static final void onLoginClick(ShareDialogLoginClickListener this1, View v, JoinPoint jp) {
        Activity activity = this1.dialog.activity;
        if (activity != null) {
            UserInfoMannage.gotoLogin(activity);
        }
        new UserTracking().setSrcModule("去登陆").statIting("event", "toLogin");
        this1.dialog.dismiss();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("ShareDialog.java", ShareDialogLoginClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.share.ShareDialog$2", "android.view.View", "v", "", "void"), 526);
    }

    /**
     * Filled once by the static block that follows; the field has no initializer that could reset
     * it afterwards.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initClickPoint();
    }

    /**
     * Rethrows the Throwable as is, checked or not, without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
