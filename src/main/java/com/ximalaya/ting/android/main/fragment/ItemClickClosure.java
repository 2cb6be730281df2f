/*
 * An around-closure whose run ignores its argument, unpacks the state array {listener, parent,
 * view, boxed position, boxed id, join point}, calls GenderItemClickListener.onItemClickBody, and
 * returns null.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] infos) {
        Object[] state = this.state;
        GenderItemClickListener.onItemClickBody((GenderItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
