/*
 * Adapts a footer click to an AspectJ around-closure: run unpacks the listener, view and join
 * point from its state array, calls FooterClickListener.onClickInternal and returns null.
 */
package com.ximalaya.ting.android.framework.view.refreshload;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FooterClickClosure extends AroundClosure {

    public FooterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FooterClickListener.onClickInternal((FooterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
