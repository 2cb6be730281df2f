/*
 * Builds an AspectJ around closure whose run method unpacks its stored state as a
 * CleanCharmClickListener, a View and a JoinPoint, passes them to
 * CleanCharmClickListener.cleanCharmValue, and returns null.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickHandlerClosure extends AroundClosure {
    public ClickHandlerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CleanCharmClickListener.cleanCharmValue((CleanCharmClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
