package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * Runs AvatarClickListener.performAvatarClick from state slots listener, view and join point,
 * ignoring the run arguments and returning null because the wrapped method is void.
 */
public class UserSpaceClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public UserSpaceClickClosure(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AvatarClickListener.performAvatarClick((AvatarClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
