package com.ximalaya.ting.android.host.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * The state array must hold, in this order, the fragment, the inflater, a value passed through
 * e_2.f, the container and the join point, or the casts in run fail.
 */
public class CreateViewClosure extends a_2 {
    public CreateViewClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object view = VerticalSlideWrapperFragment.inflateLayout((VerticalSlideWrapperFragment) state[0], (LayoutInflater) state[1], e_2.f(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
        return view;
    }
}
