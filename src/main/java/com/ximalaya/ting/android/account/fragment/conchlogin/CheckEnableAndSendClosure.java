/*
 * Runs the click body of CheckEnableAndSendFragment when the tracing wrapper proceeds. It unpacks
 * the fragment, the clicked view and the join point from the state array in that fixed order.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckEnableAndSendClosure extends AroundClosure {
    public CheckEnableAndSendClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ModifyMobileChildFragment.CheckEnableAndSendFragment.handleClick((ModifyMobileChildFragment.CheckEnableAndSendFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
