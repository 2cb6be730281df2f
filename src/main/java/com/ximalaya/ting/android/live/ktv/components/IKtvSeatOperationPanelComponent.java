/*
 * Contract for the host's actions on one seat, split into view and presenter. The view opens the
 * panel for a KtvSeatInfo and exposes each action, while the presenter sends the matching
 * requests. Lock and unlock both go through reqLockSeat.
 */
package com.ximalaya.ting.android.live.ktv.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.KtvSeatUserInfo;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;

/**
 * The host's actions on one seat: lock, kick, mute, step down.
 */
public interface IKtvSeatOperationPanelComponent {

    interface IView extends IBaseView {

        IKtvRoom.IView getRootComponent();

        void showSeatOperationPanel(KtvSeatInfo kroomSeatInfo, int dialogType);

        void lockSeat(int seatNO, int occupyLeft);

        void unlockSeat(int seatNO, int occupyLeft);

        void kickMic(long uid);

        void openMic(long uid);

        void muteMic(long uid);

        void unPreside();

        void leaveMic();

        void seeUserInfo(long uid);

        void sendGift(KtvSeatUserInfo ktvSeatUserInfo);
    }

    interface IPresenter extends IBasePresenter {

        /**
         * One request serves both directions: unlock chooses locking or unlocking, and seatNo and
         * occupyLeft are passed on as given.
         */
        void reqLockSeat(int seatNo, int occupyLeft, boolean unlock);

        void reqHungUp(long uid);

        /**
         * Mutes or unmutes the current user, while requestMute does the same for another user by
         * uid.
         */
        void reqMuteSelf(boolean mute);

        void requestMute(long uid, boolean mute);

        void unPreside();

        void reqLeave();
    }
}
