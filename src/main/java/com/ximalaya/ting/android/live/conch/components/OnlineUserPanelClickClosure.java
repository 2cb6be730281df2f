/*
 * Closure that reads the panel, the clicked view and the join point from state indices 0 to 2,
 * then runs RoomOnlineUserPanel.handleOnlineNumClick. The args passed to run are not used.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineUserPanelClickClosure extends AroundClosure {
    public OnlineUserPanelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The index order must match the state array that the creator of this closure builds.
        RoomOnlineUserPanel roomOnlineUserPanel = (RoomOnlineUserPanel)state[0];
        View view = (View)state[1];

        JoinPoint joinPoint = (JoinPoint)state[2];
        RoomOnlineUserPanel.handleOnlineNumClick(roomOnlineUserPanel, view, joinPoint);
        return null;
    }
}
