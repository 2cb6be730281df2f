/*
 * Carries the listener, view and join point captured by PersonalCenterClickListener.onClick. When
 * the click aspect proceeds, run passes them to PersonalCenterClickListener.doClick and returns
 * null.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonalCenterClickClosure extends AroundClosure {
    public PersonalCenterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalCenterClickListener.doClick((PersonalCenterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
