/*
 * Unpacks the listener, view and join point from state slots 0 to 2 and calls
 * StepThreeClickListener.finishWithLoginCheck, so the click aspect runs the close logic; it always
 * returns null.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StepThreeViewClickClosure extends AroundClosure {
    public StepThreeViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StepThreeClickListener.finishWithLoginCheck((StepThreeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
