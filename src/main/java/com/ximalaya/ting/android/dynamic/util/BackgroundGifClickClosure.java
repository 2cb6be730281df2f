/*
 * Runs a GIF-button click for LambdaViewClickAspectJ by unpacking the state packed in
 * BackgroundGifClickListener.onClick and calling onGifClick.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackgroundGifClickClosure extends AroundClosure {
    public BackgroundGifClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the slots in the order onClick stored them: listener, view, join point.
        BackgroundGifClickListener o = (BackgroundGifClickListener) state[0];
        View v = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        BackgroundGifClickListener.onGifClick(o, v, joinPoint);
        return null;
    }
}
