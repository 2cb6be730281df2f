/*
 * AspectJ around closure for inflating the local-section title in LocalDownloadMusicAdapter. It
 * reads the adapter, inflater, layout id, parent, attach flag and join point from its state array
 * and returns the View made by inflateLocalTitle.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LocalTitleInflateClosure extends AroundClosure {

    public LocalTitleInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 2 and 4 are stored boxed and are turned back into an int and a boolean before the
        // call.
        return LocalDownloadMusicAdapter.inflateLocalTitle(
                (LocalDownloadMusicAdapter) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                Conversions.booleanValue(state[4]),
                (JoinPoint) state[5]);
    }
}
