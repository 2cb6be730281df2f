package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

/**
 * Contract for showing user-join messages.
 */
public interface IEntEnterRoomComponent {
    interface IPresenter extends IBasePresenter {

    }

    interface IView extends IBaseView {

        /**
         * Called for each user-join message received.
         */
        void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message);

        void hideNormalEnterRoomView();
    }

}
