/*
 * An AspectJ around closure: run unpacks its state array as activity, inflater, boxed layout id,
 * parent and join point. Conversions.intValue unboxes the id, and the view from
 * MainActivity.inflateLayout is returned.
 */
package com.ximalaya.ting.android.host.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class MainActivity$AjcClosure3 extends AroundClosure {

    public MainActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MainActivity.inflateLayout((MainActivity) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
