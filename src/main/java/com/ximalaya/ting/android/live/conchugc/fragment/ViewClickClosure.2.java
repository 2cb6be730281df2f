package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs MyRoomClickListener.handleClick with the listener, view and join point taken from state in
 * that order.
 */
public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyRoomClickListener.handleClick((MyRoomClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
