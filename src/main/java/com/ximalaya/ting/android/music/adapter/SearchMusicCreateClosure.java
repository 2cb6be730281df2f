/*
 * AspectJ around closure for inflating the confirmation-dialog view in SearchMusicAdapter. It
 * unpacks the adapter, inflater, layout id, parent and join point and returns the View made by
 * inflateDialogView.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchMusicCreateClosure extends AroundClosure {
    public SearchMusicCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // This inflate call takes no attach flag, so the join point is in slot 4.
        return SearchMusicAdapter.inflateDialogView(
                (SearchMusicAdapter) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                (JoinPoint) state[4]);
    }
}
