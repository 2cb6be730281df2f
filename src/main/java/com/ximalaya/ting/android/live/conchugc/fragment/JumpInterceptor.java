/*
 * Intercepts float-screen jumps for ConchEntRoomFragment, and every path returns true. With no
 * exit component, or when the target is the current room, it only shows a debug toast. Otherwise
 * it asks the exit component to check the mic state through an ExitActionCallback.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.floatscreen.FloatScreenView;

class JumpInterceptor implements FloatScreenView.IJumpInterceptor {
    final ConchEntRoomFragment fragment;

    JumpInterceptor(ConchEntRoomFragment conchEntRoomFragment) {
        fragment = conchEntRoomFragment;
    }

    @Override
    public boolean interceptJump() {
        if (fragment.roomExitComponent == null) {
            CustomToast.showDebugFailToast("未设置 mRoomExitComponent");
            return true;
        }
        if (fragment.floatScreenView.isInSameRoom(fragment.getRoomId())) {
            CustomToast.showDebugFailToast("在同一个房间");
            return true;
        }
        fragment.roomExitComponent.checkMicOnline(new ExitActionCallback(this));
        return true;
    }
}
