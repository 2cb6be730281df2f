/*
 * AspectJ around-closure: when the layout-inflation aspect proceeds, it unpacks its saved state
 * array into the arguments of WarnTipViewManager.inflateLayout. The array order is fixed: manager,
 * inflater, boxed resource id, root group, join point.
 */
package com.ximalaya.ting.android.hybridview.view;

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
    public Object run(Object[] state) {
        Object[] state1 = this.state;
        return WarnTipViewManager.inflateLayout((WarnTipViewManager) state1[0], (LayoutInflater) state1[1],
                Conversions.intValue(state1[2]), (ViewGroup) state1[3], (JoinPoint) state1[4]);
    }
}
