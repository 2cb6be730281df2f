/*
 * Lets an around aspect continue an EmptyClickSpan click. run unpacks the span, the view and the
 * join point from the state array, in that order, and calls handleClick.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class EmptyClickSpanClosure extends AroundClosure {
    public EmptyClickSpanClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objectArr) {
        Object[] state = this.state;
        EmptyClickSpan.handleClick((EmptyClickSpan) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
