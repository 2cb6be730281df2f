/*
 * Runs RegisterStepFourFragment.handleClick for the click aspect, unpacking the fragment, view and
 * join point from state slots 0 to 2 in that order, and returns null.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StepFourClickClosure extends AroundClosure {
    public StepFourClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RegisterStepFourFragment.handleClick((RegisterStepFourFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
