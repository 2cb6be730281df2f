/*
 * Routes update notices from the chat-room dispatcher to the room view, applying content filters
 * to some of them first. None of these callbacks consults canUpdateUi(). They check that the view
 * is non-null and, for most of them, that the message is non-null. Three callbacks add their own
 * filters: skin updates must match the view's room id, user-info updates must name the logged-in
 * user, and pattern-based version updates must meet a pattern-type threshold.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import RM.Base.PatternType;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatVersionUpdateForPatternMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatVersionUpdateTipsMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomLoveValueChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomSkinUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class UpdateMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener {
    private IBaseRoom.IView view;


    public UpdateMessageListener(IBaseRoom.IView view) {
        this.view = view;
    }


    @Override
    public void onBalanceInfoUpdateReceived() {
        if (null != view) {
            view.onReceiveBalanceInfoUpdateMessage();
        }
    }


    @Override
    public void onEntHallRoomLoveValueUpdateReceived(CommonChatRoomLoveValueChangeMessage loveValueMsg) {
        if (loveValueMsg == null) {
            return;
        }
        if (view != null) {
            view.onReceiveEntHallRoomLoveValueChange(loveValueMsg);
        }
    }

    @Override
    public void onFansClubUpdateMessageReceived(CommonChatRoomFansClubUpdateMessage message) {
        if (null != message) {
            if (null != view) {
                view.onReceivedFansClubUpdateMessage(message);
            }
        }
    }

    @Override
    public void onRoomSkinUpdateReceived(CommonChatRoomSkinUpdateMessage message) {
        if (null != message && null != view) {
            // An update is applied only when its roomId equals the id the view reports at that
            // moment. For example, a message with roomId 5 is dropped while the view is showing
            // room 7.
            if (message.roomId == view.getRoomId()) {
                view.onReceiveRoomSkinUpdateMessage(message);
            }
        }
    }

    @Override
    public void onTitleUpdateReceived(String name) {
        // The name is forwarded without any check, so a null or empty title still reaches the
        // view.
        if (null != view) {
            view.onReceiveTitleUpdateMessage(name);
        }
    }


    @Override
    public void onUserInfoUpdateReceived(CommonChatUserInfoUpdateMessage message) {
        // This check runs first, so while the user is logged out every user-info update is
        // ignored.
        if (!UserInfoMannage.hasLogined()) {
            return;
        }
        // The mUid > 0 test means a message with mUid 0 never triggers a refresh. The view method
        // takes no argument, so none of the message's fields are passed on.
        if (null != message && message.mUid > 0 && message.mUid == UserInfoMannage.getUid()) {
            if (null != view) {
                view.onReceiveMyInfoUpdateMessage();
            }
        }
    }

    @Override
    public void onVersionUpdateDirectlyShowMessageReceived(CommonChatVersionUpdateTipsMessage message) {
        if (null != message) {
            if (null != view) {
                // This path has no pattern check and passes on only mContent. Both version
                // callbacks end in the same onReceiveVersionUpdateMessage.
                view.onReceiveVersionUpdateMessage(message.mContent);
            }
        }
    }

    @Override
    public void onVersionUpdateMessageReceived(CommonChatVersionUpdateForPatternMessage message) {
        if (null != message && null != view) {
            int cacheVersionPattern = message.mPatternType;
            // Only pattern types at or above PATTERN_TYPE_MAX trigger the update notice
            if (PatternType.PATTERN_TYPE_MAX.getValue() <= cacheVersionPattern) {
                view.onReceiveVersionUpdateMessage(message.mContent);
            }
        }
    }
}
