/*
 * Adapts the host's ILiveFunctionAction callback to the room exit component's callback type,
 * forwarding action() to the wrapped callback and doing nothing when none was given.
 */
package com.ximalaya.ting.android.live.conchugc;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;

class ConchRoomExitCallback implements IEntRoomExitComponent.IActionCallback {

    final ILiveFunctionAction.IActionCallback wrappedCallback;
    final ConchEntHallAction owner;

    ConchRoomExitCallback(ConchEntHallAction owner, ILiveFunctionAction.IActionCallback actionCallback) {
        this.owner = owner;
        this.wrappedCallback = actionCallback;
    }

    @Override
    public void action() {
        // The constructor accepts null, so this guard is needed.
        if (wrappedCallback == null) {
            return;
        }
        wrappedCallback.action();
    }
}
