/*
 * Around-advice closure that replays a swatch click by passing its captured listener, view and
 * join point to Color2E2F30SwatchListener.applySelectedStyle.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Color2E2F30SwatchClosure extends AroundClosure {
    public Color2E2F30SwatchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] objArr = this.state;
        // Reads the captured this.state, not the run argument, so slot order must match the array
        // built in onClick.
        Color2E2F30SwatchListener.applySelectedStyle((Color2E2F30SwatchListener) objArr[0], (View)objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
