/*
 * AspectJ around-closure for the sign badge navigation click. It unpacks the listener, View and
 * join point from its state array and passes them to SignBadgeNavListener.handleNavigationClick.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignBadgeNavClosure extends AroundClosure {
    public SignBadgeNavClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignBadgeNavListener.handleNavigationClick((SignBadgeNavListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
