/*
 * Unpacks a stored argument array and forwards it to MyFavorRoomClickListener.handleClick. The
 * slots must hold the listener, the clicked view and the join point, in that order.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class MyFavorRoomClickClosure extends org.aspectj.runtime.internal.AroundClosure {

    public MyFavorRoomClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyFavorRoomClickListener.handleClick(
                (MyFavorRoomClickListener)state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        // handleClick returns nothing, so the closure always yields null.
        return null;
    }
}
