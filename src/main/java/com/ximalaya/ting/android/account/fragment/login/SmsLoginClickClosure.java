/*
 * Around-advice closure that replays a click on SmsLoginFragment: run casts state to fragment,
 * view and join point in that order, calls handleClick and returns null.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmsLoginClickClosure extends AroundClosure {
    public SmsLoginClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SmsLoginFragment.handleClick((SmsLoginFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
