package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class SlideCardCreateClosure extends j.b.b.a.a_2 {
    public SlideCardCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return VoiceSlideAdapter.inflateLayout((VoiceSlideAdapter) state[0], (LayoutInflater) state[1],
                j.b.b.a.e_2.f(state[2]), (ViewGroup) state[3], j.b.b.a.e_2.a(state[4]), (JoinPoint) state[5]);
    }
}
