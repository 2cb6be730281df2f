/*
 * Adapts a layout inflation to an AspectJ around-closure: run reads the list, inflater, boxed
 * layout id, parent, boxed attach flag and join point from state slots 0 to 5, unboxes the
 * primitives with Conversions and returns the view made by
 * RefreshLoadMoreListView.inflateInternal.
 */
package com.ximalaya.ting.android.framework.view.refreshload;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateClosure extends AroundClosure {

    public InflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return RefreshLoadMoreListView.inflateInternal((RefreshLoadMoreListView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }

}
