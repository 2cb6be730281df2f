/*
 * Handles mic emoji messages. Each message is wrapped as an animation message for the shared
 * MicEmotionMsgManager and, when someone else sent it, is also turned into a chat message for the
 * view. A message is dropped before any dispatch if it is null, has no userInfo, or arrives while
 * the view is null or canUpdateUi() is false.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.biz.manager.LiveMicEmotionManager;
import com.ximalaya.ting.android.live.common.input.manager.LiveEmojiManager;
import com.ximalaya.ting.android.live.common.lib.micemotion.MicEmotionMsgManager;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRoomEmojiMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class MicEmotionMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IMicEmotionMessageReceivedListener {

    private IBaseRoom.IView view;

    public MicEmotionMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onMicEmotionMessageReceived(CommonChatRoomEmojiMessage commonChatRoomEmojiMessage) {
        if (commonChatRoomEmojiMessage == null) {
            return;
        }
        if (commonChatRoomEmojiMessage.userInfo == null) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        // isOthers needs a positive uid that differs from the logged-in user's uid. A uid of 0, or
        // the user's own uid, gives false, so the user's own emoji is not echoed into chat here.
        boolean isOthers = commonChatRoomEmojiMessage.userInfo.mUid > 0 && commonChatRoomEmojiMessage.userInfo.mUid != UserInfoMannage.getUid();
        // Created once for all branches, but the animation URL is looked up only when the manager
        // reads it, not here.
        MicEmotionSvgMsg micEmotionSvgMsg = new MicEmotionSvgMsg(this, commonChatRoomEmojiMessage);

        // show types 1 and 2 are played as mic animations; others only go to the chat list
        if (commonChatRoomEmojiMessage.showType == 1) {
            MicEmotionMsgManager.getInstance().dispatchMsg(micEmotionSvgMsg);
            if (isOthers) {
                CommonChatMessage msg = LiveMicEmotionManager.buildChatRoomMessage(commonChatRoomEmojiMessage);
                this.view.onReceiveChatMessage(msg);
            }
        } else if (commonChatRoomEmojiMessage.showType == 2) {
            // Show type 2 goes through exactly the same steps as type 1.
            MicEmotionMsgManager.getInstance().dispatchMsg(micEmotionSvgMsg);
            if (isOthers) {
                CommonChatMessage msg = LiveMicEmotionManager.buildChatRoomMessage(commonChatRoomEmojiMessage);
                this.view.onReceiveChatMessage(msg);
            }
        } else if (isOthers) {
            // Other show types are never dispatched as animations, and their chat message is built
            // by LiveEmojiManager instead of LiveMicEmotionManager.
            CommonChatMessage msg = LiveEmojiManager.buildChatRoomMessage(commonChatRoomEmojiMessage);
            this.view.onReceiveChatMessage(msg);
        }
    }
}
