/*
 * Connects a room and a SendGiftDialog to the dialog's interaction interface for repeat gift
 * sending. repeat creates a RepeatGiftFragment and gives it the dialog's gift loader. It then
 * wires four callbacks, each holding this object, and starts the send flow on the room's child
 * fragment manager. The latest fragment is kept so isRepeatFragmentShowing can report on it.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment;
import com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

public class GiftRepeatHandImpl implements SendGiftDialog.IInteractionFragment{
    IRoom room;
    RepeatGiftFragment repeatFragment;
    SendGiftDialog giftDialog;
    GiftHitFinishCallback hitFinishCallback;

    public GiftRepeatHandImpl(SendGiftDialog sendGiftDialog, IRoom room, GiftHitFinishCallback callback){
        this.room = room;
        this.giftDialog = sendGiftDialog;
        hitFinishCallback = callback;
    }

    @Override
    public boolean canFragmentUpdateUi(long l) {
        return room != null && room.canUpdateUi();
    }

    @Override
    public boolean isRepeatFragmentShowing() {
        return repeatFragment != null && repeatFragment.isShowing();
    }

    @Override
    public void repeat(BaseGiftLoader.GiftSendSession giftSendSession, GiftInfoCombine.GiftInfo targetGiftInfo) {
        if (!canUpdateRoom()) {
            return;
        }

        // Set before the new fragment is created, marking the session's repeat dialog as not
        // dismissed.
        giftSendSession.isRepeatDialogDisMissed = false;

        RepeatGiftFragment fragment = new RepeatGiftFragment();

        // Without a dialog, the fragment gets no gift loader.
        if (giftDialog != null) {
            fragment.setGiftLoader(giftDialog.getGiftLoader());
        }

        // Stored before startSendFlow, so isRepeatFragmentShowing checks this fragment from the
        // start of the flow.
        repeatFragment = fragment;

        fragment.setFragmentCallBack(new GiftRepeatDialogCallback(this));

        fragment.setHitEndListener(new GiftRepeatEndListener(this));

        fragment.startSendFlow(giftSendSession, targetGiftInfo, room.getChildFragmentManager(), new GiftFirstSendListener(this),
                new GiftRepeatValueCallback(this));
    }

    private boolean canUpdateRoom() {
        return room != null && room.canUpdateUi();
    }

    @Override
    public boolean isJoinFansClub(long l) {
        return false;
    }

    public interface IRoom {
        FragmentManager getChildFragmentManager();

        boolean canUpdateUi();

        void onHitButtonVisibilityChanged(int isShowing);
    }
}
