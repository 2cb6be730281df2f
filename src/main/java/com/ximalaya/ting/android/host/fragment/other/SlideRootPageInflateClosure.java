/*
 * Lets around advice resume an inflate call on a BaseLoadDialogFragment by replaying the packed
 * arguments into BaseLoadDialogFragment.inflate_aroundBody2 and returning whatever that method
 * gives back.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 切面closure
 */
public class SlideRootPageInflateClosure extends AroundClosure {

    public SlideRootPageInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[2] and state[4] arrive boxed and are unboxed by Conversions; if the caller's array
        // had a different order, the casts would fail.
        return BaseLoadDialogFragment.inflate_aroundBody2((BaseLoadDialogFragment) state[0],(LayoutInflater) state[1],Conversions.intValue(state[2]),(ViewGroup) state[3], Conversions.booleanValue(state[4]),(JoinPoint) state[5]);
    }
}
