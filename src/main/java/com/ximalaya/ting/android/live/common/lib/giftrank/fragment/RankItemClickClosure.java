/*
 * AspectJ around-closure that unpacks fragment, view and join point from its three-slot state and
 * calls RankItemFragment.handleClick, returning null.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankItemClickClosure extends AroundClosure {
    public RankItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        RankItemFragment.handleClick((RankItemFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
