/*
 * An AspectJ around-closure whose run ignores its arguments, unpacks the collector, view and join
 * point from state, calls ClickEventCollector.recordClick, and returns null.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickEventClosure extends AroundClosure {
    public ClickEventClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClickEventCollector.recordClick((ClickEventCollector) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
