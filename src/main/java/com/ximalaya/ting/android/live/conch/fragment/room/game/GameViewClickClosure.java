/*
 * AspectJ around-closure that, when run, calls UnPresideClickListener.unPresideRoom with the
 * listener, view and join point held in its state array.
 */
package com.ximalaya.ting.android.live.conch.fragment.room.game;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameViewClickClosure extends AroundClosure {
    public GameViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order is fixed: index 0 is the listener, 1 the view and 2 the join point; any
        // other order throws ClassCastException here.
        Object[] state = this.state;
        UnPresideClickListener.unPresideRoom((UnPresideClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
