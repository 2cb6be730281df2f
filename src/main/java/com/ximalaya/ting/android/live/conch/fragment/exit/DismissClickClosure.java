package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * Runs ExitRoomClickListener.dismissFragment with the listener, view and join point taken from
 * state in that order.
 */
public class DismissClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public DismissClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        ExitRoomClickListener.dismissFragment((ExitRoomClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
