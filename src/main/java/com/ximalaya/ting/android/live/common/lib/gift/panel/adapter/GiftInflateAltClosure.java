/*
 * Holds the values for one layout inflation so around advice can resume it in
 * GiftDataAdapter.inflate_aroundBody2. The state array must hold, in order, the adapter, the
 * inflater, the layout id boxed as an Integer, the parent and the join point.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GiftInflateAltClosure extends AroundClosure {

    public GiftInflateAltClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        return GiftDataAdapter.inflate_aroundBody2((GiftDataAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
