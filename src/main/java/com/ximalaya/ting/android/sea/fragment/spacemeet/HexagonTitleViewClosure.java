package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

/**
 * Lets an aspect run HexagonTitleView.inflateLayout. The state order must match the casts in run:
 * view, inflater, layout argument, parent, join point.
 */
public class HexagonTitleViewClosure extends org.aspectj.runtime.internal.AroundClosure {
    /**
     * Constructs the state with the target Object that can 'run'.
     */
    public HexagonTitleViewClosure(Object[] state) {
        super(state);
    }

    /**
     * Redirects to the actual executor implementation.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HexagonTitleView.inflateLayout((HexagonTitleView) state[0], (LayoutInflater) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
