/*
 * Around closure whose run unpacks the state array (listener, clicked view, join point) and
 * forwards them to RetryClickListener.retryLoad. It ignores args and returns null.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RetryNetworkClosure extends AroundClosure {
    public RetryNetworkClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RetryClickListener.retryLoad((RetryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
