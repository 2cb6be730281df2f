/*
 * AspectJ around-closure for the sign badge close button. When an aspect proceeds, it unpacks the
 * listener, clicked View and join point from its state array, in that order, and passes them to
 * SignBadgeCloseListener.handleCloseClick.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignBadgeCloseClosure extends AroundClosure {
    public SignBadgeCloseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignBadgeCloseListener.handleCloseClick((SignBadgeCloseListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
