/*
 * Carries a pending image click as a closure and, when run, hands it to
 * ImageClickListener.dispatchClick.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ImageClickClosure extends AroundClosure {
    public ImageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // State order must match the array built in ImageClickListener.onClick.
        ImageClickListener.dispatchClick((ImageClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
