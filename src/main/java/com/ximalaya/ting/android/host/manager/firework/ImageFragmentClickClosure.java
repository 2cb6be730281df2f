/*
 * Around-closure that casts state indices 0 to 2 to the image fragment, the view and the join
 * point and calls FireworkForImageFragment.handleViewClick, always returning null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageFragmentClickClosure extends AroundClosure {
    public ImageFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] states = this.state;
        FireworkForImageFragment.handleViewClick(
                (FireworkForImageFragment) states[0],
                (View) states[1],
                (JoinPoint) states[2]
        );
        return null;
    }
}
