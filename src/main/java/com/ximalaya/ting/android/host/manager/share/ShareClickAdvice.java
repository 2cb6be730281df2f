/*
 * An AspectJ around-closure whose run ignores its arguments, unpacks the captured state as
 * listener, view and join point, passes them to ShareAdClickListener.dismissAndReportAd, and
 * returns null.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ShareClickAdvice extends AroundClosure {
    public ShareClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareAdClickListener.dismissAndReportAd((ShareAdClickListener) state[0], (View) state[1],
            (JoinPoint) state[2]);
        return null;
    }
}
