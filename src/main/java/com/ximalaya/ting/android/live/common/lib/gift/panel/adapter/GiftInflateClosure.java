/*
 * Around-advice closure that resumes an inflation in GiftDataAdapter.inflate_aroundBody0. Its
 * state array, in order, is the adapter, the inflater, the boxed layout id, the parent and the
 * join point.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GiftInflateClosure extends AroundClosure {

    public GiftInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        return GiftDataAdapter.inflate_aroundBody0((GiftDataAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
