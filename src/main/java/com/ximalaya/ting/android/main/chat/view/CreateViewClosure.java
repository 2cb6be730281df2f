/*
 * Carries the arguments of an intercepted layout-inflation call as closure state so an AspectJ
 * around advice can proceed with them. When the advice proceeds, run hands the state to the
 * layout's static inflation method and passes its result back as the closure's result.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateViewClosure extends AroundClosure {
    public CreateViewClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 2 holds the layout resource id boxed as an object, so Conversions.intValue unboxes
        // it back to an int before the call.
        return NewChatKeyboardLayout.inflateBarLayout((NewChatKeyboardLayout) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
