/*
 * Carries the captured arguments of a mic permission toggle so an AspectJ around advice can
 * proceed into CreateConchRoomFragment.onMicPermissionToggled.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.widget.CompoundButton;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckChangedClosure extends AroundClosure {
    public CheckChangedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold, in this order, the fragment, the CompoundButton, the boxed checked flag
        // (unboxed by Conversions.booleanValue) and the JoinPoint; any other layout fails the
        // casts.
        CreateConchRoomFragment.onMicPermissionToggled((CreateConchRoomFragment) state[0], (CompoundButton) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
