/*
 * An AspectJ around-closure that replays a back click: run unpacks the listener, view and join
 * point from its state array, in that order, passes them to BackClickListener.handleBackClick, and
 * returns null.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JsMethodClosure extends AroundClosure {
    public JsMethodClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        BackClickListener.handleBackClick((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
