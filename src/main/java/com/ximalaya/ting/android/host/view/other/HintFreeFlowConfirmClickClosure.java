/*
 * Closure that calls HintFreeFlowConfirmClickListener.handleConfirmClick with the stored state,
 * read as listener, view, join point, matching the array built in that listener's onClick. run's
 * argument is ignored.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HintFreeFlowConfirmClickClosure extends AroundClosure {
    public HintFreeFlowConfirmClickClosure(Object[] thisObject) {
        super(thisObject);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        HintFreeFlowConfirmClickListener.handleConfirmClick((HintFreeFlowConfirmClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
