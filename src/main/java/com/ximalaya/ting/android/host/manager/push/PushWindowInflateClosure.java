package com.ximalaya.ting.android.host.manager.push;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class PushWindowInflateClosure extends AroundClosure {
    public PushWindowInflateClosure(Object[] state) {
        super(state);
    }


    /**
     * state must hold, in order: the PushWindow, a LayoutInflater, a value passed through Conversions.intValue, a
     * ViewGroup and a JoinPoint; any other type fails the casts.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return PushWindow.inflateLayout((PushWindow) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint)state[4]);
    }
}
