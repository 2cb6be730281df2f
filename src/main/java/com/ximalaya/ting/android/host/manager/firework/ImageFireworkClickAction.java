/*
 * An around-closure whose run takes the fragment, clicked view and join point from its state
 * array, in that order, passes them to ImageFireworkFragment.handleClick, and returns null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageFireworkClickAction extends AroundClosure {
    public ImageFireworkClickAction(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] objsArr = this.state;
        ImageFireworkFragment.handleClick((ImageFireworkFragment) objsArr[0], (View) objsArr[1], (JoinPoint) objsArr[2]);
        return null;
    }
}
