package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmsCodeClickClosure extends AroundClosure {
    public SmsCodeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state must keep the order built in GetAndVerifySmsCodeFragment.onClick: fragment, view,
        // join point.
        Object[] state = this.state;
        GetAndVerifySmsCodeFragment.performClick((GetAndVerifySmsCodeFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
