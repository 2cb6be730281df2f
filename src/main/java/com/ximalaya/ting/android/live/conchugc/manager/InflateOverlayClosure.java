/*
 * Holds the arguments of EntNewUserGuideManager.inflateOverlay as an AspectJ AroundClosure, so
 * that an around advice can finish the overlay inflation by calling run.
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateOverlayClosure extends AroundClosure {
    public InflateOverlayClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are read in a fixed order: manager, inflater, a boxed int unboxed by
        // Conversions, parent group, and join point.
        return EntNewUserGuideManager.inflateOverlay(
                (EntNewUserGuideManager) this.state[0],
                (LayoutInflater) this.state[1],
                Conversions.intValue(this.state[2]),
                (ViewGroup) this.state[3],
                (JoinPoint) this.state[4]
        );
    }
}
