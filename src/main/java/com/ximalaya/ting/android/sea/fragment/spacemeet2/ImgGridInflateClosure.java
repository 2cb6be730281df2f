/*
 * Around-closure body for the item-view inflate in ImgGridAdapter. It unpacks the six-slot state
 * array, turns the boxed layout id and attach flag back into primitives, and calls
 * inflateItemView.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImgGridInflateClosure extends AroundClosure {
    public ImgGridInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ImgGridAdapter.inflateItemView((ImgGridAdapter) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
