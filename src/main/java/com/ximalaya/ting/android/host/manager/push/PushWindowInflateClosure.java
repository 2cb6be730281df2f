package com.ximalaya.ting.android.host.manager.push;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

public class PushWindowInflateClosure extends a_2 {
    public PushWindowInflateClosure(Object[] state) {
        super(state);
    }


    /**
     * state must hold, in order: the PushWindow, a LayoutInflater, a value passed through e_2.f, a
     * ViewGroup and a JoinPoint; any other type fails the casts.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return PushWindow.inflateLayout((PushWindow) state[0], (LayoutInflater) state[1], e_2.f(state[2]), (ViewGroup) state[3], (JoinPoint)state[4]);
    }
}
