/*
 * Closure for the around advice on a settings switch: run ignores its args and calls
 * SettingFragment.handleCheckedChange with the four state slots, unboxing slot 2 back to a
 * boolean; it always returns null.
 */
package com.ximalaya.ting.android.main.fragment;

import android.widget.CompoundButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SettingCheckedClosure extends AroundClosure {
    public SettingCheckedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingFragment.handleCheckedChange((SettingFragment)state[0], (CompoundButton)state[1], Conversions.booleanValue(state[2]), (JoinPoint)state[3]);
        return null;
    }
}
