/*
 * Closure for an inflate call inside HotwordAdapter. run unpacks, in order, the adapter, inflater,
 * boxed layout id, parent, boxed attach flag and join point. It unboxes the two primitives with
 * Conversions and returns the view produced by inflate_aroundBody0.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LiveKeyBoardLayout$HotwordAdapter$AjcClosure1 extends AroundClosure {
    public LiveKeyBoardLayout$HotwordAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveKeyBoardLayout.HotwordAdapter adapter = (LiveKeyBoardLayout.HotwordAdapter) state[0];
        return LiveKeyBoardLayout.HotwordAdapter.inflate_aroundBody0(adapter, (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
