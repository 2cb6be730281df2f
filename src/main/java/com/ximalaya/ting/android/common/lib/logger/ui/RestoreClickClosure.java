/*
 * Carries a click on the full view from RestoreClickListener to restore. run ignores its argument,
 * unpacks state as listener, view, join point, and returns null.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RestoreClickClosure extends AroundClosure {
    public RestoreClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsArr) {
        Object[] state = this.state;
        RestoreClickListener.restore((RestoreClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
