/*
 * Wraps a click on UserProfileFragment so the click aspect can run handleClick with the fragment,
 * the view and the join point taken from state in that order; args is ignored and null is
 * returned.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserProfileClickClosure extends AroundClosure {

    public UserProfileClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserProfileFragment.handleClick((UserProfileFragment) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
