/*
 * Reuses the UGC more-actions dialog but overrides the room-topic and background-music item hooks
 * with empty bodies, so those two items are not added.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.live.conchugc.view.dialog.UGCMoreActionFragmentDialog;

public class ConchGameMoreActionDialog extends UGCMoreActionFragmentDialog {
    @Override
    protected void addRoomTopicItem() {

    }

    @Override
    protected void addBgMusicManageItem() {

    }
}
