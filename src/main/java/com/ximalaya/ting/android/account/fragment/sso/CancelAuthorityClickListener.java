/*
 * Handles a tap on the cancel-authority button. onClick makes a join point for the click, reports
 * it to PluginAgent, and passes LambdaViewClickAspectJ a CancelAuthorityClosure whose run calls
 * handleClick, which asks the fragment to cancel authority. The join-point part is built once at
 * class load and reused for every click.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description: 取消授权按钮监听器
 */
class CancelAuthorityClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SsoAuthorizeFragment.java", CancelAuthorityClickListener.class);
        // Describes a method execution of onClick with one View parameter named v and a void
        // return.
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.sso.SsoAuthorizeFragment$1", "android.view.View", "v", "", "void"), 126);
    }

    final SsoAuthorizeFragment fragment;

    CancelAuthorityClickListener(SsoAuthorizeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // Each click gets its own join point, with this listener as this and target and the view
        // as argument.
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, v);

        try {
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            Object[] state = new Object[]{this, v, makeJP};
            // The state array must stay in the order listener, view, join point, because
            // CancelAuthorityClosure.run casts its elements in that order.
            aspectOf.onClick(new CancelAuthorityClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Propagates any throwable from the aspects unchanged, without wrapping or declaring
            // it.
            throw rethrow(th);
        }
    }

    static final void handleClick(CancelAuthorityClickListener listener, View view, JoinPoint clickJoinPoint) {
        // The view and join point are accepted but unused; only the fragment is called.
        listener.fragment.cancelAuthority();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
