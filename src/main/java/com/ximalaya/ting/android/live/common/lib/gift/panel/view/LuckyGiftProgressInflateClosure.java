package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure that runs inflateLayout. The state order must match its parameters: view,
 * inflater, int, parent, join point.
 */
public class LuckyGiftProgressInflateClosure extends AroundClosure {
    public LuckyGiftProgressInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return LuckyGiftProgressView.inflateLayout((LuckyGiftProgressView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
