/*
 * Runs when the closure is run. It ignores its args, takes the listener, view and join point that
 * CreateRoomClickListener.onClick packed into state, and passes them to handleClick, so the state
 * order must match that packing.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRoomClickClosure extends AroundClosure {

    public CreateRoomClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CreateRoomClickListener.handleClick((CreateRoomClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
