package com.ximalaya.ting.android.host.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

/**
 * The state array must hold, in this order, the fragment, the inflater, a value passed through
 * Conversions.intValue, the container and the join point, or the casts in run fail.
 */
public class CreateViewClosure extends AroundClosure {
    public CreateViewClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object view = VerticalSlideWrapperFragment.inflateLayout((VerticalSlideWrapperFragment) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
        return view;
    }
}
