/*
 * Packs the arguments of a woven inflate call so AspectJ around advice can proceed into
 * HitPresentLayout.inflateAroundBody and hand back its result.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HitPresentLayoutInflater extends AroundClosure {

    public HitPresentLayoutInflater(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 2 holds a boxed int that Conversions unboxes; the five slots must stay in the order
        // the array was filled.
        return HitPresentLayout.inflateAroundBody((HitPresentLayout) state[0], (LayoutInflater)
                state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
