/*
 * AspectJ around-closure whose state array holds the fragment, the clicked view and the join
 * point; run passes these three to DynamicTabFragment.handleViewClick and returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DynamicTabClickClosure extends AroundClosure {

    public DynamicTabClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = getState();
        DynamicTabFragment.handleViewClick((DynamicTabFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
