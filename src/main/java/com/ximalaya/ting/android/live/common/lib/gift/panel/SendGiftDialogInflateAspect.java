package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;
import j.b.b.a.e_2;
import org.aspectj.lang.JoinPoint;

public class SendGiftDialogInflateAspect extends a_2 {

    public SendGiftDialogInflateAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object obj = state[0];
        // State slots: 0 dialog, 1 inflater, 2 the layout value passed through e_2.f, 3 parent, 4
        // join point.
        return SendGiftDialog.inflate_aroundBody4((SendGiftDialog) obj, (LayoutInflater) state[1], e_2.f(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
