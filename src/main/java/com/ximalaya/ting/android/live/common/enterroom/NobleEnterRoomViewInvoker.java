package com.ximalaya.ting.android.live.common.enterroom;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;

import org.aspectj.lang.JoinPoint;

public class NobleEnterRoomViewInvoker extends a_2 {
    public NobleEnterRoomViewInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads this.state. The join point sits at index 5, and index 4 goes through e_2.a to
        // inflateView's fifth parameter. The order must match the array NobleEnterRoomView builds.
        Object[] closureState = (Object[]) this.state;
        NobleEnterRoomView view = (NobleEnterRoomView) closureState[0];
        LayoutInflater inflater = (LayoutInflater) closureState[1];
        int layoutId = j.b.b.a.e_2.f(closureState[2]);
        ViewGroup root = (ViewGroup) closureState[3];
        JoinPoint joinPoint = (JoinPoint) closureState[5];
        return NobleEnterRoomView.inflateView(view, inflater, layoutId, root, j.b.b.a.e_2.a(closureState[4]),
                joinPoint);
    }
}
