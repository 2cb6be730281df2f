/*
 * Holds the arguments of RadioUserMicWaitFragment.inflateHeaderView as an AspectJ AroundClosure,
 * so that advice around the header inflation can resume it through run.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are read in a fixed order: fragment, inflater, a boxed int unboxed by
        // Conversions, parent group, and join point.
        return RadioUserMicWaitFragment.inflateHeaderView(
                (RadioUserMicWaitFragment) this.state[0],
                (LayoutInflater) this.state[1],
                Conversions.intValue(this.state[2]),
                (ViewGroup) this.state[3],
                (JoinPoint) this.state[4]
        );
    }
}
