/*
 * An around-closure that unpacks {listener, button, boxed checked flag, join point}, built in
 * PublicInterestCheckedListener.onCheckedChanged, and forwards it to trackInterestToggle.
 */
package com.ximalaya.ting.android.main.fragment;

import android.widget.CompoundButton;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class OnCheckedChangedClosure extends AroundClosure {
    public OnCheckedChangedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] infos) {
        Object[] state = this.state;
        PublicInterestCheckedListener.trackInterestToggle((PublicInterestCheckedListener) state[0], (CompoundButton) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
