/*
 * Holds the adapter, the clicked view and the join point for a click handed to
 * LambdaViewClickAspectJ; run passes them to HolderAdapter.performOnClick and returns null, since
 * the click handler returns nothing.
 */
package com.ximalaya.ting.android.framework.adapter;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class HolderAdapter$AjcClosure3 extends AroundClosure {
    public HolderAdapter$AjcClosure3(Object[] inAnnotationChain) {
        super(inAnnotationChain);
    }

    @Override
    public Object run(Object[] carriedAnnotationChain) {
        Object[] state = (Object[]) this.state;
        HolderAdapter.performOnClick((HolderAdapter) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
