/*
 * Wraps an intercepted item inflation as an AspectJ around-closure, so advice can proceed into
 * LiveGiftRankListAdapter.inflateItemWithAttach.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetViewAroundClosure extends AroundClosure {
    public GetViewAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Uses the constructor's state array, not the argument; slots 2 and 4 hold boxed values
        // that Conversions unwraps.
        return LiveGiftRankListAdapter.inflateItemWithAttach((LiveGiftRankListAdapter) this.state[0], (LayoutInflater) this.state[1], Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], Conversions.booleanValue(this.state[4]), (JoinPoint) this.state[5]);
    }
}
