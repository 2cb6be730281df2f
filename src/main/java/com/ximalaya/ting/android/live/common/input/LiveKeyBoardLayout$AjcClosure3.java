/*
 * Closure for the inflate call in LiveKeyBoardLayout that takes no attach flag. run unpacks five
 * saved values, unboxes the layout id with Conversions, and returns the view produced by
 * inflate_aroundBody2.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LiveKeyBoardLayout$AjcClosure3 extends AroundClosure {
    public LiveKeyBoardLayout$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveKeyBoardLayout layout = (LiveKeyBoardLayout) state[0];
        return LiveKeyBoardLayout.inflate_aroundBody2(layout, (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
