/*
 * Passes a chat-room welcome notice to the room view, but only when the notice carries the data
 * needed to show it and the view can update.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class WelcomeMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IWelComeMessageReceivedListener {
    private IBaseRoom.IView view;


    public WelcomeMessageListener(IBaseRoom.IView view) {
        this.view = view;
    }


    @Override
    public void onWelComeMessageReceived(CommonWelcomeUserMessage message) {
        // Every condition must hold: afterContent is non-null, userId is above zero, and the
        // nickname is neither null nor zero-length according to TextUtils.isEmpty. The view must
        // also exist and be able to update its UI. Otherwise the notice is dropped without any
        // feedback.
        if (null != message && null != message.afterContent && message.userId > 0 && !TextUtils.isEmpty(message.nickname) && null != view && view.canUpdateUi()) {
            view.onReceiveWelComeUserMessage(message);
        }
    }
}
