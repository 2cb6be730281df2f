/*
 * Carries the arguments of one item-layout inflation through the layout inflater aspect's around
 * advice. When run is called, it unpacks the state captured at construction, not its own argument
 * array, in a fixed order: adapter, inflater, layout id, parent, attach flag and join point. It
 * then passes them to VoiceLikeAdapter.inflateItem.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateItemClosure extends AroundClosure {

    public InflateItemClosure(Object[] objectArr) {
        super(objectArr);
    }

    @Override
    public Object run(Object[] objectArr) {
        Object[] objs = this.state;
        return VoiceLikeAdapter.inflateItem(
                (VoiceLikeAdapter) objs[0],
                (LayoutInflater) objs[1],
                Conversions.intValue(objs[2]),
                (ViewGroup) objs[3],
                Conversions.booleanValue(objs[4]),
                (JoinPoint) objs[5]
        );
    }
}
