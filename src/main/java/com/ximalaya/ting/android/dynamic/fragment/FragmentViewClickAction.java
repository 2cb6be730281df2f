/*
 * AspectJ around-closure that forwards a click to CreateDynamicFragment2.handleClick, unpacking
 * state as fragment, view and join point in that order.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class FragmentViewClickAction extends AroundClosure {
    public FragmentViewClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        CreateDynamicFragment2.handleClick((CreateDynamicFragment2) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
