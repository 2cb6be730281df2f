/*
 * AspectJ around-closure that performs the list-row inflation. run unpacks the adapter, inflater,
 * boxed layout id, root and join point from its state array, unboxes the id with Conversions and
 * returns the view from LiveGiftRankListAdapter.inflateItem.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.adapter;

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
        return  LiveGiftRankListAdapter.inflateItem((LiveGiftRankListAdapter)state[0], (LayoutInflater)state[1],Conversions.intValue(state[2]),(ViewGroup)state[3],(JoinPoint)state[4]);

    }

}
