/*
 * When run, this ignores its args and calls PgcHeaderClick3Listener.handleClick with the listener,
 * view and join point from state, in the order PgcHeaderClick3Listener.onClick stored them.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PgcHeaderClick3Closure extends AroundClosure {

    public PgcHeaderClick3Closure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PgcHeaderClick3Listener.handleClick((PgcHeaderClick3Listener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
