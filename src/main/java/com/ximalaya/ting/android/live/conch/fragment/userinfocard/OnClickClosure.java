/*
 * Closure given to the click aspect. Its state holds the card, the clicked view and the join point
 * in that order, and run passes them to handleItemClick, returning null for the void method.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that runs the original click handling of {@link BaseConchUserCard}.
 */
public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseConchUserCard.handleItemClick((BaseConchUserCard) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
