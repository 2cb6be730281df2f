package com.ximalaya.ting.android.live.common.enterroom;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class NobleEnterRoomViewInvoker extends AroundClosure {
    public NobleEnterRoomViewInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads this.state. The join point sits at index 5, and index 4 goes through Conversions.booleanValue to
        // inflateView's fifth parameter. The order must match the array NobleEnterRoomView builds.
        Object[] closureState = (Object[]) this.state;
        NobleEnterRoomView view = (NobleEnterRoomView) closureState[0];
        LayoutInflater inflater = (LayoutInflater) closureState[1];
        int layoutId = org.aspectj.runtime.internal.Conversions.intValue(closureState[2]);
        ViewGroup root = (ViewGroup) closureState[3];
        JoinPoint joinPoint = (JoinPoint) closureState[5];
        return NobleEnterRoomView.inflateView(view, inflater, layoutId, root, org.aspectj.runtime.internal.Conversions.booleanValue(closureState[4]),
                joinPoint);
    }
}
