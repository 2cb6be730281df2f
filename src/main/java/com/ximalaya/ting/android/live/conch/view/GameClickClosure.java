/*
 * Wraps a click in an AspectJ AroundClosure: when the aspect proceeds, run unpacks the listener,
 * view and join point from the state array and passes them to
 * ConfirmClickListener.handleConfirmClick.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameClickClosure extends AroundClosure {
    public GameClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] vars = (Object[])this.state;
        ConfirmClickListener.handleConfirmClick((ConfirmClickListener)vars[0],(View) vars[1], (JoinPoint)vars[2]);
        return null;
    }
}
