/*
 * Holds the listener, clicked view and join point from TextViewClickListener.onClick; when the
 * click aspect runs it, run forwards them to handleAdClick and returns null.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickHandlerClosure extends AroundClosure {
    public ClickHandlerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        TextViewClickListener.handleAdClick((TextViewClickListener) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
