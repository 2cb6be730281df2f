package com.ximalaya.ting.android.main.fragment;

import android.widget.CompoundButton;

import j.b.b.a.AroundClosure;
import j.b.b.a.Conversions;

import org.aspectj.lang.JoinPoint;

/**
 * Carries a checked-change call into PublicInterestCheckedListener.trackInterestToggle for the
 * tracing aspect.
 */
public class OnCheckedChangedClosure extends AroundClosure {
    public OnCheckedChangedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] infos) {
        Object[] state = this.state;
        // These indices must match the state array built in
        // PublicInterestCheckedListener.onCheckedChanged, or the casts fail.
        PublicInterestCheckedListener.trackInterestToggle((PublicInterestCheckedListener) state[0], (CompoundButton) state[1], Conversions.a(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
