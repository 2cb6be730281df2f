/*
 * Wraps the arguments of a menu check-change call in an AspectJ around closure. run unpacks state
 * as listener, button, boxed checked flag and join point, calls MenuItemCheckListener.applyChecked
 * and returns null.
 */
package com.ximalaya.ting.android.host.view.menu;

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
        Object[] state = this.state;
        MenuItemCheckListener.applyChecked((MenuItemCheckListener) state[0], (CompoundButton) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
