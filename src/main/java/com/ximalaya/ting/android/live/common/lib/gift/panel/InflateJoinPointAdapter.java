/*
 * Closure that lets an around advice go on to the real inflation by calling
 * SendGiftDialog.inflate_aroundBody0. It uses the state captured when the closure was built.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateJoinPointAdapter extends AroundClosure {
    
    public InflateJoinPointAdapter(Object[] objects) {
        super(objects);
    }
    
    @Override
    public Object run(Object[] objects) {
        // The state array must hold, in this order, the dialog, the LayoutInflater, the boxed
        // layout id, the parent ViewGroup and the JoinPoint; another order fails the casts.
        Object[] states = getState();
        SendGiftDialog view = (SendGiftDialog) states[0];
        LayoutInflater layoutInflater = (LayoutInflater) states[1];
        int i = Conversions.intValue(states[2]);
        ViewGroup viewGroup = (ViewGroup) states[3];
        JoinPoint joinPoint = (JoinPoint) states[4];
        return SendGiftDialog.inflate_aroundBody0(view, layoutInflater, i, viewGroup, joinPoint);
    }
}
