/*
 * Runs SmsInputFragment's click body when the tracing wrapper proceeds, unpacking the fragment,
 * view and join point from the state array by position.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmsInputClickClosure extends AroundClosure {
    public SmsInputClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SmsInputFragment.handleClick((SmsInputFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
