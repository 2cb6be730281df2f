/*
 * AspectJ around-closure that, when run, unpacks its saved state and calls
 * PasswordViewClickListener.invokeClick.
 */
package com.ximalaya.ting.android.account.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainNewPassWordClickClosure extends AroundClosure {
    public MainNewPassWordClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array must hold the listener, the clicked view and the join point, in that
        // order; the run argument array is not read.
        Object[] state = this.state;
        PasswordViewClickListener.invokeClick(
            (PasswordViewClickListener) state[0],
            (View) state[1],
            (JoinPoint) state[2]
        );
        return null;
    }
}
