/*
 * An AspectJ around closure whose state array holds the host fragment, the clicked View and the
 * JoinPoint, in that order. run unpacks them, forwards them to
 * BaseNativeHybridDialogFragment.handleClick and returns null.
 */
package com.ximalaya.ting.android.live.common.dialog.web.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = (Object[]) this.state;
        BaseNativeHybridDialogFragment host = (BaseNativeHybridDialogFragment) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        BaseNativeHybridDialogFragment.handleClick(host, view, joinPoint);
        return null;
    }
}
