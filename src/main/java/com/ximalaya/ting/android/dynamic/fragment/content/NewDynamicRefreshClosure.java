/*
 * Around-closure whose run replays a click into NewDynamicRefreshClickListener.handleRefreshClick,
 * reading the listener, view and join point from its state in that order.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewDynamicRefreshClosure extends AroundClosure {

    public NewDynamicRefreshClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewDynamicRefreshClickListener.handleRefreshClick((NewDynamicRefreshClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
