/*
 * Around-advice closure for the header click: when the aspect proceeds, it unpacks its stored
 * listener, view and join point and runs RadioHeaderClickListener.performClick, ignoring its
 * arguments and returning null.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DecorateClickAroundClosure extends AroundClosure {
    public DecorateClickAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args2 = this.state;
        RadioHeaderClickListener.performClick((RadioHeaderClickListener) args2[0], (View) args2[1], (JoinPoint) args2[2]);
        return null;
    }
}
