/*
 * Around-closure that unpacks the state array built by LoadClickListener.onClick (listener, view,
 * join point) and forwards it to handleLoadClick. Its own run arguments are ignored and it returns
 * null.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoadClickClosure extends AroundClosure {

    public LoadClickClosure(Object[] jpArgs) {
        super(jpArgs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoadClickListener.handleLoadClick((LoadClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
