/*
 * AspectJ around-closure for the popup's view inflation. It unpacks window, inflater, an int
 * argument (unboxed with Conversions.intValue), parent and join point from the state array, then
 * returns the view that HomeNewLikeWindow.inflateView builds.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class HomeNewLikeViewClosure extends org.aspectj.runtime.internal.AroundClosure {
    public HomeNewLikeViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HomeNewLikeWindow.inflateView((HomeNewLikeWindow) state[0], (LayoutInflater) state[1],
                org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
