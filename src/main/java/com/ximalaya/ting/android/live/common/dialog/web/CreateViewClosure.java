package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

/**
 * Bundles the inflation arguments so the call can be deferred through run.
 */
public class CreateViewClosure extends j.b.b.a.a_2 {
    public CreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] my_state) {
        Object[] state = (Object[])(Object[])this.state;
        // Slot order must stay: fragment, inflater, value converted by e_2.f, parent, join point.
        return PenguinFullScreenWebViewDialogFragment.inflateLayout((PenguinFullScreenWebViewDialogFragment)state[0], (LayoutInflater)state[1], j.b.b.a.e_2.f(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
    }
}
