/*
 * Holds the listener, clicked view and join point from PauseToastClickListener.onClick; when the
 * click aspect runs it, run forwards them to showPauseToast and returns null.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ToastClickClosure extends AroundClosure {
    public ToastClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        PauseToastClickListener.showPauseToast((PauseToastClickListener) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
