/*
 * Runs RankingListAdapter.inflateTopView from a six-slot state array: adapter, inflater, boxed
 * layout id, parent, boxed attach flag and join point. Slots 2 and 4 are unboxed, run arguments
 * are ignored and the result is returned.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class RankingTopViewClosure extends org.aspectj.runtime.internal.AroundClosure {
    public RankingTopViewClosure(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return RankingListAdapter.inflateTopView((RankingListAdapter) state[0], (LayoutInflater) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], org.aspectj.runtime.internal.Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
