/*
 * An AspectJ around-closure whose run takes an AdClickListener, the clicked View and the join
 * point from state, in that order. It passes them to AdClickListener.handleAdClick and returns
 * null.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendGiftClickInvoker extends AroundClosure {
    public SendGiftClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdClickListener.handleAdClick((AdClickListener)state[0], (View)state[1],
                (JoinPoint)state[2]);
        return null;
    }
}
