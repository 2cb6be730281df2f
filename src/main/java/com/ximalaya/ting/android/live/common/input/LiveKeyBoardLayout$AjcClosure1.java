/*
 * Closure for an inflate call inside LiveKeyBoardLayout. run unpacks six saved values: the layout,
 * inflater, boxed layout id, parent, boxed attach flag and join point. It unboxes the two
 * primitives with Conversions and returns the view from inflate_aroundBody0.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LiveKeyBoardLayout$AjcClosure1 extends AroundClosure {
    public LiveKeyBoardLayout$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveKeyBoardLayout layout = (LiveKeyBoardLayout) state[0];
        return LiveKeyBoardLayout.inflate_aroundBody0(layout, (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
