/*
 * Runs the deferred click body of PushClickListener. It is the around-closure that
 * LambdaViewClickAspectJ proceeds through.
 */
package com.ximalaya.ting.android.host.manager.notification;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure that runs the original click body of {@link PushClickListener}.
 */
public class PushClickClosure extends AroundClosure {
    public PushClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state holds the listener, the clicked view and the join point. run ignores its args,
        // and the click body has no result, so it returns null.
        Object[] state = this.state;
        PushClickListener.runClickAction((PushClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
