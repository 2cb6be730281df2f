/*
 * Wraps the back-button click body as an AspectJ around-closure, so an aspect can run it later
 * from a stored state array.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on the state order built in BackClickListener.onClick: listener, view,
        // join point.
        BackClickListener.handleBackClick(
            (BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
