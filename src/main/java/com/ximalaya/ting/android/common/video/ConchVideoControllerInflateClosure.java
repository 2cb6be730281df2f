/*
 * AspectJ around-closure that replays a ConchVideoController inflate call. run ignores its
 * argument and unpacks the state array captured at construction in a fixed order: controller,
 * inflater, int value, parent ViewGroup, join point. It passes them to
 * ConchVideoController.inflateView and returns its result.
 */
package com.ximalaya.ting.android.common.video;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class ConchVideoControllerInflateClosure extends AroundClosure {
    public ConchVideoControllerInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ConchVideoController.inflateView((ConchVideoController) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
