/*
 * Carries the title-select listener, view and join point for one click; when the around advice
 * proceeds, run passes them to ImageMultiPickZoomFragment.TitleSelectClickListener.toggleSelect
 * and returns null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageMultiPickZoomInnerClickClosure extends AroundClosure {
    public ImageMultiPickZoomInnerClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageMultiPickZoomFragment.TitleSelectClickListener.toggleSelect((ImageMultiPickZoomFragment.TitleSelectClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
