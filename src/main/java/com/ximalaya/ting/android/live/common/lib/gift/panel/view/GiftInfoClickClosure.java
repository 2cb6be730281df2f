/*
 * Around-advice closure that replays a gift-info click. run ignores its arguments and passes the
 * stored listener, view and join point to GiftInfoClickListener.handleGiftInfoClick.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GiftInfoClickClosure extends AroundClosure {
    public GiftInfoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The index order must match the state array built in GiftInfoClickListener.onClick, or
        // these casts fail.
        GiftInfoClickListener.handleGiftInfoClick((GiftInfoClickListener) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
