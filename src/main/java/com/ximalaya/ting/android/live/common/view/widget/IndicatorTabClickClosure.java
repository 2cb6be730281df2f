/*
 * Around-advice closure that replays a tab click: it holds the listener, clicked view and join
 * point, and when the aspect runs it, hands them to IndicatorTabClickListener.handleClick and
 * returns null because onClick is void.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class IndicatorTabClickClosure extends AroundClosure {
    public IndicatorTabClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Indices 0 to 2 must match the array order built in IndicatorTabClickListener.onClick.
        IndicatorTabClickListener.handleClick((IndicatorTabClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
