/*
 * AspectJ around-closure for the noble-guide click. run unpacks the listener, the clicked view and
 * the join point from its state array, calls NobleGuideClickListener.invokeGoToNobleInfoUrl and
 * returns null.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class GoToNobleClosure extends AroundClosure {


    public GoToNobleClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NobleGuideClickListener.invokeGoToNobleInfoUrl((NobleGuideClickListener)state[0], (View)state[1],(JoinPoint)state[2]); return null;

    }

}
