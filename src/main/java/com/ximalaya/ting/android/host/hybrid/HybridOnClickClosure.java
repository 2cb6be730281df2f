/*
 * Closure that HybridActionClickListener.onClick passes to LambdaViewClickAspectJ. run unpacks the
 * listener, view and join point in that order, does the actual click work through
 * openPageFromJson, and returns null.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HybridOnClickClosure extends AroundClosure {
    public HybridOnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HybridActionClickListener listener = (HybridActionClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        HybridActionClickListener.openPageFromJson(listener, view, joinPoint);
        return null;
    }
}
