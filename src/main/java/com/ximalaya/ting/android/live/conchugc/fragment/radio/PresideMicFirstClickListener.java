/*
 * Click listener for the connect action on a host-side waiting-user row. Each click builds a join
 * point from a static part prepared once in the class initializer, reports it to the tracing
 * agent, then hands a closure to the view-click aspect, which runs handleClick. handleClick drops
 * clicks the one-click helper rejects and otherwise asks the adapter to connect the user bound at
 * construction.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class PresideMicFirstClickListener implements View.OnClickListener {

    /**
     * Filled once by initPointcut from the static block; onClick relies on it being set before any
     * click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final RadioPresideMicWaitFragment.WaitUserAdapter adapterCallback;
    final RadioPresideMicWaitFragment.WaitUser2 dataObserver;

    static {
        initPointcut();
    }

    PresideMicFirstClickListener(RadioPresideMicWaitFragment.WaitUserAdapter adapterCallback, RadioPresideMicWaitFragment.WaitUser2 dataObserver) {
        this.adapterCallback = adapterCallback;
        this.dataObserver = dataObserver;
    }

    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("RadioPresideMicWaitFragment.java", PresideMicFirstClickListener.class);
        // Describes the method-execution point that the tracing aspects report on.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.radio.RadioPresideMicWaitFragment$PresideMicWaitAdapter$1", "android.view.View", "v", "", "void"), 399);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The listener itself is state[0] of the closure, which is how the static handleClick
            // reaches the adapter and the user.
            LambdaViewClickAspectJ.aspectOf().onClick(new PresideMicFirstClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets checked throwables from the advice leave onClick without being wrapped.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(PresideMicFirstClickListener listener, View v, JoinPoint jp) {
        // When the helper returns false the click is ignored and no request is sent.
        if(!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        // connectUser receives the row's user captured when the listener was built, not one looked
        // up from the view.
        listener.adapterCallback.connectUser(listener.dataObserver);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
