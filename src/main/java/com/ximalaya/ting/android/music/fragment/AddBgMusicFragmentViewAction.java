package com.ximalaya.ting.android.music.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the woven body in AddBgMusicFragment.
public class AddBgMusicFragmentViewAction extends org.aspectj.runtime.internal.AroundClosure {
    public AddBgMusicFragmentViewAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order is fixed by the array the advice builds: fragment, inflater, a value passed
        // through org.aspectj.runtime.internal.Conversions.intValue, container, join point.
        return AddBgMusicFragment.inflateLayout((AddBgMusicFragment) state[0], (LayoutInflater) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
