/*
 * AspectJ around closure that repeats a click: it casts the captured state to dialog, View and
 * join point, calls BaseBottomDialog.onClickBody, and returns null because that body returns
 * nothing.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickAroundBodyClosure extends AroundClosure {
    public OnClickAroundBodyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseBottomDialog.onClickBody((BaseBottomDialog)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
