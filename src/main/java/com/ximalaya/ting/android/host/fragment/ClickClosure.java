/*
 * Lets an around advice resume a click: run ignores its args and calls
 * ImageMultiPickFragment.handleClick with the fragment, view and join point held in state slots 0
 * to 2.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageMultiPickFragment.handleClick((ImageMultiPickFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
