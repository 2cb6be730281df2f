/*
 * Stores the open-button listener, clicked view and join point of one click; when the click aspect
 * runs the closure, it passes them to onClick_aroundBody0, ignores run's own args and returns
 * null.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenGuardianGroupDialog$1$AjcClosure1 extends AroundClosure {
    public OpenGuardianGroupDialog$1$AjcClosure1(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OpenGuardianGroupDialog$1.onClick_aroundBody0((OpenGuardianGroupDialog$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
