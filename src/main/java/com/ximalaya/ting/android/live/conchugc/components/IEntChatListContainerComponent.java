/*
 * Contract between the chat-list presenter and view of an entertainment room. The presenter and
 * model add nothing to their base types. The view covers scroll position, adding incoming
 * messages, send outcomes, guard and collect messages, and refreshing single items.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

import java.util.List;

public interface IEntChatListContainerComponent {

    interface IPresenter extends IBasePresenter {

    }

    interface IView extends IBaseView {
        void setListAtBottom();

        boolean isAtBottom();

        void onAddItemAndAutoRemoveAtFull(CommonChatMessage message);

        void onHandleSendMessageFail(CommonChatMessage message);

        /**
         * 发送消息成功
         */
        void onHandleSendMessageSuccess(CommonChatMessage message);

        /**
         * 守护加入成功
         */
        void onGuardJoinSuccess();

        /**
         * Batch overload of the single-message add above.
         */
        void onAddItemAndAutoRemoveAtFull(List<CommonChatMessage> msgList);

        void setGuardMessage(boolean isGuard);

        void collectMessageUpdate(boolean collectMessageNeedVisible);

        void setCollectMessage(boolean collectMessageNeedShow);

        void removeCollectMessage();

        /**
         * Refreshes an item by position; the overload below also passes a payload object.
         */
        void notifyChatItemChange(int position);

        void notifyChatItemChange(int position, Object payload);

        void setQuestionItemPraiseStatu(int position, boolean hasPraise);

        int getSize();

    }

    interface IModel extends IBaseModel {

    }
}
