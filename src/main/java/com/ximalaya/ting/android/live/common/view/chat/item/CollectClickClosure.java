package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import j.b.b.a.a_2;

import org.aspectj.lang.JoinPoint;

public class CollectClickClosure extends a_2 {
    public CollectClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot order is fixed by CollectClickListener.onClick: listener, clicked view, join point.
        Object[] state = this.state;
        CollectClickListener.dispatchCollectClick((CollectClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
