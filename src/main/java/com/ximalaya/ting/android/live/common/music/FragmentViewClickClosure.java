/*
 * Closure for a click advice on LiveBgMusicListFragment: run takes the fragment, the clicked view
 * and the join point from the state array, in that order, and passes them to
 * LiveBgMusicListFragment.handleClick. It returns null because a click yields no result.
 */
package com.ximalaya.ting.android.live.common.music;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentViewClickClosure extends AroundClosure {
    public FragmentViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveBgMusicListFragment binding =
            (LiveBgMusicListFragment) state[0];
        View view =
            (View) state[1];
        JoinPoint joinPoint =
            (JoinPoint) state[2];
        LiveBgMusicListFragment.handleClick(binding, view, joinPoint);
        return null;
    }
}
