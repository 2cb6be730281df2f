/*
 * Scales a linear interpolation by two, so input 0.5 gives 1.0 and input 1.0 gives 2.0.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.view.animation.LinearInterpolator;

/**
 * 加了这个之后动画速度快一倍
 */
public class DoubleInterpolator extends LinearInterpolator {

    @Override
    public float getInterpolation(float input) {
        return super.getInterpolation(input) * 2;
    }
}
