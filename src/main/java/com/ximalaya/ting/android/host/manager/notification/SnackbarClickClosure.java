/*
 * Runs the deferred click body of SnackbarClickListener. It is the around-closure that
 * LambdaViewClickAspectJ proceeds through.
 */
package com.ximalaya.ting.android.host.manager.notification;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure that runs the original click body of {@link SnackbarClickListener}.
 */
public class SnackbarClickClosure extends AroundClosure {
    public SnackbarClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The captured state is laid out as listener, clicked view, join point. The args are
        // unused, and run returns null because the click body returns nothing.
        Object[] state = this.state;
        SnackbarClickListener.runClickAction((SnackbarClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
