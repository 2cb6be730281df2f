/*
 * Around-advice closure that replays a swatch click by passing its captured listener, view and
 * join point to Color4682B4SwatchListener.applySelectedStyle.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Color4682B4SwatchClosure extends AroundClosure {
    public Color4682B4SwatchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] objArr = this.state;
        // Reads the captured this.state, not the run argument, so slot order must match the array
        // built in onClick.
        Color4682B4SwatchListener.applySelectedStyle((Color4682B4SwatchListener) objArr[0], (View)objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
