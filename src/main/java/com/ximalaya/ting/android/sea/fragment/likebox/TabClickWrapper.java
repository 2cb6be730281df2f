/*
 * Around-closure for tab clicks. run ignores its arguments and passes the constructor's state, in
 * the order fragment, clicked View, JoinPoint, to LikeBoxTabFragment.onCardClick, then returns
 * null.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class TabClickWrapper extends AroundClosure {
    public TabClickWrapper(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LikeBoxTabFragment.onCardClick(((LikeBoxTabFragment)state[0]), ((View)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
