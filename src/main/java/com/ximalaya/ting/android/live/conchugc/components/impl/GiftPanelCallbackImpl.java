/*
 * Lets the full-screen web panel bring the gift panel back. It returns if the room view is gone;
 * otherwise it posts ShowGiftPanelRunnable to the main thread, which checks again and calls the
 * room view's showGiftPanel.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.host.manager.ThreadManager;
import com.ximalaya.ting.android.live.common.dialog.web.PenguinFullScreenWebViewDialogFragment;

class GiftPanelCallbackImpl implements PenguinFullScreenWebViewDialogFragment.IShowGiftPanelCallBack {

    final EntGiftPanelComponent component;

    GiftPanelCallbackImpl(EntGiftPanelComponent component) {
        this.component = component;
    }

    @Override
    public void showGiftPanel() {
        if (component.roomRef == null || component.roomRef.get() == null) {
            return;
        }
        ThreadManager.postToMain(new ShowGiftPanelRunnable(this));
    }
}
