/*
 * Turns an AspectJ around-closure back into a direct call to
 * ClearSpItemClickListener.handleItemClick, pulling its six arguments out of the state array the
 * closure was built with.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AdapterItemClickClosure extends AroundClosure {


    public AdapterItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] dynamicState = this.state;
        // Slots 3 and 4 hold boxed position and id values, so Conversions unboxes them to int and
        // long before the call.
        ClearSpItemClickListener.handleItemClick((ClearSpItemClickListener) dynamicState[0], (AdapterView) dynamicState[1], (View) dynamicState[2], Conversions.intValue(dynamicState[3]),  Conversions.longValue(dynamicState[4]), (JoinPoint) dynamicState[5]);
        return null;
    }
}
