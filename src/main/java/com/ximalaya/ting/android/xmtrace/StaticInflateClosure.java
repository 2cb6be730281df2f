package com.ximalaya.ting.android.xmtrace;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class StaticInflateClosure extends j.b.b.a.a_2 {

    public StaticInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // The state array holds, in order: the inflater, the boxed layout id, the root and the
        // join point.
        return MyLayoutInflater.inflateResource((LayoutInflater) state[0], j.b.b.a.e_2.f(state[1]), (ViewGroup) state[2], (JoinPoint) state[3]);
    }
}
