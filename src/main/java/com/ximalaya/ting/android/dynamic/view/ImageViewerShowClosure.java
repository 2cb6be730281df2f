/*
 * AspectJ around-closure whose run casts its state array to the ImageViewerClickListener, the
 * clicked View and the JoinPoint, in that order, and calls showImageViewer_aroundBody0 with them.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageViewerShowClosure extends AroundClosure {
    public ImageViewerShowClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] state) {
        ImageViewerClickListener.showImageViewer_aroundBody0((ImageViewerClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
