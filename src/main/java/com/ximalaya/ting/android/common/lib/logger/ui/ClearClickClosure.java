/*
 * Carries a clear-button click from ClearClickListener to clearLogs. run ignores its argument,
 * unpacks state as listener, view, join point, and returns null.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClearClickClosure extends AroundClosure {
    public ClearClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsArr) {
        Object[] state = this.state;
        ClearClickListener.clearLogs((ClearClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
