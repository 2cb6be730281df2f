/*
 * An AspectJ around closure whose run ignores the array it is given and instead unpacks the state
 * captured at construction, casts each slot to its expected type and forwards them to
 * PenguinFullScreenWebViewDialogFragment.inflateLayout, returning that method's result.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class CreateViewClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] my_state) {
        Object[] state = (Object[])(Object[])this.state;
        // Slot order must stay: fragment, inflater, value converted by Conversions.intValue, parent, join point.
        return PenguinFullScreenWebViewDialogFragment.inflateLayout((PenguinFullScreenWebViewDialogFragment)state[0], (LayoutInflater)state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup)state[3], (JoinPoint)state[4]);
    }
}
