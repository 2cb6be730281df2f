/*
 * Carries a fragment's click arguments so an AspectJ around advice can proceed into
 * CreateConchRoomFragment.onButtonClicked.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state is read by position: fragment, clicked View, then JoinPoint.
        CreateConchRoomFragment.onButtonClicked((CreateConchRoomFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
