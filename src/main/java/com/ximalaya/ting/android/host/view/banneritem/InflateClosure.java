/*
 * Closure the inflate aspect calls to perform TrackAndAlbumViewPool's wrapped inflate.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateClosure extends AroundClosure {
    public InflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Ignores the args parameter and unpacks the state array captured at construction by
        // position, so its order must match inflateItemView's parameters.
        return TrackAndAlbumViewPool.inflateItemView((TrackAndAlbumViewPool) state[0],(LayoutInflater) state[1], Conversions.intValue(state[2]),(ViewGroup)state[3], Conversions.booleanValue(state[4]),(JoinPoint) state[5]);
    }
}
