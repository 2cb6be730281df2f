/*
 * Carries an "ALL" tag click from AllTagClickListener to selectAll. run ignores its argument,
 * unpacks state in the order listener, view, join point, and returns null.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AllTagClickClosure extends AroundClosure {
    public AllTagClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsArr) {
        Object[] state = this.state;
        AllTagClickListener.selectAll((AllTagClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
