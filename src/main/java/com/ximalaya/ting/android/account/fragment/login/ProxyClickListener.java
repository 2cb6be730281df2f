/*
 * Click handler of SmsLoginProxyFragment that either asks for exit confirmation or closes the
 * dialog fragment at once. onClick wraps the click in a join point, shows it to the tracing
 * plugin, then passes a closure to the click aspect. The real work runs in handleClick when that
 * closure is run.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProxyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;
    final SmsLoginProxyFragment fragment;

    ProxyClickListener(SmsLoginProxyFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcut() {
        Factory jp = new Factory("SmsLoginProxyFragment.java", ProxyClickListener.class);
        joinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.login.SmsLoginProxyFragment$1", "android.view.View", "v", "", "void"), 52);
    }

    static {
        initPointcut();
    }

    /**
     * When showExitConfirm returns false the fragment is dismissed right here; when it returns
     * true, dismissal is left to the ProxyDismissCallback passed in.
     */
    static final void handleClick(ProxyClickListener listener, View view, JoinPoint jP) {
        if(!listener.fragment.showExitConfirm(new ProxyDismissCallback(listener))) {
            listener.fragment.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jP = Factory.makeJP(joinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(jP);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            // The state order must match the casts in ProxyClickClosure.run: listener, view, join
            // point.
            Object[] closureState = new Object[]{this, v, jP};
            aspect.onClick((new ProxyClickClosure(closureState)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable from the advice without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
