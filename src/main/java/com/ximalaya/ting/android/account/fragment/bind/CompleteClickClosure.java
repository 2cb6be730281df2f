package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompleteClickClosure extends AroundClosure {
    public CompleteClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state must keep the order built in CompleteClickListener.onClick: listener, view, join
        // point.
        Object[] state = this.state;
        CompleteClickListener.performComplete((CompleteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
