/*
 * AspectJ around-closure that replays a click. run unpacks the FloatScreenView, the clicked View
 * and the join point from state, in that order, and passes them to FloatScreenView.handleClick. It
 * always returns null.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FloatScreenViewAddAction extends AroundClosure {
    public FloatScreenViewAddAction(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        FloatScreenView.handleClick((FloatScreenView)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
