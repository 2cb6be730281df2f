/*
 * AspectJ around closure that repeats an inflate call: run ignores its args and unpacks the
 * captured state array into CustomTipsView.inflateTipView, in this order: tips view,
 * LayoutInflater, boxed int, parent ViewGroup and join point. It returns whatever inflateTipView
 * returns.
 */
package com.ximalaya.ting.android.host.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TipsInflateClosure extends AroundClosure {
    public TipsInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return CustomTipsView.inflateTipView((CustomTipsView)state[0]
                            , (LayoutInflater)state[1]
                            , Conversions.intValue(state[2])
                            , (ViewGroup)state[3]
                            , (JoinPoint)state[4]);
    }
}
