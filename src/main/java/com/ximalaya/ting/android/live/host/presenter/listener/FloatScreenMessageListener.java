/*
 * Passes float-screen messages to the room view. A message is dropped if it is null or has empty
 * content, or if the view is null or canUpdateUi() is false.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class FloatScreenMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IFloatScreenMessageReceivedListener {

    private IBaseRoom.IView view;

    public FloatScreenMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onFloatScreenMessageReceived(CommonFloatScreenMessage commonFloatScreenMessage) {
        if (commonFloatScreenMessage == null) {
            return;
        }
        // TextUtils.isEmpty rejects both null and zero-length content, so the view never gets a
        // message without text.
        if (TextUtils.isEmpty(commonFloatScreenMessage.content)) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveFloatScreenMessage(commonFloatScreenMessage);
    }
}
