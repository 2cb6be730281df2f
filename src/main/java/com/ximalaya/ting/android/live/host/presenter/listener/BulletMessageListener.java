/*
 * Passes bullet messages from the room message dispatcher to the room view. A message is dropped
 * if it is null or has no sender, or if the view is null or canUpdateUi() is false.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatBullet;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class BulletMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IBulletMessageReceivedListener {

    /**
     * Set once in the constructor. A null view turns every callback into a no-op.
     */
    private IBaseRoom.IView view;

    public BulletMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onBulletMessageReceived(CommonChatBullet commonChatBullet) {
        if (commonChatBullet == null) {
            return;
        }
        if (commonChatBullet.mSender == null) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveBulletMessage(commonChatBullet);
    }
}
