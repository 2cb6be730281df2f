package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

/**
 * Lets an aspect run HexagonUserPanel.inflateLayout. The state order must match the casts in run:
 * panel, inflater, layout argument, parent, join point.
 */
public class HexagonUserPanelClosure extends org.aspectj.runtime.internal.AroundClosure {
    /**
     * Constructs the state with the target Object that can 'run'.
     */
    public HexagonUserPanelClosure(Object[] state) {
        super(state);
    }

    /**
     * Redirects to the actual executor implementation.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HexagonUserPanel.inflateLayout((HexagonUserPanel) state[0], (LayoutInflater) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
