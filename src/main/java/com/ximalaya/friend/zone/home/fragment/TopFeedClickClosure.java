/*
 * Carries a pinned-feed click into the around-advice chain. run takes the listener, the view and
 * the join point from state in that order, calls TopFeedClickListener.handleClick and returns
 * null.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TopFeedClickClosure extends AroundClosure {
    public TopFeedClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        TopFeedClickListener.handleClick((TopFeedClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
