/*
 * Contract for the KTV room's chat list: the view takes messages one at a time or in batches,
 * reports its size and whether it is scrolled to the bottom, and is told the outcome of each sent
 * message.
 */
package com.ximalaya.ting.android.live.ktv.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import java.util.List;

/**
 * The chat list of the KTV room.
 */
public interface IKtvChatListContainerComponent {

    interface IView extends IBaseView {

        int getSize();

        boolean isAtBottom();

        void onAddItemAndAutoRemoveAtFull(CommonChatMessage item);

        void onAddItemAndAutoRemoveAtFull(List<CommonChatMessage> items);

        void onHandleSendMessageFail(CommonChatMessage message);

        void onHandleSendMessageSuccess(CommonChatMessage message);

        void setListAtBottom();
    }

    interface IPresenter extends IBasePresenter {
    }
}
