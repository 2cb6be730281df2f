/*
 * AspectJ around-closure that rebuilds a call to LiveGiftRankFragment.inflateDialogLayout from a
 * five-slot state array. The int argument sits boxed in slot 2 and is unboxed with
 * Conversions.intValue, and the inflated view is returned.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LiveGiftRankCreateDialogViewClosure extends AroundClosure {
    public LiveGiftRankCreateDialogViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return LiveGiftRankFragment.inflateDialogLayout((LiveGiftRankFragment) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
