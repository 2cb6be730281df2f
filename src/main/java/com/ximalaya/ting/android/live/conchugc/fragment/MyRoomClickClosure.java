/*
 * Used by around advice to proceed with a click. run passes the captured fragment, clicked view
 * and join point, in that order, to EntHallMyRoomFragment.handleClick. It returns null because the
 * click produces no value.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the original click body.
public class MyRoomClickClosure extends AroundClosure {
    public MyRoomClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EntHallMyRoomFragment.handleClick((EntHallMyRoomFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
