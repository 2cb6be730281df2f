/*
 * AspectJ around-closure whose state array holds the fragment, the clicked view and the join
 * point; run passes these three to FlowParentFragemnt.handleClick and returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FlowParentClickClosure extends AroundClosure {

    public FlowParentClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = getState();
        FlowParentFragemnt.handleClick((FlowParentFragemnt) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
