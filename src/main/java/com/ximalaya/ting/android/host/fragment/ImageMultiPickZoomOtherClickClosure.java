/*
 * Carries a listener, view and join point for one click; when the around advice proceeds, run
 * casts the first element to ImagePickZoomFinishClickListener and passes all three to its
 * handleFinishClick.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageMultiPickZoomOtherClickClosure extends AroundClosure {
    public ImageMultiPickZoomOtherClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImagePickZoomFinishClickListener.handleFinishClick((ImagePickZoomFinishClickListener) state[0], (View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
