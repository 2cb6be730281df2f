/*
 * AspectJ around-closure that replays a VideoStatePlayer inflate call. run ignores its argument
 * and passes the stored state, read as player, inflater, int value, parent ViewGroup and join
 * point, to VideoStatePlayer.inflateAroundBody, returning its result.
 */
package com.ximalaya.ting.android.common.video;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class VideoStatePlayerInflateClosure extends AroundClosure {
    public VideoStatePlayerInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return VideoStatePlayer.inflateAroundBody((VideoStatePlayer) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
