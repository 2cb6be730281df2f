/*
 * Forwards system messages from the chat-room message dispatcher to a single room view, with one
 * callback for each message kind. Each callback checks that the view is present and that
 * view.canUpdateUi() returns true, then passes the message unchanged to the matching view method.
 * If a check fails, the message is dropped, not queued or retried. Most callbacks also drop a null
 * message, but a few pass it through as is. No state is kept beyond the view given at
 * construction, so this listener adds no call-order requirement of its own.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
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
     * This is the only destination for forwarded messages. It is assigned once in the constructor
     * and never reassigned in this class, so a null view turns every callback into a no-op.
     */
    private IBaseRoom.IView view;


    /**
     * A null view is accepted here. The per-callback null checks then discard every message
     * instead of throwing.
     */
    public SystemMessageListener(IBaseRoom.IView view) {
        this.view = view;
    }


    @Override
    public void onAnchorVerifyWarningMessageReceived(CommonChatRoomAnchorVerifyWarningMessage message) {
        // The conditions short-circuit from left to right, so canUpdateUi() is called only after
        // the view is known to be non-null. When it returns false, the warning is discarded and
        // not delivered later.
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveAnchorVerifyWarningMessage(message);
        }
    }


    @Override
    public void onAnswerQuestionMessageReceived(CommonChatRoomAnswerQuestionMessage message) {
        // The view method's name differs from this callback's name, so search for
        // onReceivedAnsweringOrEndQuestionMessage when tracing where answer messages end up.
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceivedAnsweringOrEndQuestionMessage(message);
        }
    }

    @Override
    public void onBigSvgMessageReceived(CommonChatRoomBigSvgMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveBigSvgMessage(message);
        }
    }

    @Override
    public void onBillBoardChangeMessageReceived(CommonChatRoomBillboardMessage message) {
        // This call goes to onReceiveBillboardChangeMessageReceived on the view, whose name
        // differs slightly from the callback's.
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveBillboardChangeMessageReceived(message);
        }
    }

    @Override
    public void onComboBigGiftMessageReceived(CommonChatRoomComboBigGiftMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveComboBigGiftMessage(message);
        }
    }

    @Override
    public void onCompleteWishListMessageReceived(CommonChatRoomCompleteWishListMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveCompleteWishListMessage(message);
        }
    }

    @Override
    public void onFansRankUpdateMessageReceived(CommonChatRoomFansRankMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            // The same message type also arrives through onWeekRankUpdateMessageReceived below.
            // Which view method handles it depends only on which of the two callbacks fired.
            view.onReceiveFansRankMessage(message);
        }
    }


    @Override
    public void onGetCouponViewStatusChangeMsg(CommonCouponShowViewStatusMsg msg) {
        // Coupon messages use the same name for the callback and the view method, and they follow
        // the same guards as every other message here.
        if (null != msg && null != view && view.canUpdateUi()) {
            view.onGetCouponViewStatusChangeMsg(msg);
        }
    }

    @Override
    public void onGetNewLiveCouponMsg(CommonGetNewCouponMsg msg) {
        if (null != msg && null != view && view.canUpdateUi()) {
            view.onGetNewLiveCouponMsg(msg);
        }
    }

    @Override
    public void onGoShoppingMessageReceived(CommonGoShoppingMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveGoShoppingMessage(message);
        }
    }

    @Override
    public void onGoodsInfoChangedMessageReceived(CommonGoodsInfoChangedMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveGoodsInfoChangedMessage(message);
        }
    }

    @Override
    public void onGoodsOrderChangedMessageReceived(CommonGoodsOrderChangedMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveGoodsOrderChangedMessage(message);
        }
    }

    @Override
    public void onGuardianRankChangeMessageReceived(CommonChatRoomGuardianRankMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveGuardianRankChangeMessage(message);
        }
    }


    @Override
    public void onInviteMicMessageRecived(CommonChatRoomInviteMicMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveInviteMicMessage(message);
        }
    }

    @Override
    public void onJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message) {
        // Unlike most callbacks in this class, there is no null check on the message. A null
        // RadioGuardianJoinSuccessMessage therefore reaches the view method as is, gated only by
        // the view checks.
        if (null != view && view.canUpdateUi()) {
            view.onReceiveJoinGuardianSuccessMessage(message);
        }

    }

    @Override
    public void onMicMessageReceived(CommonChatRoomMicMessage message) {
        // The message is also not null-checked here, so a null mic message is passed straight to
        // onReceivedMicMessage.
        if (null != view && view.canUpdateUi()) {
            view.onReceivedMicMessage(message);
        }
    }

    @Override
    public void onOnlineUserListChangeMessageReceived(CommonChatRoomOnlineUserListChangeMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceivedOnlineUserListChangeMessage(message);
        }
    }

    @Override
    public void onOperationChangeMessageReceived() {
        // This callback carries no payload, so only the view's presence and canUpdateUi() decide
        // whether the view is told that the operation tab changed.
        if (null != view && view.canUpdateUi()) {
            view.onOperationTabChangeMessageReceived();
        }
    }

    @Override
    public void onQueryTrafficCardInfoMessageReceived() {
        // This callback also has no payload. The view gets a bare signal and has to fetch any
        // traffic-card details itself.
        if (null != view && view.canUpdateUi()) {
            view.onReceiveQueryTrafficCardInfoMessage();
        }
    }

    @Override
    public void onQuestionSwitchMessageReceived(CommonChatRoomQuestionSwitchMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceivedQuestionSwitchMessage(message);
        }
    }

    @Override
    public void onReceiveAvatarDecorateValueMsg(CommonChatRoomAvatarDecorateUpdateValueMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            // The callback and the view method share a name here. The message is forwarded only
            // when it is non-null.
            view.onReceiveAvatarDecorateValueMsg(message);
        }
    }


    @Override
    public void onReceiveCharmValueMsg(CommonCharmValueMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveCharmValueMsg(message);
        }
    }


    @Override
    public void onRoomCategoryChangeMessageReceived(CommonChatRoomCategoryChangeMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceivedRoomCategoryChangeMessage(message);
        }
    }

    @Override
    public void onRoomCloseMessageReceived(String closeMessage) {
        if (null != view && view.canUpdateUi()) {
            view.onReceiveRoomCloseMessage(closeMessage);
        }
    }

    @Override
    public void onRoomStatusChangeMessageReceived(CommonChatRoomStatusChangeMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveRoomStatusChangeMessage(message);
        }
    }

    @Override
    public void onRoomToastMessageReceived(CommonChatRoomToastMessage message) {
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveRoomToastMessageReceived(message);
        }
    }

    @Override
    public void onTopicUpdateMessageReceived(CommonChatRoomTopicUpdateMessage message) {
        // There is no null check on the message in this callback either, so a null topic update
        // still reaches onReceivedTopicUpdateMessage.
        if (null != view && view.canUpdateUi()) {
            view.onReceivedTopicUpdateMessage(message);
        }
    }

    @Override
    public void onWeekRankUpdateMessageReceived(CommonChatRoomFansRankMessage message) {
        // Week-rank updates use the same CommonChatRoomFansRankMessage type as fans-rank updates.
        // They are sent to onReceiveWeekRankChangeMessage instead of onReceiveFansRankMessage.
        if (null != message && null != view && view.canUpdateUi()) {
            view.onReceiveWeekRankChangeMessage(message);
        }
    }
}
