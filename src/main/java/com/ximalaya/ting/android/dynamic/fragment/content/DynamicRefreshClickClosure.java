/*
 * Around-closure that replays a click into DynamicRefreshClickListener.handleRefreshClick, reading
 * the listener, clicked view and join point from its state in that order.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DynamicRefreshClickClosure extends AroundClosure {

    public DynamicRefreshClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DynamicRefreshClickListener.handleRefreshClick((DynamicRefreshClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
