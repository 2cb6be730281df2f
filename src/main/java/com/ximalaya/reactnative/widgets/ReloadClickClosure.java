/*
 * Around-closure that unpacks listener, view and join point from its state and runs
 * ReloadClickListener.reloadTipView, returning null.
 */
package com.ximalaya.reactnative.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReloadClickClosure extends AroundClosure {
    public ReloadClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReloadClickListener.reloadTipView((ReloadClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
