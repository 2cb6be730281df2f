/*
 * Wraps the fragment's view creation for an AspectJ around advice. run takes the fragment,
 * inflater, container, saved state bundle and join point from the state array at indexes zero to
 * four and returns the view that LiveBgMusicListFragment.createView builds from them.
 */
package com.ximalaya.ting.android.live.common.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveBgMusicListFragment binding =
            (LiveBgMusicListFragment) state[0];
        LayoutInflater inflater =
            (LayoutInflater) state[1];
        ViewGroup container =
            (ViewGroup) state[2];
        Bundle savedInstanceState =
            (Bundle) state[3];
        JoinPoint joinPoint =
            (JoinPoint) state[4];
        return LiveBgMusicListFragment.createView(binding, inflater, container, savedInstanceState, joinPoint);
    }
}
