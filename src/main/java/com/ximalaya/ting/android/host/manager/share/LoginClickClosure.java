/*
 * Holds the login-click state for the click aspect; run unpacks the listener, view and join point
 * and calls LoginClickListener.gotoLogin, returning null.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginClickClosure extends AroundClosure {
    public LoginClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public  Object run(Object[] objects){
        Object[] state = this.state;
        // Element order must match the args array built in LoginClickListener.onClick.
        LoginClickListener.gotoLogin((LoginClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
