/*
 * Closure whose run unpacks its state array as listener, clicked view and join point, in that
 * order, and calls DismissClickListener.onClickBody; run always returns null.
 */
package com.ximalaya.ting.android.host.main.global.invite;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClickClosure extends AroundClosure {
    
    public DismissClickClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        DismissClickListener.onClickBody((DismissClickListener)state[0],(View) state[1], (JoinPoint) state[2]);return null;
    }
}
