/*
 * Carries the dismiss click's arguments so the LambdaViewClickAspectJ around advice can proceed
 * into DismissClickListener.handleDismiss.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClickClosure extends AroundClosure {
    public DismissClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state order is listener, clicked View, JoinPoint, matching what DismissClickListener
        // packs.
        DismissClickListener.handleDismiss((DismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
