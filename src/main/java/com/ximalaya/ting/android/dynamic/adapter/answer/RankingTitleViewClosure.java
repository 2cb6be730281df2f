/*
 * Runs RankingListAdapter.inflateTitleView from six state slots in the order adapter, inflater,
 * boxed layout id, parent, boxed attach flag, join point; it unboxes the id and flag, ignores the
 * run arguments and returns the result as is.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class RankingTitleViewClosure extends org.aspectj.runtime.internal.AroundClosure {
    public RankingTitleViewClosure(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return RankingListAdapter.inflateTitleView((RankingListAdapter) state[0], (LayoutInflater) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], org.aspectj.runtime.internal.Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
