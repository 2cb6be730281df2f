/*
 * When run, this ignores its args and calls PgcHeaderClick4Listener.handleClick with the listener,
 * view and join point from state, matching the order PgcHeaderClick4Listener.onClick uses.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PgcHeaderClick4Closure extends AroundClosure {

    public PgcHeaderClick4Closure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PgcHeaderClick4Listener.handleClick((PgcHeaderClick4Listener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
