/*
 * AspectJ around closure that unpacks its stored state as listener, view and join point, calls
 * EntPresideWaitClickListener.handleWaitPanelClick with them, and returns null.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PresideWaitClickClosure extends AroundClosure {
    public PresideWaitClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EntPresideWaitClickListener.handleWaitPanelClick((EntPresideWaitClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
