/*
 * Holds the state array built in NumberItemClickListener.onClick. run ignores its own arguments
 * and calls handleNumberClick with the stored listener, view and join point, in slots 0, 1 and 2.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class NumberItemClickClosure extends AroundClosure {
    public NumberItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        NumberItemClickListener.handleNumberClick((NumberItemClickListener)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
