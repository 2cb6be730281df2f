/*
 * Closure handed to the click aspect: when the aspect proceeds, run takes the listener, view and
 * join point from the state array, in that order, and calls the back-click handler.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the original back-button click body.
public class BackClickAction extends org.aspectj.runtime.internal.AroundClosure {
    public BackClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackClickListener.handleBackClick((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
