/*
 * Adapter from the exit component's IActionCallback to the live-function IActionCallback that
 * AdClickActionHandler received. action() only forwards, and a null callback makes it a no-op.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;

class ExitCheckCallback implements IEntRoomExitComponent.IActionCallback {
    final AdClickActionHandler outer;
    final ILiveFunctionAction.IActionCallback callback;

    ExitCheckCallback(AdClickActionHandler handler, ILiveFunctionAction.IActionCallback iActionCallback) {
        this.outer = handler;
        this.callback = iActionCallback;
    }

    @Override
    public void action() {
        // The callback can be null because AdClickActionHandler passes it through without a check.
        if (this.callback != null) {
            this.callback.action();
        }
    }
}
