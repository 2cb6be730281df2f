/*
 * A concrete class that gives each system-message callback an empty body. A subclass then
 * overrides only the messages it handles and ignores the rest. VirtualRoomMessageListener is such
 * a subclass and overrides the mic, room close and room status callbacks. Because the class is
 * public and non-abstract, it can also be registered as is, and every message is then ignored.
 */
package com.ximalaya.ting.android.live.host.manager.minimize;

import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonCharmValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnchorVerifyWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnswerQuestionMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAvatarDecorateUpdateValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBillboardMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCategoryChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomComboBigGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCompleteWishListMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomInviteMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineUserListChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomQuestionSwitchMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomStatusChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomToastMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomTopicUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonCouponShowViewStatusMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGetNewCouponMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoShoppingMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsInfoChangedMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsOrderChangedMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.RadioGuardianJoinSuccessMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class SystemMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener {
    /**
     * Empty here. VirtualRoomMessageListener overrides it to hand the message to its room's
     * onMicMessage.
     */
    @Override
    public void onMicMessageReceived(CommonChatRoomMicMessage message) {

    }

    /**
     * Ignored by default. Override to react to answered questions.
     */
    @Override
    public void onAnswerQuestionMessageReceived(CommonChatRoomAnswerQuestionMessage message) {

    }

    @Override
    public void onQuestionSwitchMessageReceived(CommonChatRoomQuestionSwitchMessage message) {

    }

    /**
     * Empty here. The virtual room subclass overrides it and resets the room when the status is 1.
     */
    @Override
    public void onRoomStatusChangeMessageReceived(CommonChatRoomStatusChangeMessage message) {

    }

    @Override
    public void onRoomCategoryChangeMessageReceived(CommonChatRoomCategoryChangeMessage message) {

    }

    /**
     * Fans rank updates are ignored by default.
     */
    @Override
    public void onFansRankUpdateMessageReceived(CommonChatRoomFansRankMessage message) {

    }

    /**
     * Uses the same CommonChatRoomFansRankMessage type as the fans rank callback, but is a
     * separate hook for week rank updates.
     */
    @Override
    public void onWeekRankUpdateMessageReceived(CommonChatRoomFansRankMessage message) {

    }

    @Override
    public void onTopicUpdateMessageReceived(CommonChatRoomTopicUpdateMessage message) {

    }

    /**
     * Combo big gift messages are ignored by default.
     */
    @Override
    public void onComboBigGiftMessageReceived(CommonChatRoomComboBigGiftMessage message) {

    }

    @Override
    public void onRoomToastMessageReceived(CommonChatRoomToastMessage message) {

    }

    /**
     * The payload is a plain String, not a message object. The virtual room subclass overrides
     * this to join the room again.
     */
    @Override
    public void onRoomCloseMessageReceived(String message) {

    }

    @Override
    public void onCompleteWishListMessageReceived(CommonChatRoomCompleteWishListMessage message) {

    }

    @Override
    public void onAnchorVerifyWarningMessageReceived(CommonChatRoomAnchorVerifyWarningMessage message) {

    }

    /**
     * Online user list changes are ignored by default.
     */
    @Override
    public void onOnlineUserListChangeMessageReceived(CommonChatRoomOnlineUserListChangeMessage message) {

    }

    @Override
    public void onBillBoardChangeMessageReceived(CommonChatRoomBillboardMessage commonChatRoomBillboardMessage) {

    }

    /**
     * New coupon messages are ignored by default. The coupon view status change has its own
     * callback below.
     */
    @Override
    public void onGetNewLiveCouponMsg(CommonGetNewCouponMsg msg) {

    }

    @Override
    public void onGetCouponViewStatusChangeMsg(CommonCouponShowViewStatusMsg message) {

    }

    /**
     * Guardian join success messages are ignored by default. Guardian rank changes arrive
     * separately in the next callback.
     */
    @Override
    public void onJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message) {

    }

    @Override
    public void onGuardianRankChangeMessageReceived(CommonChatRoomGuardianRankMessage message) {

    }

    /**
     * Mic invitations are ignored by default. They are separate from the general mic message
     * handled in onMicMessageReceived.
     */
    @Override
    public void onInviteMicMessageRecived(CommonChatRoomInviteMicMessage message) {

    }

    @Override
    public void onReceiveAvatarDecorateValueMsg(CommonChatRoomAvatarDecorateUpdateValueMessage commonChatRoomAvatarDecorateUpdateValueMessage) {

    }

    /**
     * Big SVG messages are ignored by default.
     */
    @Override
    public void onBigSvgMessageReceived(CommonChatRoomBigSvgMessage data) {

    }

    /**
     * Takes no payload, so an override can only react to the event itself.
     */
    @Override
    public void onQueryTrafficCardInfoMessageReceived() {

    }

    /**
     * Goods info changes are ignored by default. Goods order changes have their own callback
     * below.
     */
    @Override
    public void onGoodsInfoChangedMessageReceived(CommonGoodsInfoChangedMessage message) {

    }

    @Override
    public void onGoodsOrderChangedMessageReceived(CommonGoodsOrderChangedMessage message) {

    }

    /**
     * Takes no payload, like the traffic card query callback.
     */
    @Override
    public void onOperationChangeMessageReceived() {

    }

    /**
     * Shopping messages are ignored by default.
     */
    @Override
    public void onGoShoppingMessageReceived(CommonGoShoppingMessage message) {

    }

    /**
     * Charm value messages are ignored by default.
     */
    @Override
    public void onReceiveCharmValueMsg(CommonCharmValueMessage message) {

    }
}
