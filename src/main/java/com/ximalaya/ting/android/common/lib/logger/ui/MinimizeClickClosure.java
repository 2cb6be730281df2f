/*
 * Carries a minimize-button click from MinimizeClickListener to minimize. run ignores its
 * argument, unpacks state as listener, view, join point, and returns null.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MinimizeClickClosure extends AroundClosure {
    public MinimizeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsArr) {
        Object[] state = this.state;
        MinimizeClickListener.minimize((MinimizeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
