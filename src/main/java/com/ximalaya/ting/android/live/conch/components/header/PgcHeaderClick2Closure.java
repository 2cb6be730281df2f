/*
 * When run, this ignores its args and calls PgcHeaderClick2Listener.handleClick with the listener,
 * view and join point from state; that order must match how PgcHeaderClick2Listener.onClick fills
 * the array.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PgcHeaderClick2Closure extends AroundClosure {

    public PgcHeaderClick2Closure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PgcHeaderClick2Listener.handleClick((PgcHeaderClick2Listener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
