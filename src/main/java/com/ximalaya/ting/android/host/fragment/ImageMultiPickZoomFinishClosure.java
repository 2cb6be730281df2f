/*
 * Carries the listener, view and join point for one finish click; when the around advice proceeds,
 * run passes them in that order to ImageMultiPickZoomFinishListener.handleFinishClick and returns
 * null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageMultiPickZoomFinishClosure extends AroundClosure {
    public ImageMultiPickZoomFinishClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageMultiPickZoomFinishListener.handleFinishClick((ImageMultiPickZoomFinishListener) state[0], (View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
