/*
 * Around closure whose run unpacks the state array (listener, clicked view, join point) in that
 * order and calls RetryLoadListener.retryLoad. It ignores args and returns null.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RetryLoadClosure extends AroundClosure {
    public RetryLoadClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RetryLoadListener.retryLoad((RetryLoadListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
