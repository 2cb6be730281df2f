package com.ximalaya.ting.android.common.video;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Runs ConchVideoController.inflateLayout from the state array stored at construction, so the
 * creator must fill the slots in this order: controller, inflater, layout argument, parent, join
 * point.
 */
public class ConchVideoControllerInflateClosure extends a_2 {
    public ConchVideoControllerInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args passed to run are ignored; only the stored state is read.
        Object[] state = this.state;
        return ConchVideoController.inflateView((ConchVideoController) state[0], (LayoutInflater) state[1], e_2.f(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
