/*
 * Carries a publish click's listener, view and join point as closure state, and when run passes
 * them in that order to PublishClickListener.handleClick, returning null.
 */
package com.ximalaya.friend.video.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        PublishClickListener.handleClick((PublishClickListener) state[0],(View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
