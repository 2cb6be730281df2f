/*
 * An AspectJ around closure: run unpacks its stored state array as activity, view and join point,
 * passes them to MainActivity.handleClick, and returns null.
 */
package com.ximalaya.ting.android.host.activity;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class MainActivity$AjcClosure1 extends AroundClosure {

    public MainActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity.handleClick((MainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
