/*
 * Packs the arguments of a woven inflate call so AspectJ around advice can proceed into
 * HitPopView.inflateAroundBody and hand back its result.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HitPopViewInflater extends AroundClosure {

    public HitPopViewInflater(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The int and boolean sit boxed in the Object array, so Conversions unboxes slots 2 and 4;
        // the slot order must match how the array was filled.
        return HitPopView.inflateAroundBody((HitPopView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
