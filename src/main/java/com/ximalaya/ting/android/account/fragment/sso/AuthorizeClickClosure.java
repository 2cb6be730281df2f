package com.ximalaya.ting.android.account.fragment.sso;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthorizeClickClosure extends AroundClosure {
    public AuthorizeClickClosure(Object[] state) {
        super(state);
    }

    /**
     * Ignores its argument and reads the array given to the constructor. The index order must
     * match the listener's array.
     */
    @Override
    public Object run(Object[] args) {
        // state holds the listener, the clicked view and the join point
        AuthorizeClickListener.handleClick((AuthorizeClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
