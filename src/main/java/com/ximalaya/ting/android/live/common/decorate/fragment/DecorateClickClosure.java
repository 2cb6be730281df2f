/*
 * AspectJ around-closure that unpacks the listener, view and join point captured by
 * DressClickListener.onClick and runs the real click handling whenever the click aspect proceeds.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DecorateClickClosure extends AroundClosure {
    public DecorateClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        DressClickListener.handleClickAction((DressClickListener) this.state[0],
                (View) this.state[1],
                (JoinPoint) this.state[2]);
        return null;
    }
}
