package com.ximalaya.ting.android.xmutil;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

public class LayoutInflaterAdvice extends a_2 {
    public LayoutInflaterAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Fixed state layout: 0 inflater, 1 layout id, 2 parent, 3 attach flag, 4 join point. The
        // values are forwarded unchanged to SystemServiceManager.doInflate.
        LayoutInflater target = (LayoutInflater) this.state[0];
        int resId = e_2.f(this.state[1]);
        ViewGroup vg = (ViewGroup) this.state[2];
        boolean attachToRoot = e_2.a(this.state[3]);
        JoinPoint jp = (JoinPoint) this.state[4];
        return SystemServiceManager.doInflate(target, resId, vg, attachToRoot, jp);
    }
}
