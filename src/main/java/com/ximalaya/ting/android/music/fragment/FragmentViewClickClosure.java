/*
 * Carries a click's captured arguments through AspectJ's around-advice chain; run unpacks
 * fragment, view and join point from the state array and calls AddBgMusicFragmentNew.handleClick.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class FragmentViewClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    @Override
    public Object run(Object[] localState) {
        Object[] state = this.state;
        AddBgMusicFragmentNew.handleClick((AddBgMusicFragmentNew) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public FragmentViewClickClosure(Object[] state) {
        super(state);
    }
}
