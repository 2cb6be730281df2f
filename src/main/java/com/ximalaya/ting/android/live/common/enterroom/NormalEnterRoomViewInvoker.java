package com.ximalaya.ting.android.live.common.enterroom;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;

import org.aspectj.lang.JoinPoint;

public class NormalEnterRoomViewInvoker extends a_2 {
    public NormalEnterRoomViewInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads this.state, not the argument. Indexes 0 to 4 must match the args array built in
        // NormalEnterRoomView.initView.
        Object[] closureState = (Object[]) this.state;
        NormalEnterRoomView view = (NormalEnterRoomView) closureState[0];
        LayoutInflater inflater = (LayoutInflater) closureState[1];
        int layoutId = j.b.b.a.e_2.f(closureState[2]);
        ViewGroup root = (ViewGroup) closureState[3];
        JoinPoint joinPoint = (JoinPoint) closureState[4];
        return NormalEnterRoomView.inflateLayout(view, inflater, layoutId, root, joinPoint);
    }
}
