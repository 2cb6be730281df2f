package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

/**
 * Calls RankingListAdapter.inflateItemView and returns its view. Slots are adapter, inflater,
 * resource id, root, attach flag, join point.
 */
public class RankingItemViewClosureD extends j.b.b.a.a_2 {
    public RankingItemViewClosureD(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return RankingListAdapter.inflateItemView((RankingListAdapter) state[0], (LayoutInflater) state[1], j.b.b.a.e_2.f(state[2]), (ViewGroup) state[3], j.b.b.a.e_2.a(state[4]), (JoinPoint) state[5]);
    }
}
