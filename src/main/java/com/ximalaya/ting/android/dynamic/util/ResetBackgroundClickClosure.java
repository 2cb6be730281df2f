/*
 * Runs a reset-background click for LambdaViewClickAspectJ by unpacking the state packed in
 * ResetBackgroundClickListener.onClick and calling onResetClick.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetBackgroundClickClosure extends AroundClosure {
    public ResetBackgroundClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots follow the order onClick used: listener, view, join point.
        ResetBackgroundClickListener o = (ResetBackgroundClickListener) state[0];
        View v = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ResetBackgroundClickListener.onResetClick(o, v, joinPoint);
        return null;
    }
}
