package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Its state array must be listener, clicked view, join point, in that order, matching the casts
 * in run.
 */
public class PgcNormalUserOperationClickClosure extends AroundClosure {
    public PgcNormalUserOperationClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] re = this.state;
        PgcNormalUserOperationClickListener.handleClick((PgcNormalUserOperationClickListener) re[0], (View) re[1],
                (JoinPoint) re[2]);
        return null;
    }
}
