/*
 * Around-closure for NormalEnterRoomView's layout inflation. run ignores its argument and reads
 * the array given to the constructor: view, inflater, boxed layout id, root and join point at
 * indices 0 to 4. That order must match what initView builds. It then returns the result of
 * NormalEnterRoomView.inflateLayout.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class NormalEnterRoomViewInvoker extends AroundClosure {
    public NormalEnterRoomViewInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = (Object[]) this.state;
        NormalEnterRoomView view = (NormalEnterRoomView) closureState[0];
        LayoutInflater inflater = (LayoutInflater) closureState[1];
        int layoutId = org.aspectj.runtime.internal.Conversions.intValue(closureState[2]);
        ViewGroup root = (ViewGroup) closureState[3];
        JoinPoint joinPoint = (JoinPoint) closureState[4];
        return NormalEnterRoomView.inflateLayout(view, inflater, layoutId, root, joinPoint);
    }
}
