package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State holds the dialog, view and join point, in that order. run forwards them to handleClick
 * and returns null.
 */
public class GiftRankSendDialogClickClosure extends AroundClosure {
    public GiftRankSendDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GiftRankSendDialog.handleClick((GiftRankSendDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
