/*
 * Declares the red packet contract for the hall room as a view and presenter pair. The view takes
 * red packet chat messages of the regular, timed, get and over kinds, as well as list updates and
 * the favorite state. The presenter adds nothing to the base presenter.
 */
package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGetRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;

public interface IEntRedPacketComponent {

    /**
     * Every method here is a one-way callback with no return value.
     */
    interface IView extends IBaseView {
        void updateFavoriteState(boolean isFavorite);

        void onReceiveRedPacketMessage(CommonChatRedPacketMessage message);

        void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage message);

        void updateRedPacketList(RedPacketListModel model);

        void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage message);

        void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage message);
    }

    interface IPresenter extends IBasePresenter {
    }
}
