package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class HomeNewLikeViewClosure extends j.b.b.a.a_2 {
    public HomeNewLikeViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HomeNewLikeWindow.inflateView((HomeNewLikeWindow) state[0], (LayoutInflater) state[1],
                j.b.b.a.e_2.f(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
