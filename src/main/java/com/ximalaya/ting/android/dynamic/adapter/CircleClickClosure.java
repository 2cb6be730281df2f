/*
 * When run, unpacks the listener, view and join point stored by CircleClickListener.onClick and
 * hands them to handleClick, returning null.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CircleClickClosure extends AroundClosure {
    public CircleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] tmp) {
        // The argument array given to run is ignored; slots 0 to 2 must keep the order in which
        // onClick packs them.
        Object[] state = this.state;
        CircleClickListener.handleClick((CircleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
