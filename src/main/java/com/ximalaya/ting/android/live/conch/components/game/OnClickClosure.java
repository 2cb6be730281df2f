/*
 * Closure the click aspect runs to continue a click; it unpacks the container, view and join point
 * stored by onClick and calls handleClickToggle.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class OnClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GameSeatPanelContainer.handleClickToggle(((GameSeatPanelContainer)state[0]) , (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
