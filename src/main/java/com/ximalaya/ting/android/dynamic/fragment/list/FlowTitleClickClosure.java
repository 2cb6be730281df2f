/*
 * AspectJ around-closure whose state array holds the listener, the clicked view and the join
 * point; run passes these three to FlowTitleClickListener.selectTab and returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FlowTitleClickClosure extends AroundClosure {

    public FlowTitleClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = getState();
        FlowTitleClickListener.selectTab((FlowTitleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
