/*
 * Around closure whose state holds a MenuAdapter, a LayoutInflater, a boxed int, a parent
 * ViewGroup and a join point, in that order. run ignores its args, unboxes the int and returns
 * MenuAdapter.inflateView's result.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateViewClosure extends AroundClosure {
    public CreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MenuAdapter.inflateView((MenuAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
