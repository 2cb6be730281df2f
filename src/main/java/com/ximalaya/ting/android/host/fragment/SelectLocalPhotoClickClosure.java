/*
 * AspectJ closure whose state slots hold fragment, view and join point in that order; run passes
 * them to SelectLocalPhotoFragment.onViewClicked and returns null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class SelectLocalPhotoClickClosure extends AroundClosure {
    public SelectLocalPhotoClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectLocalPhotoFragment.onViewClicked((SelectLocalPhotoFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
