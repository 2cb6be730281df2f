/*
 * Carries the helper, inflater, boxed layout id, parent and join point for the constructor's
 * inflate call through LayoutInflaterAspect's around advice. run unboxes the id with
 * Conversions.intValue and returns the view that inflateBody produces.
 */
package com.alibaba.security.biometrics.build;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AlertDialogHelper$AjcClosure1 extends AroundClosure {
    public AlertDialogHelper$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AlertDialogHelper.inflateBody((AlertDialogHelper) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
