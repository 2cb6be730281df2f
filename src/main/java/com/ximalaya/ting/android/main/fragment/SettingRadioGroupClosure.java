/*
 * Carries the listener, radio group, boxed checked id and join point from an intercepted checked
 * change. run unboxes the id with Conversions, hands everything to
 * SettingTraceRadioListener.handleCheckedChange and returns null.
 */
package com.ximalaya.ting.android.main.fragment;

import android.widget.RadioGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class SettingRadioGroupClosure extends AroundClosure {
    public SettingRadioGroupClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingTraceRadioListener.handleCheckedChange((SettingTraceRadioListener) state[0],
                (RadioGroup) state[1],
                Conversions.intValue(state[2]),
                (JoinPoint) state[3]);
        return null;
    }
}
