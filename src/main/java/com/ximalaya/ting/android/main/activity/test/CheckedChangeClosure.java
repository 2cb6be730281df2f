/*
 * AspectJ around-closure that unpacks the saved state of an OpsCheckedChangeListener
 * checked-change event and runs its handler when the closure is run.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.widget.CompoundButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckedChangeClosure extends AroundClosure {
    public CheckedChangeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slot order must match the array built in OpsCheckedChangeListener.onCheckedChanged:
        // listener, button, boxed flag, join point.
        Object[] state = this.state;
        Object thiz = state[0];
        CompoundButton buttonView = (CompoundButton) state[1];
        boolean isChecked = Conversions.booleanValue(state[2]);
        JoinPoint joinPoint = (JoinPoint) state[3];
        OpsCheckedChangeListener.handleCheckedChange((OpsCheckedChangeListener) thiz, buttonView, isChecked, joinPoint);
        return null;
    }
}
