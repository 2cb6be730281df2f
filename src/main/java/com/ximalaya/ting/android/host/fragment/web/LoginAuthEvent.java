/*
 * Handles a Youzan SDK auth request for a YouzanWebFragment. If login is needed and the user is
 * logged in, or if login is not needed, it asks the fragment for the matching auth info. If login
 * is needed but the user is not logged in, it opens the login activity for a result with request
 * code 3 and records the client's current URL. The work is wrapped in CPU-monitor hooks when the
 * event is a Callable.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.content.Intent;
import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.web.plugin.YouzanClient;

import java.util.concurrent.Callable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class LoginAuthEvent extends AbsAuthEvent {
    private static JoinPoint.StaticPart authJoinPoint = null;
    /**
     * Describes the printStackTrace call that is reported to LogAspect when building the login
     * Intent fails.
     */
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
    final /* synthetic */ YouzanWebFragment fragment;
    final /* synthetic */ YouzanClient client;

    static {
        initJoinPoints();
    }

    LoginAuthEvent(YouzanWebFragment youzanWebFragment, YouzanClient client) {
        this.fragment = youzanWebFragment;
        this.client = client;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("YouzanWebFragment.java", LoginAuthEvent.class);
        printStackTraceJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 172);
        authJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "call", "com.ximalaya.ting.android.host.fragment.web.YouzanWebFragment$3",
                "android.view.View:boolean", "view:needLogin", "", "void"), 159);
    }

    @Override
    public void call(View v, boolean needLogin) {
        JoinPoint joinPoint = null;
        try {
            // CPU monitor hooks only apply when this event is Callable
            if (this instanceof Callable) {
                CpuAspect cpuAspect = CpuAspect.getInstance();
                // Conversions.booleanObject boxes needLogin for the join point's argument list.
                joinPoint = Factory.makeJP(authJoinPoint, this, this, v, Conversions.booleanObject(needLogin));
                cpuAspect.beforeCall(joinPoint);
            }
            XmLogger2.log("YouzanWebFragment", "AuthEvent");
            if (needLogin) {
                if (UserInfoMannage.hasLogined()) {
                    fragment.requestAuthInfoLogin();
                } else {
                    Intent intent;
                    try {
                        // The router lookup can throw, and that case is caught below.
                        intent = new Intent(fragment.mContext, Router.getMainActionRouter().getActivityAction().getLoginActivity());
                        intent.putExtra("jumpToMainActivity", false);
                    } catch (Exception e) {
                        // On failure the stack trace is printed and LogAspect is told afterwards,
                        // even if printing throws. The method then returns without opening login,
                        // and the outer finally still calls afterCall.
                        JoinPoint joinPoint1 = Factory.makeJP(LoginAuthEvent.printStackTraceJoinPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint1);
                        }
                        return;
                    }
                    // With no client, the previous fromLoginUrl value is left as it was.
                    if (null != client) {
                        UserInfoMannage.fromLoginUrl = client.getUrl();
                    }
                    // The login result returns to the fragment under request code 3.
                    fragment.startActivityForResult(intent, 3);
                }
            } else {
                fragment.requestAuthInfoNoLogin();
            }
        } finally {
            if (this instanceof Callable) {
                CpuAspect.getInstance().afterCall(joinPoint == null
                        ? Factory.makeJP(authJoinPoint, this, this, v, Conversions.booleanObject(needLogin)) : joinPoint);
            }
        }
    }
}
