/*
 * Contract for the notices shown when users join the KTV room: the view gets each join message and
 * can hide its normal notice.
 */
package com.ximalaya.ting.android.live.ktv.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

/**
 * Entering-user notices of the KTV room.
 */
public interface IKtvEnterRoomComponent {

    interface IView extends IBaseView {

        void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message);

        void hideNormalEnterRoomView();
    }
}
