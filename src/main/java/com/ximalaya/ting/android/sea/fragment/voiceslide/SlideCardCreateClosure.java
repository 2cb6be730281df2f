/*
 * AspectJ around-closure for card inflation. It unpacks adapter, inflater, an int, parent, a
 * boolean (both unboxed with Conversions) and join point from the state array, then returns the
 * view that VoiceSlideAdapter.inflateLayout builds.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class SlideCardCreateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public SlideCardCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return VoiceSlideAdapter.inflateLayout((VoiceSlideAdapter) state[0], (LayoutInflater) state[1],
                org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], org.aspectj.runtime.internal.Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
