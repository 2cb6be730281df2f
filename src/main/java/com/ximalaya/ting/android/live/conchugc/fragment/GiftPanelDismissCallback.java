/*
 * When the gift panel closes, asks the room fragment to check whether the follow guide should
 * appear, so the follow prompt comes right after the panel.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.conchugc.components.impl.EntGiftPanelComponent;

class GiftPanelDismissCallback implements EntGiftPanelComponent.IDismissCallback {
    final ConchEntRoomFragment fragment;

    GiftPanelDismissCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.checkShowFollowGuide();
    }
}
