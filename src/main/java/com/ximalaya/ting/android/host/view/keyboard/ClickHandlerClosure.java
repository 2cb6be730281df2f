/*
 * AspectJ around-closure that, when the aspect proceeds, runs the real panel-button click by
 * calling PositionClickListener.onClickInternal with the listener, view and join point kept in its
 * state array.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickHandlerClosure extends AroundClosure {

    public ClickHandlerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PositionClickListener.onClickInternal((PositionClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
