/*
 * Lets click advice proceed into GiftRankSendDialog.handleClick, using the dialog, view and join
 * point stored in the closure state.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        GiftRankSendDialog.handleClick((GiftRankSendDialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        // Returns null because the click handler is void.
        return null;
    }
}
