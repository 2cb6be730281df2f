/*
 * Closure for LiveKeyBoardLayout's own click handler. run casts the saved layout, view and join
 * point and calls onClick_aroundBody6, returning null for the void handler.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveKeyBoardLayout$AjcClosure7 extends AroundClosure {
    public LiveKeyBoardLayout$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveKeyBoardLayout.onClick_aroundBody6((LiveKeyBoardLayout) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
