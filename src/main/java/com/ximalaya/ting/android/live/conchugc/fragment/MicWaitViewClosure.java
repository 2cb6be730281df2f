/*
 * Lets around advice on the wait-user adapter's inflate call proceed. run ignores its args and
 * unpacks the state captured at construction in a fixed order: adapter, inflater, boxed layout id,
 * parent, boxed attach flag, join point. It unboxes the two primitives and returns whatever
 * inflateAroundBody produces.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure that runs the original layout inflation.
public class MicWaitViewClosure extends AroundClosure {
    public MicWaitViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EntRoomMicWaitFragment.WaitUserAdapter.inflateAroundBody((EntRoomMicWaitFragment.WaitUserAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
