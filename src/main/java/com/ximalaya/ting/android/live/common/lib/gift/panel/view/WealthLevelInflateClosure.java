/*
 * Unpacks the state array by position (view, inflater, boxed layout id, root, join point) and
 * returns the view that GiftWealthLevelView.inflateLayout produces.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WealthLevelInflateClosure extends AroundClosure {
    public WealthLevelInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GiftWealthLevelView view = (GiftWealthLevelView) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        // The layout id travels boxed in the Object array and is unboxed here.
        int layoutId = Conversions.intValue(state[2]);
        ViewGroup root = (ViewGroup) state[3];
        JoinPoint point = (JoinPoint) state[4];
        return GiftWealthLevelView.inflateLayout(view, inflater, layoutId, root, point);
    }
}
