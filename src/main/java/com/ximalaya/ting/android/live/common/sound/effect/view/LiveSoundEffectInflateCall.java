/*
 * Packs the arguments of an adapter item inflate into an AspectJ around-closure, so that run can
 * replay the call through LiveSoundEffectView.EffectAdapter.inflateItem.
 */
package com.ximalaya.ting.android.live.common.sound.effect.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LiveSoundEffectInflateCall extends AroundClosure {
    public LiveSoundEffectInflateCall(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // The state slots must be adapter, inflater, boxed layout int, parent and join point in
        // that order, or the casts fail.
        return LiveSoundEffectView.EffectAdapter.inflateItem((LiveSoundEffectView.EffectAdapter) this.state[0], (LayoutInflater) this.state[1], Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], (JoinPoint) this.state[4]);
    }
}
