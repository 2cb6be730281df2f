/*
 * AroundClosure that unpacks its state array (fragment at index 0, clicked view at 1, join point
 * at 2) and forwards them to MyPersonalLabelFragment.handleViewClick, ignoring run's argument and
 * returning null.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyPersonalLabelClickClosure extends AroundClosure {

    public MyPersonalLabelClickClosure(Object[] clone) {
        super(clone);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        MyPersonalLabelFragment.handleViewClick((MyPersonalLabelFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
