/*
 * Gives GiftRepeatHandImpl access to the room through the gift panel component's soft room
 * reference.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import androidx.fragment.app.FragmentManager;

class GiftRoomAdapter implements GiftRepeatHandImpl.IRoom {
    final EntGiftPanelComponent component;

    GiftRoomAdapter(EntGiftPanelComponent component) {
        this.component = component;
    }

    @Override
    public boolean canUpdateUi() {
        // A missing or collected room view gives false, so UI work is skipped.
        if (component.roomRef == null || component.roomRef.get() == null) {
            return false;
        }
        return component.roomRef.get().canUpdateUi();
    }

    @Override
    public FragmentManager getChildFragmentManager() {
        return component.roomRef.get().getChildFragmentManager();
    }

    @Override
    public void onHitButtonVisibilityChanged(int visibility) {

    }

}
