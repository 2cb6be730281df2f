package com.ximalaya.ting.android.music.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the woven body in AddBgMusicFragment.
public class AddBgMusicFragmentViewAction extends j.b.b.a.a_2 {
    public AddBgMusicFragmentViewAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order is fixed by the array the advice builds: fragment, inflater, a value passed
        // through j.b.b.a.e_2.f, container, join point.
        return AddBgMusicFragment.inflateLayout((AddBgMusicFragment) state[0], (LayoutInflater) state[1], j.b.b.a.e_2.f(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
