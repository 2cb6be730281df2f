/*
 * Around-advice closure for the success-card inflate on the path without a callback. Its state
 * holds the inflater, boxed layout id, root, boxed attach flag and join point, in that order. run
 * ignores its args and passes these to aroundInflateAttach4.
 */
package com.ximalaya.ting.android.framework.util.toast;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class SuccessCardInflateClosure extends AroundClosure {
    public SuccessCardInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ToastAnimationManager.aroundInflateAttach4((LayoutInflater) state[0], Conversions.intValue(state[1]), (ViewGroup) state[2], Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
    }
}
