/*
 * Wraps a stored argument array as an AspectJ around-advice closure whose run replays
 * Mp4BackgroundView.inflateLayout with those stored values.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mp4background;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewCreateClosure extends AroundClosure {
    public ViewCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state slot order is fixed (view, inflater, int, parent, boolean, join point),
        // Conversions unboxes slots 2 and 4, and run's own args are ignored.
        return Mp4BackgroundView.inflateLayout((Mp4BackgroundView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
