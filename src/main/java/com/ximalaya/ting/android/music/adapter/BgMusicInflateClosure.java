/*
 * AspectJ around closure for a layout inflate in BgMusicAdapter. It unpacks the adapter, inflater,
 * layout id, parent and join point from its state array and returns the View built by
 * BgMusicAdapter.inflateLayout.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BgMusicInflateClosure extends AroundClosure {

    public BgMusicInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The layout id is stored boxed in the state array, so Conversions.intValue unboxes it
        // before the call.
        return BgMusicAdapter.inflateLayout(
                (BgMusicAdapter) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                (JoinPoint) state[4]);
    }
}
