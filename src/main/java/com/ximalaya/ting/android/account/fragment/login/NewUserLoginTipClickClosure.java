package com.ximalaya.ting.android.account.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs NewUserLoginTipClickListener.trackAndShowLoginActivity when the click aspect proceeds. The state holds the NewUserLoginTipClickListener, the clicked view and the
 * join point, in that order.
 */
public class NewUserLoginTipClickClosure extends AroundClosure {
    public NewUserLoginTipClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewUserLoginTipClickListener.trackAndShowLoginActivity((NewUserLoginTipClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
