/*
 * AspectJ around-closure for the half-screen touch-area click. It carries the listener, the
 * clicked view and the join point, and running it calls the listener's real click body.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HalfScreenTouchClickClosure extends AroundClosure {
    public HalfScreenTouchClickClosure(Object[] padding) {
        super(padding);
    }

    @Override
    public Object run(Object[] argv) {
        Object[] obj = this.state;
        // Indexes must match the array built in HalfScreenTouchClickListener.onClick: listener,
        // view, join point.
        HalfScreenTouchClickListener.onHideClick((com.ximalaya.ting.android.live.common.dialog.web.HalfScreenTouchClickListener)obj[0], (View)obj[1], (JoinPoint)obj[2]);
        return null;
    }
}
