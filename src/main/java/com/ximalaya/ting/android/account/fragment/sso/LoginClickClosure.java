/*
 * Around-advice closure for the login click: run unpacks the fragment, view and join point from
 * state, in that order, and calls SsoQuickLoginFragment.handleClick, returning null.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginClickClosure extends AroundClosure {
    public LoginClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SsoQuickLoginFragment.handleClick((SsoQuickLoginFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
