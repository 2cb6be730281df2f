/*
 * Sends the dispatcher's chat-family events to matching methods on the room view: ordinary,
 * audience, anchor, online-status, notice, warning, noble-club, cached, cover-change and game-rule
 * events. Each handler ends with the same guard: the view must be non-null and canUpdateUi() must
 * be true, or the event is dropped and not queued. Checks on the payload come before that guard
 * and differ by type. Online-status, noble-club and cached-list payloads are passed on unchecked,
 * so the view may receive null for them.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAnchorMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAudienceMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNobleClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNoticeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRuleInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

import java.util.List;

public class ChatMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener {

    /**
     * Set once in the constructor and never replaced, so a null view turns every handler into a
     * no-op.
     */
    private IBaseRoom.IView view;

    public ChatMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onChatMessageReceived(CommonChatMessage commonChatMessage) {
        // A null ordinary message is dropped before the view is checked.
        if (commonChatMessage == null) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveChatMessage(commonChatMessage);
    }

    @Override
    public void onAudienceMessageReceived(CommonChatAudienceMessage commonChatAudienceMessage) {
        if (commonChatAudienceMessage == null) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        // Two view calls in fixed order: addAudienceMessage, then
        // onReceiveAudienceMessageReceived, both with the same object.
        this.view.addAudienceMessage(commonChatAudienceMessage);
        this.view.onReceiveAudienceMessageReceived(commonChatAudienceMessage);
    }

    @Override
    public void onChatAnchorMessageReceived(CommonChatAnchorMessage commonChatAnchorMessage) {
        if (commonChatAnchorMessage == null) {
            return;
        }
        // An anchor message without mUserInfo is dropped and never reaches addChatAnchorMessage.
        if (commonChatAnchorMessage.mUserInfo == null) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.addChatAnchorMessage(commonChatAnchorMessage);
    }

    @Override
    public void onChatRoomOnlineStatusMessageReceived(CommonChatRoomOnlineStatusMessage commonChatRoomOnlineStatusMessage) {
        // There is no null check on the message here, unlike most handlers in this class.
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveOnlineStatusMessage(commonChatRoomOnlineStatusMessage);
    }

    @Override
    public void onRoomNoticeMessageReceived(CommonChatRoomNoticeMessage commonChatRoomNoticeMessage) {
        if (commonChatRoomNoticeMessage == null) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.addRoomNoticeMessage(commonChatRoomNoticeMessage);
    }

    @Override
    public void onWarningMessageReceived(long roomId, CommonChatRoomWarningMessage commonChatRoomWarningMessage) {
        if (commonChatRoomWarningMessage == null) {
            return;
        }
        // TextUtils.isEmpty covers both null and zero-length txt, so a warning with no text is
        // dropped.
        if (TextUtils.isEmpty(commonChatRoomWarningMessage.txt)) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        // The roomId from the dispatcher is passed through unchanged with the warning.
        this.view.addWarningMessage(roomId, commonChatRoomWarningMessage);
    }

    @Override
    public void onChatRoomNobleClubUpdateMessageReceived(CommonChatRoomNobleClubUpdateMessage commonChatRoomNobleClubUpdateMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onRoomNobleClubUpdateMessage(commonChatRoomNobleClubUpdateMessage);
    }

    @Override
    public void onCacheMessageReceived(List<CommonChatMessage> list) {
        // The list goes to the view as is, so it may be null or empty.
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveCacheMessage(list);
    }

    @Override
    public void onRoomCoverChangeMessageReceived(String coverUrl) {
        // A null or zero-length cover URL is ignored.
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceivedRoomCoverChangeMessage(coverUrl);
    }

    @Override
    public void onRoomGameRulesUpdateMessageReceived(long roomId, CommonChatRoomRuleInfoUpdateMessage commonChatRoomRuleInfoUpdateMessage) {
        if (commonChatRoomRuleInfoUpdateMessage == null) {
            return;
        }
        // A rule update with no text is dropped, so the txt passed to the view below is always
        // non-empty.
        if (TextUtils.isEmpty(commonChatRoomRuleInfoUpdateMessage.txt)) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.addRoomGameRulesUpdateMessage(roomId, commonChatRoomRuleInfoUpdateMessage);
        // After the update is added, its text is sent again on its own to
        // onReceiveGameRulesUpdateMessage.
        this.view.onReceiveGameRulesUpdateMessage(commonChatRoomRuleInfoUpdateMessage.txt);
    }
}
