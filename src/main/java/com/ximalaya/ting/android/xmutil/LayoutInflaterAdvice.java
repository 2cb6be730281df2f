/*
 * Around-advice closure whose run unpacks the intercepted inflate call from state slots 0–4 and
 * passes the inflater, layout id, parent, attach flag and join point to
 * SystemServiceManager.doInflate, returning its result.
 */
package com.ximalaya.ting.android.xmutil;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LayoutInflaterAdvice extends AroundClosure {
    public LayoutInflaterAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LayoutInflater target = (LayoutInflater) this.state[0];
        // The slots must keep this order, because the int and boolean arrive boxed and are unboxed
        // by position.
        int resId = Conversions.intValue(this.state[1]);
        ViewGroup vg = (ViewGroup) this.state[2];
        boolean attachToRoot = Conversions.booleanValue(this.state[3]);
        JoinPoint jp = (JoinPoint) this.state[4];
        return SystemServiceManager.doInflate(target, resId, vg, attachToRoot, jp);
    }
}
