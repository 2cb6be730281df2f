/*
 * AspectJ around-advice closure that, when proceeded, calls BaseItemView.inflateView with the six
 * captured arguments.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemViewInflateClosure extends AroundClosure{
    public ItemViewInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] object) {
        Object[] state = this.state;
        // The slot order is fixed: item view, inflater, an int, parent group, a boolean and the
        // join point, each cast to its slot's type.
        return BaseItemView.inflateView((BaseItemView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
