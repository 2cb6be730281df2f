/*
 * Passes DIY messages to the room view when the view is non-null and canUpdateUi() is true. The
 * payload is not checked, so null can reach the view.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonDiyMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class DiyMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IDiyMessageReceivedListener {

    /**
     * Set once in the constructor. A null view makes the callback a no-op.
     */
    private IBaseRoom.IView view;

    public DiyMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onDiyMessageReceived(CommonDiyMessage commonDiyMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveDiyMessage(commonDiyMessage);
    }
}
