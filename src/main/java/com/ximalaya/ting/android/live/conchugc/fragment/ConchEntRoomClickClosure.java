/*
 * Holds the listener, view and join point captured by MicSwitchClickListener.onClick. When the
 * click aspect proceeds, run calls MicSwitchClickListener.doClick with them, ignores its own args
 * and returns null.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConchEntRoomClickClosure extends AroundClosure {
    public ConchEntRoomClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MicSwitchClickListener.doClick((MicSwitchClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
