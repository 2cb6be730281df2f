/*
 * AspectJ around-closure built by OtherSpaceClickListener.onClick. When the click aspect proceeds,
 * run calls OtherSpaceClickListener.openOtherSpace with the listener, view and join point taken
 * from state slots 0, 1 and 2.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeaderOtherSpaceClickClosure extends AroundClosure {
    public HeaderOtherSpaceClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The click target, view and join point come from the closure state.
        Object[] state = this.state;
        OtherSpaceClickListener.openOtherSpace(
            (OtherSpaceClickListener) state[0],
            (View) state[1],
            (JoinPoint) state[2]
        );
        return null;
    }

}
