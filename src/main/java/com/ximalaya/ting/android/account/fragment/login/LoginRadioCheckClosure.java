/*
 * Around-advice closure for the login-type radio group: state carries the listener, group, boxed
 * checked id and join point, and run unboxes the id and calls handleCheckedChange, returning null
 * because the handler is void.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.widget.RadioGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LoginRadioCheckClosure extends AroundClosure {
    public LoginRadioCheckClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginTypeCheckListener.handleCheckedChange((LoginTypeCheckListener) state[0], (RadioGroup) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
