package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.hall.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;

public interface IEntSeatOperationPanelComponent {

    interface IPresenter extends IBasePresenter {
        void requestMute(long targetUid, boolean isMute);

        void reqMuteSelf(boolean isMute);

        /**
         * lockType and position pick the seat; isLocked is the target state.
         */
        void reqLockSeat(int lockType, int position, boolean isLocked);

        void reqLeave();

        void unPreside();

        /**
         * showReqUserId is the user to hang up.
         */
        void reqHungUp(long showReqUserId);

        void repCleanCharmValue();
    }


    interface IView extends IBaseView {

        /**
         * role selects which seat operations are offered.
         */
        void showSeatOperationPanel(EntSeatInfo model, int role);

        IEntHallRoom.IView getRootComponent();
    }

}
