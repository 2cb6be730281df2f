/*
 * Seat-panel contracts for podcast rooms. The view adds role, back-press, cover and
 * answer-question handling. The model and presenter add nothing to the base interfaces.
 */
package com.ximalaya.ting.android.live.hall.components.seatpanel;

import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnswerQuestionMessage;

public interface IPodcastSeatPanelComponent {
    interface IModel extends IBaseSeatPanel.IModel {
    }

    interface IView extends IBaseSeatPanel.IView {
        void setUserRoleType(EntUserInfoModel userInfoModel);

        /**
         * Returns whether the seat panel handled the back press.
         */
        boolean onBackPress();

        void setRoomCover(String coverUrl);

        void onReceivedAnswerQuestionMessage(CommonChatRoomAnswerQuestionMessage msg);
    }


    interface IPresenter extends IBaseSeatPanel.IPresenter {

    }
}
