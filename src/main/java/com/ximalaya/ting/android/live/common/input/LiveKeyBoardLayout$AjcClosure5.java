/*
 * Closure for LiveKeyBoardLayout's checked-change handler. run unboxes the saved checked flag with
 * Conversions and calls onCheckedChanged_aroundBody4 with the button and the join point. It
 * returns null because the handler is void.
 */
package com.ximalaya.ting.android.live.common.input;

import android.widget.CompoundButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LiveKeyBoardLayout$AjcClosure5 extends AroundClosure {
    public LiveKeyBoardLayout$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveKeyBoardLayout.onCheckedChanged_aroundBody4((LiveKeyBoardLayout) state[0], (CompoundButton) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
