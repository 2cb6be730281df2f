package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import j.b.b.a.a_2;

import org.aspectj.lang.JoinPoint;

public class NumberItemClickClosure extends a_2 {
    public NumberItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        NumberItemClickListener.handleNumberClick((NumberItemClickListener)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
