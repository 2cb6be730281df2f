/*
 * Handles a tap on the authorize button. onClick builds a join point for the click, reports it to
 * PluginAgent, then hands LambdaViewClickAspectJ a closure that calls back into handleClick with
 * this listener, the view and that join point. handleClick does the real work: it checks the
 * network and either starts authorization on the fragment or shows a failure toast. The static
 * join-point part is built once when the class loads and is shared by every click.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description: 授权按钮监听器
 */
class AuthorizeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SsoAuthorizeFragment.java", AuthorizeClickListener.class);
        // Describes a method execution of onClick taking one View named v and returning void; each
        // click's join point is built from it.
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.sso.SsoAuthorizeFragment$2", "android.view.View", "v", "", "void"), 158);
    }

    final SsoAuthorizeFragment fragment;

    AuthorizeClickListener(SsoAuthorizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new join point per click binds this listener as both this and target, with the clicked
        // view as its argument.
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, v);
        try {
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            Object[] state = new Object[]{this, v, makeJP};
            // The state order must match the casts in AuthorizeClickClosure.run: listener, then
            // view, then join point.
            aspectOf.onClick(new AuthorizeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows whatever the aspects throw unchanged, checked or not, without wrapping it.
            throw rethrow(th);
        }
    }

    static final void handleClick(AuthorizeClickListener listener, View view, JoinPoint clickJoinPoint) {
        // Needs the fragment attached to an activity, since getActivity() is dereferenced here.
        if (NetworkUtils.isNetworkAvaliable(listener.fragment.getActivity().getApplicationContext())) {
            listener.fragment.authorize();
        } else {
            CustomToast.showFailToast("网络不给力，稍后再试试");
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
