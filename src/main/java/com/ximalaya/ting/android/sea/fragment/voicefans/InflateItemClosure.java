package com.ximalaya.ting.android.sea.fragment.voicefans;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

/**
 * Carries the inflate arguments through the layout inflater aspect. The slot order must match the
 * array built in onCreateViewHolder: adapter, inflater, layout id, parent, attach flag, join
 * point.
 */
public class InflateItemClosure extends a_2 {

    public InflateItemClosure(Object[] objectArr) {
        super(objectArr);
    }

    @Override
    public Object run(Object[] objectArr) {
        Object[] objs = this.state;
        return VoiceLikeAdapter.inflateItem(
                (VoiceLikeAdapter) objs[0],
                (LayoutInflater) objs[1],
                e_2.f(objs[2]),
                (ViewGroup) objs[3],
                e_2.a(objs[4]),
                (JoinPoint) objs[5]
        );
    }
}
