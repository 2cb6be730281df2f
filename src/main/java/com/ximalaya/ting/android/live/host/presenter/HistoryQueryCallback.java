/*
 * Turns the result of a history query into CommonChatMessage objects, using the presenter's
 * convertMessage, and passes them to the view.
 */
package com.ximalaya.ting.android.live.host.presenter;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsg;

import java.util.ArrayList;

/**
 * Turns a history query result into chat messages for the view. An attached view always gets a list, even
 * when nothing came back.
 */
class HistoryQueryCallback implements ChatRoomConnectionManager.ISendResultCallback<HistoryMsg> {

    final BaseRoomPresenter presenter;

    HistoryQueryCallback(BaseRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HistoryMsg historyMsg) {
        // The list is created before any null check, so a null result or a null historyMsg array
        // still leads to a callback.
        ArrayList<CommonChatMessage> list = new ArrayList<>();
        if (historyMsg != null) {
            if (historyMsg.historyMsg != null) {
                for (ChatMessage chatMessage : historyMsg.historyMsg) {
                    // Entries are converted in order, and null results are skipped. Five entries
                    // where two fail to convert give a three-element list.
                    CommonChatMessage commonChatMessage = this.presenter.convertMessage(chatMessage);
                    if (commonChatMessage != null) {
                        list.add(commonChatMessage);
                    }
                }
            }
        }
        // The view is read only after conversion. If it is null by then, the converted list is
        // thrown away.
        if (this.presenter.view != null) {
            this.presenter.view.onReceiveHistoryMessage(list);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The error is logged under the presenter's tag, and the view gets an empty list, as on a
        // successful but empty result.
        LiveHelper.Logger2.log("BaseRoomPresenter", "queryHistoryMsg onError:" + errorCode + "  errorMessage:" + errorMessage);
        if (this.presenter.view != null) {
            this.presenter.view.onReceiveHistoryMessage(new ArrayList<>());
        }
    }
}
