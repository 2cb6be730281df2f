/*
 * Around-closure whose state holds the listener, view and join point at indices 0 to 2; run passes
 * them to ImageClickListener.handleClick and always returns null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageClickClosure extends AroundClosure {
    public ImageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] states = this.state;
        ImageClickListener.handleClick(
                (ImageClickListener) states[0],
                (View) states[1],
                (JoinPoint) states[2]
        );
        return null;
    }
}
