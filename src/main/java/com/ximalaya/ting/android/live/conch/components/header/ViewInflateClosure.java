/*
 * Carries the state of an intercepted inflate call. run ignores its own args and calls
 * GameRoomHeaderComponent.inflateView with the component, inflater, unboxed int, parent and join
 * point stored in state, in that order.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewInflateClosure extends AroundClosure {
    public ViewInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return GameRoomHeaderComponent.inflateView((GameRoomHeaderComponent) state[0], (LayoutInflater) state[1],
                Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
