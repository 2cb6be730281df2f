/*
 * Closure that the click aspect runs to perform the agree action; run ignores its argument and
 * calls AgreeClickListener.onAgreeClicked with the listener, view and join point held in state.
 */
package com.ximalaya.ting.android.host.privacy;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickAgreeClosure extends AroundClosure {
    public ClickAgreeClosure(Object[] object) {
        super(object);
    }

    @Override
    public Object run(Object[] objArray) {
        Object[] state = this.state;
        AgreeClickListener.onAgreeClicked((AgreeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
