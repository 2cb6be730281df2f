/*
 * Lets the layout-inflater aspect wrap the inflate call made in BaseActionWindow's constructor,
 * and runs the real inflation when the aspect proceeds.
 */
package com.ximalaya.ting.android.host.common.popupwindow;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for the layout inflation in {@link BaseActionWindow}.
 */
public class ActionWindowInflateClosure extends AroundClosure {

    public ActionWindowInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The order follows the constructor's array: window, inflater, boxed layout id, parent,
        // join point. The id is unboxed back to an int with Conversions.
        return BaseActionWindow.inflateView((BaseActionWindow) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                (JoinPoint) state[4]);
    }

}
