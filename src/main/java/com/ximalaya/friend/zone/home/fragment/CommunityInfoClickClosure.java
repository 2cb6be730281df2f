/*
 * AspectJ around-closure for community info clicks. When an aspect proceeds, it unpacks its stored
 * state array and passes the fragment, clicked View and join point to
 * CommunityInfoFragment.handleClick, then returns null.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommunityInfoClickClosure extends AroundClosure {
    public CommunityInfoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommunityInfoFragment.handleClick((CommunityInfoFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
