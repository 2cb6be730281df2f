/*
 * AspectJ around closure for inflating a row of SelectedMusicEffectAdapter. It unpacks the
 * adapter, inflater, layout id, parent, attach flag and join point from its state array and
 * returns the View built by inflateItemView.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectedMusicInflateClosure extends AroundClosure {
    public SelectedMusicInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the array built in SelectedMusicEffectAdapter.onCreateViewHolder,
        // with the boxed id and flag unboxed here.
        return SelectedMusicEffectAdapter.inflateItemView(
                (SelectedMusicEffectAdapter) state[0],
                (LayoutInflater) state[1],
                Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                Conversions.booleanValue(state[4]),
                (JoinPoint) state[5]);
    }
}
