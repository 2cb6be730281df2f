/*
 * Closure that reads the panel, inflater, layout id, parent and join point from state indices 0 to
 * 4, and returns the view built by RoomOnlineUserPanel.inflateContentView.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnlineUserPanelCreateClosure extends AroundClosure {
    public OnlineUserPanelCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RoomOnlineUserPanel roomOnlineUserPanel = (RoomOnlineUserPanel)state[0];
        LayoutInflater layoutInflater = (LayoutInflater)state[1];
        // The layout id is stored boxed in the Object array and is unboxed here through
        // Conversions.
        int resId = Conversions.intValue(state[2]);
        ViewGroup viewGroup = (ViewGroup)state[3];

        JoinPoint joinPoint = (JoinPoint)state[4];
        return RoomOnlineUserPanel.inflateContentView(roomOnlineUserPanel, layoutInflater, resId, viewGroup, joinPoint);
    }
}
