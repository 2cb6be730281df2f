package com.ximalaya.ting.android.main.fragment;

import android.widget.CompoundButton;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

public class CompoundButtonCheckClosure extends a_2 {
    public CompoundButtonCheckClosure(Object[] state) {
        super(state);
    }

    /**
     * State must be {listener, button, checked value, join point}. Always returns null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BreakpointResumeListener.saveContinuePlay((BreakpointResumeListener) state[0],
                (CompoundButton) state[1],
                e_2.a(state[2]),
                (JoinPoint) state[3]);
        return null;
    }
}
