/*
 * Around-advice closure that replays a swatch click by passing its captured listener, view and
 * join point to Color9370DBSwatchListener.applySelectedStyle.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Color9370DBSwatchClosure extends AroundClosure {
    public Color9370DBSwatchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] objArr = this.state;
        // Reads the captured this.state, not the run argument, so slot order must match the array
        // built in onClick.
        Color9370DBSwatchListener.applySelectedStyle((Color9370DBSwatchListener) objArr[0], (View)objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
