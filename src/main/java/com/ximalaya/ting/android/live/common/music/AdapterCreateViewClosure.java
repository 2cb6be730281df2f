/*
 * Carries the arguments of a music list row's view creation through an AspectJ around advice, so
 * run can rebuild the call and return the view that MusicListAdapter.inflateItem makes.
 */
package com.ximalaya.ting.android.live.common.music;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AdapterCreateViewClosure extends AroundClosure {
    public AdapterCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the adapter, inflater, view type, parent and join point at indexes
        // zero to four, so a closure built in any other order fails on these casts.
        Object[] state = this.state;
        LiveBgMusicListFragment.MusicListAdapter binding =
            (LiveBgMusicListFragment.MusicListAdapter) state[0];
        LayoutInflater inflater =
            (LayoutInflater) state[1];
        // The view type is held boxed in the Object array, so Conversions.intValue unwraps it back
        // to an int.
        int viewType =
            Conversions.intValue(state[2]);
        ViewGroup parent =
            (ViewGroup) state[3];
        JoinPoint joinPoint =
            (JoinPoint) state[4];
        return LiveBgMusicListFragment.MusicListAdapter.inflateItem(binding, inflater, viewType, parent, joinPoint);
    }
}
