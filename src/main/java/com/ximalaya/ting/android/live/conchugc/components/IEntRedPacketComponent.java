/*
 * Contract for the red-packet component. The view consumes red-packet chat messages of the normal,
 * timed, get and over kinds, refreshes from a RedPacketListModel, and tracks a favorite state. The
 * presenter adds nothing to IBasePresenter.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGetRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;

public interface IEntRedPacketComponent {
    interface IPresenter extends IBasePresenter {

    }

    interface IView extends IBaseView {

        void onReceiveRedPacketMessage(CommonChatRedPacketMessage redPacketMessage);

        void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage timeRedPacketMessage);

        /**
         * Refreshes the shown packets from a whole list model, separately from the per-message
         * callbacks.
         */
        void updateRedPacketList(RedPacketListModel redPacketListModel);

        void updateFavoriteState(boolean newState);

        void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage redPacketMessage);

        void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage message);
    }

}
