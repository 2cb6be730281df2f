/*
 * AspectJ around closure that unpacks its stored state as listener, view and join point, calls
 * EntPresideWaitDismissListener.handleDismissClick with them, and returns null.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PresideWaitDismissClosure extends AroundClosure {
    public PresideWaitDismissClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EntPresideWaitDismissListener.handleDismissClick((EntPresideWaitDismissListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
