package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class HomeFragmentInflateClosure extends org.aspectj.runtime.internal.AroundClosure {

    public HomeFragmentInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match inflateLayout: fragment, inflater, layout value, container, join
        // point. The third slot goes through Conversions.intValue first.
        return EntHomeFragment.inflateLayout(
                (EntHomeFragment) state[0],
                (LayoutInflater) state[1],
                org.aspectj.runtime.internal.Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                (JoinPoint) state[4]);
    }
}
