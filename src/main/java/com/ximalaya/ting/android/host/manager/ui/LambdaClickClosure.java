/*
 * Carries the arguments of expendClickArea's posted lambda into the click-tracing aspect. run
 * ignores its own args and unpacks the stored state by position (view, boxed size, parent, join
 * point) to call applyTouchDelegate.
 */
package com.ximalaya.ting.android.host.manager.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LambdaClickClosure extends AroundClosure {

    public LambdaClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DisplayUtil.applyTouchDelegate((View) state[0], Conversions.intValue(state[1]), (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
