/*
 * Runs when the room's exit component fires its action, following the float screen's jump if the
 * fragment's view is a FloatScreenView. It reaches the fragment through the JumpInterceptor
 * holder.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.common.floatscreen.FloatScreenView;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;

class ExitActionCallback implements IEntRoomExitComponent.IActionCallback {
    final JumpInterceptor holder;

    ExitActionCallback(JumpInterceptor holder) {
        this.holder = holder;
    }

    @Override
    public void action() {
        // The instanceof test also fails for null, so nothing happens when no float screen is set.
        if (holder.fragment.floatScreenView instanceof FloatScreenView) {
            holder.fragment.floatScreenView.jump();
            ((FloatScreenView) holder.fragment.floatScreenView).onJumpClicked();
        }
    }
}
