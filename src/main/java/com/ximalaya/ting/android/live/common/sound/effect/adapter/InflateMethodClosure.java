/*
 * An AspectJ AroundClosure whose run ignores its args and unpacks six state slots in a fixed order
 * (adapter, inflater, layout id, parent, attach flag, join point) into
 * SoundEffectAdapter2.inflateItemView, returning the inflated view.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateMethodClosure extends AroundClosure {
    public InflateMethodClosure(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoundEffectAdapter2.inflateItemView((SoundEffectAdapter2)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]), (ViewGroup)state[3], Conversions.booleanValue(state[4]), (JoinPoint)state[5]);
    }
}
