/*
 * Around-advice closure that forwards the stored guide, clicked view and join point to
 * HomeZoneTabGuide.handleGuideClick when it is run. The order of its state array is fixed by
 * HomeZoneTabGuide.onClick.
 */
package com.ximalaya.ting.android.zone;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class GuideClickClosure extends AroundClosure {
    public GuideClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        HomeZoneTabGuide.handleGuideClick((HomeZoneTabGuide) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
