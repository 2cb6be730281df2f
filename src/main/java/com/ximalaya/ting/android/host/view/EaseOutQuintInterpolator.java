/*
 * Supplies a quintic ease-out curve for animations.
 */
package com.ximalaya.ting.android.host.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    // Quintic ease-out: (t - 1)^5 + 1
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        // Example: t = 0.5 gives -0.03125 + 1 = 0.96875, while 0 maps to 0 and 1 maps to 1.
        return t * t * t * t * t + 1.0f;
    }
}
