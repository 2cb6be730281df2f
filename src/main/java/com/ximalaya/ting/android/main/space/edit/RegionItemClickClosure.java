/*
 * AspectJ around-closure for RegionSelectFragment's list item clicks: run rebuilds the call
 * arguments from the captured state and calls onItemClick_aroundBody0.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * @see RegionSelectFragment#onItemClick(AdapterView, View, int, long) 
 */
public class RegionItemClickClosure extends AroundClosure {
    public RegionItemClickClosure(Object[] originState) {
        super(originState);
    }

    @Override
    public Object run(Object[] state) {
        // Slots 0 to 5 must hold the fragment, AdapterView, View, boxed position, boxed id and
        // JoinPoint; Conversions unboxes the position and id back to int and long.
        Object[] pointState = this.state;
        RegionSelectFragment.onItemClick_aroundBody0((RegionSelectFragment) pointState[0],
                (android.widget.AdapterView) pointState[1], (android.view.View) pointState[2],
                Conversions.intValue(pointState[3]), Conversions.longValue(pointState[4]),
                (org.aspectj.lang.JoinPoint) pointState[5]);
        return null;
    }
}
