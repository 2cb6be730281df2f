/*
 * Maps each action of the room's more panel onto the KtvFragment: room edit opens the create page
 * in update mode for this room, host and mute open the user manager dialog with the matching type,
 * and loopback, mixing and sound effect reach the stream and effect components. onItemClicked
 * closes the panel held in moreActionDialog.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.live.ktv.view.dialog.KtvMoreActionFragmentDialog;

/**
 * The items of the room's "more" panel.
 */
class MoreClickListener implements KtvMoreActionFragmentDialog.IOnMoreClickItemListener {
    final KtvFragment fragment;

    MoreClickListener(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickRoomEdit() {
        fragment.startFragment(KtvCreateRoomFragment.newInstance(KtvCreateRoomFragment.MODE_UPDATE, fragment.getRoomId()));
    }

    @Override
    public void onClickCompere() {
        fragment.showUserManagerDialog(KtvUserManagerFragment.TYPE_HOST);
    }

    @Override
    public void onClickProhibit() {
        fragment.showUserManagerDialog(KtvUserManagerFragment.TYPE_MUTED);
    }

    @Override
    public void onClickPhoto() {
        fragment.openImagePicker();
    }

    @Override
    public void openLoopBack(boolean open) {
        // Loopback changes are dropped while no stream manager or publish manager exists.
        if (fragment.streamManager != null && fragment.streamManager.getPublishManager() != null) {
            fragment.streamManager.getPublishManager().enableLoopback(open);
        }
    }

    @Override
    public void onClickMixSound() {
        fragment.showSoundMixConsolePanel();
    }

    @Override
    public void onClickSoundEffect() {
        if (fragment.djEffectComponent != null) {
            fragment.djEffectComponent.show(fragment.getChildFragmentManager());
        }
    }

    @Override
    public void onItemClicked() {
        // Both moreActionDialog and the dialog it holds are checked, so the call does nothing once
        // the panel is gone.
        if (fragment.moreActionDialog != null && fragment.moreActionDialog.get() != null) {
            fragment.moreActionDialog.get().dismiss();
        }
    }
}
