/*
 * AspectJ around-closure whose run unpacks its stored state as the FloatingView, a View and the
 * join point, calls FloatingView.openCurrentLiveRoom with them, and returns null.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class FloatingViewSetupAction extends org.aspectj.runtime.internal.AroundClosure{
    public FloatingViewSetupAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FloatingView.openCurrentLiveRoom((FloatingView)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
