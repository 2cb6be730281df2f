/*
 * Holds the listener, clicked view and join point for one back click; when the around advice
 * proceeds, run unpacks them in that order and calls BaseFragment2BackClickListener.finishOnClick.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment2BackClickClosure extends AroundClosure {
    public BaseFragment2BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseFragment2BackClickListener.finishOnClick((BaseFragment2BackClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
