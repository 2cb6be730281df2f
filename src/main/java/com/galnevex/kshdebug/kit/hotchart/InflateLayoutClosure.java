/*
 * Carries the arguments of the layout inflate call into LayoutInflaterAspect.aroundInflate; run
 * unpacks them and calls DatePickerFloatPage.inflateLayout.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateLayoutClosure extends AroundClosure {
    public InflateLayoutClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] x_state) {
        // Reads the constructor's state rather than x_state, so the slot order must match the
        // array onCreateView builds.
        return DatePickerFloatPage.inflateLayout((DatePickerFloatPage) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
