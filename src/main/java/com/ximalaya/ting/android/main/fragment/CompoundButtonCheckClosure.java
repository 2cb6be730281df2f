/*
 * Wraps an intercepted checked-change call so AspectJ advice can run it later. run unpacks the
 * captured listener, button, boxed boolean and join point from the state array by position, passes
 * them to BreakpointResumeListener.saveContinuePlay and returns null.
 */
package com.ximalaya.ting.android.main.fragment;

import android.widget.CompoundButton;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class CompoundButtonCheckClosure extends AroundClosure {
    public CompoundButtonCheckClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BreakpointResumeListener.saveContinuePlay((BreakpointResumeListener) state[0],
                (CompoundButton) state[1],
                Conversions.booleanValue(state[2]),
                (JoinPoint) state[3]);
        return null;
    }
}
