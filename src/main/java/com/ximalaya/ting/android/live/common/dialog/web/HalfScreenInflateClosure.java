/*
 * AspectJ around-closure for the panel's layout inflate. Its state holds the manager, the
 * inflater, the boxed layout id, the root, the boxed attachToRoot flag and the join point. run
 * unboxes them with Conversions and returns the View from inflateView.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HalfScreenInflateClosure extends AroundClosure {
    public HalfScreenInflateClosure(Object[] padding) {
        super(padding);
    }

    @Override
    public Object run(Object[] argv) {
        Object[] obj = this.state;
        // Indexes must match the state array built in showHybridPage; the boxed int and boolean
        // are read back with Conversions.
        return HalfScreenHybridShowManager.inflateView((com.ximalaya.ting.android.live.common.dialog.web.HalfScreenHybridShowManager)obj[0], (LayoutInflater)obj[1], Conversions.intValue(obj[2]), (ViewGroup)obj[3], Conversions.booleanValue(obj[4]), (JoinPoint)obj[5]);
    }
}
