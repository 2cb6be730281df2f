/*
 * AspectJ around closure for inflating a category view in SearchMusicAdapter. It reads the
 * adapter, inflater, layout id, parent, attach flag and join point from its state array and
 * returns the View made by inflateCategoryView.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchMusicInflateClosure extends AroundClosure {
    public SearchMusicInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions unboxes the layout id in slot 2 and the attach flag in slot 4.
        return SearchMusicAdapter.inflateCategoryView(
                (SearchMusicAdapter) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                Conversions.booleanValue(state[4]),
                (JoinPoint) state[5]);
    }
}
