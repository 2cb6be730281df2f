/*
 * Around-advice closure for the container inflate in the callback overload of
 * addAnimationToastView. Its state holds the inflater, boxed layout id, root and join point, in
 * that order. run ignores its args and calls aroundInflateNoAttach2.
 */
package com.ximalaya.ting.android.framework.util.toast;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class ToastContainerWithCallbackInflateClosure extends AroundClosure {
    public ToastContainerWithCallbackInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ToastAnimationManager.aroundInflateNoAttach2((LayoutInflater) state[0], Conversions.intValue(state[1]), (ViewGroup) state[2], (JoinPoint) state[3]);
    }
}
