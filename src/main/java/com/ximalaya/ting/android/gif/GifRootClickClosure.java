/*
 * Lets an around aspect replay a click: run reads the fragment, view and join point from state in
 * that index order and passes them to GifRootFragment.handleClick, returning null.
 */
package com.ximalaya.ting.android.gif;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GifRootClickClosure extends AroundClosure {
    public GifRootClickClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GifRootFragment.handleClick((GifRootFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
