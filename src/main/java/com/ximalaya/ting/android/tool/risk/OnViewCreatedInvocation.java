/*
 * AroundClosure that lets around advice proceed into RiskVerifyDialogFragment.onCloseClicked,
 * taking the fragment, clicked view and join point from its state array by position.
 */
package com.ximalaya.ting.android.tool.risk;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnViewCreatedInvocation extends AroundClosure {
    public OnViewCreatedInvocation(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;
        RiskVerifyDialogFragment.onCloseClicked((RiskVerifyDialogFragment) state[0], (View) state[1], (JoinPoint) state[2]);

        // onCloseClicked returns nothing, so the closure hands null back to the advice.
        return null;
    }
}
