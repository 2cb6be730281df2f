package com.ximalaya.ting.android.live.hall.components.seatpanel;

import com.ximalaya.ting.android.live.common.lib.entity.IBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansClubUpdateMessage;

/**
 * Radio-room seat panel contract with guardian and fans-club actions.
 */
public interface IRadioSeatPanelComponent {

    interface IPresenter extends IBaseSeatPanel.IPresenter {

    }

    /**
     * Extends the raw base view, so getPresenter returns IBasePresenter, not this IPresenter.
     */
    interface IView extends IBaseSeatPanel.IView {

        void onReceiveGoldOnSeatMessage(IBigSvgMessage message);

        /**
         * Boxed Boolean, so callers may also pass null.
         */
        void showJoinGuardDialog(Boolean isAutoOpen);

        void showGuardGroupDialog(long uid);

        void handleClickCallGuardian();

        void handleClickCallGuardian(Boolean isFromClick);

        void onFansClubUpdateMessageReceived(CommonChatRoomFansClubUpdateMessage fansClubUpdateMessage);

    }
}
