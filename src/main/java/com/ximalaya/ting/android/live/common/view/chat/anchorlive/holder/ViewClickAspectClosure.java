/*
 * AspectJ around closure that forwards an image click to ImgItemClickListener.notifyImageClick,
 * using values captured in its state.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickAspectClosure extends AroundClosure {
    public ViewClickAspectClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state must hold the listener, the view and the join point at indices 0, 1 and 2. The
        // args parameter is ignored, and null is returned.
        ImgItemClickListener.notifyImageClick((ImgItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
