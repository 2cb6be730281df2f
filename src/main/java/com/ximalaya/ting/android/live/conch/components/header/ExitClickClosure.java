/*
 * Around-closure for the exit button click: run unpacks the listener, view and join point stored
 * in state when the closure was built, and passes them to ExitClickListener.onExitClicked.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExitClickClosure extends AroundClosure {
    public ExitClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExitClickListener.onExitClicked((ExitClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
