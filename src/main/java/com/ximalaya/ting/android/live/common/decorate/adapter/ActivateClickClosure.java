/*
 * Around-closure that runs ActivateClickListener's real click handling when LambdaViewClickAspectJ
 * proceeds. State slots are the listener, the clicked view and the join point, in the order built
 * in onClick; it returns null because the handler is void.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivateClickClosure extends AroundClosure{
    public ActivateClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivateClickListener.handleActivateClick
                (
                        (ActivateClickListener) state[0],
                        (View) state[1],
                        (JoinPoint) state[2]
                );
        return null;
    }
}
