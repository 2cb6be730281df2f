package com.ximalaya.ting.android.live.common2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Unpacks the array from onCreateView in this order: fragment, inflater, layout id, root, attach
 * flag, join point. It then inflates.
 */
public class FragmentInflateClosure extends a_2 {
    public FragmentInflateClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        return VerticalScrollDialogFragment.inflateLayout((VerticalScrollDialogFragment) state[0], (LayoutInflater) state[1], e_2.f(state[2]), (ViewGroup) state[3], e_2.a(state[4]), (JoinPoint) state[5]);
    }
}
