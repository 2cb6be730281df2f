/*
 * Around-closure that AspectJ advice runs to go on with a click. It unpacks the fragment, the
 * clicked view and the join point from its state array in that order, then calls
 * OtherSpaceFragment.handleClick.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OtherSpaceFragment.handleClick((OtherSpaceFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
