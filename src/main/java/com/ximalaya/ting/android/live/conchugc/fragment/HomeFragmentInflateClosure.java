package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class HomeFragmentInflateClosure extends j.b.b.a.a_2 {

    public HomeFragmentInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match inflateLayout: fragment, inflater, layout value, container, join
        // point. The third slot goes through e_2.f first.
        return EntHomeFragment.inflateLayout(
                (EntHomeFragment) state[0],
                (LayoutInflater) state[1],
                j.b.b.a.e_2.f(state[2]),
                (ViewGroup) state[3],
                (JoinPoint) state[4]);
    }
}
