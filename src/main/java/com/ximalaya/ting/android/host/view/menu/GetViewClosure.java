/*
 * Around closure whose state holds a MenuAdapter, a LayoutInflater, a boxed int, a parent
 * ViewGroup and a join point, in that order. run ignores its args, unboxes the int and returns
 * what MenuAdapter.inflateLayout gives.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetViewClosure extends AroundClosure {
    public GetViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MenuAdapter.inflateLayout((MenuAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
