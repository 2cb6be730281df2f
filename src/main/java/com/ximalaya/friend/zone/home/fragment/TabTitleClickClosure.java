/*
 * Carries a tab click into the around-advice chain. run takes the listener, the view and the join
 * point from state in that order, calls TabTitleClickListener.selectTab and returns null.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TabTitleClickClosure extends AroundClosure {
    public TabTitleClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        TabTitleClickListener.selectTab((TabTitleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
