/*
 * Runs the image-grid click handling as the body of an AspectJ around-closure. It unpacks the
 * listener, the clicked view and the join point from the state array in that order.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FilterClickClosure extends AroundClosure {
    public FilterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImgGridClickListener.handleClick((ImgGridClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
