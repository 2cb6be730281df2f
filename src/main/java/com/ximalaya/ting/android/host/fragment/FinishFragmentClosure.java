/*
 * Carries listener, view and join point in its AspectJ state array; run unpacks them in that slot
 * order, calls FinishFragmentListener.closeFragment and returns null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class FinishFragmentClosure extends AroundClosure {
    public FinishFragmentClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        FinishFragmentListener.closeFragment((FinishFragmentListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
