/*
 * Handles an ad click in the room fragment. When the exit component exists and
 * LiveWebUtil.isHybridUrlWithoutMsg14 accepts the link, the caller's callback is passed to the
 * exit component's mic-online check, wrapped in ExitCheckCallback. Any other link runs the
 * callback at once.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.ad.AdView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;

class AdClickActionHandler implements AdView.AdClickHandler {
    final ConchEntRoomFragment fragment;

    AdClickActionHandler(ConchEntRoomFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void actionAfterCheck(String link, ILiveFunctionAction.IActionCallback callback) {
        // With no exit component the click is dropped, and the callback never runs.
        if (this.fragment.roomExitComponent != null) {
            if (LiveWebUtil.isHybridUrlWithoutMsg14(link)) {
                this.fragment.roomExitComponent.checkMicOnline(new ExitCheckCallback(this, callback));
            } else if (callback != null) {
                callback.action();
            }
        }
    }
}
