/*
 * An AroundClosure that resumes a captured inflation call on PrivateChatShow.inflateLayoutForUid.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PrivateChatShowInflater extends AroundClosure {
    public PrivateChatShowInflater(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        // The args passed to run are ignored. The six state slots must hold, in order, the show,
        // the inflater, a boxed int, the parent group, a boxed boolean and the join point, and
        // Conversions unboxes the primitives.
        Object[] state = this.state;
        return PrivateChatShow.inflateLayoutForUid((PrivateChatShow) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
