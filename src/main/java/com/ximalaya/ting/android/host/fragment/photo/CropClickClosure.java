/*
 * Wraps a complete-button click as an AspectJ around closure, so that when the click aspect
 * proceeds, CropClickListener.handleCropClick runs with the saved listener, view and join point.
 */
package com.ximalaya.ting.android.host.fragment.photo;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class CropClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CropClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on the packing order in CropClickListener.onClick: listener, view, join
        // point.
        CropClickListener.handleCropClick((CropClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
