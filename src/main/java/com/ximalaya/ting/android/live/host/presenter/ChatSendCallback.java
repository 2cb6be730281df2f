/*
 * Reports the result of sending one chat message to the presenter's view, using the presenter, the
 * message and the emoji item it was built from. Both handlers read presenter.view when they run,
 * so they do nothing if that view is null.
 */
package com.ximalaya.ting.android.live.host.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

class ChatSendCallback implements ChatRoomConnectionManager.ISendMessageCallback {

    final BaseRoomPresenter presenter;

    final CommonChatMessage message;

    final IEmojiItem item;

    ChatSendCallback(BaseRoomPresenter presenter, CommonChatMessage message, IEmojiItem item) {
        this.presenter = presenter;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        IBaseRoom.IView view = this.presenter.view;
        if (view != null) {
            // The status is written on the message object itself before the view gets it: 1 on
            // success, 2 on failure.
            this.message.mSendStatus = 1;
            view.onSendMessageSuccess(this.message);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (this.presenter.view != null) {
            // Only show types 0 and 1 mark the message failed and tell the view. For any other
            // type, such as 2, only the toast appears.
            if (this.item.showType() == 0 || this.item.showType() == 1) {
                this.message.mSendStatus = 2;
                this.presenter.view.onSendMessageFailed(this.message);
            }
            CustomToast.showFailToast(errorMessage);
        }
    }
}
