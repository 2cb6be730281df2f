/*
 * Around-closure that unpacks the listener, button, boxed checked flag and join point, in the
 * order ManagerCheckedChangeListener.onCheckedChanged stores them. It then runs
 * ManagerCheckedChangeListener.handleCheckedChange and returns null.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.widget.CompoundButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ManagerCheckedClosure extends AroundClosure {
    public ManagerCheckedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object thiz = state[0];
        CompoundButton _compoundButton = (CompoundButton) state[1];
        boolean isChecked = Conversions.booleanValue(state[2]);
        JoinPoint joinPoint = (JoinPoint) state[3];
        ManagerCheckedChangeListener.handleCheckedChange((ManagerCheckedChangeListener) thiz, _compoundButton, isChecked,joinPoint);
        return null;
    }
}
