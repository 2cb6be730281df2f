/*
 * Sets the contract for the room's chat message dispatcher: a feature registers a listener of one
 * kind with an add call and unregisters it with the matching remove call. The listener kinds live
 * in the nested IRmMessageReceivedListener; each declares the callbacks for one family of
 * messages, from a single method up to the broad chat, update and system families, while two
 * declare none. Because it extends IManager, a dispatcher also has onStart and onStop for the
 * room's lifecycle.
 */
package com.ximalaya.ting.android.live.lib.chatroom.manager;

import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAnchorMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAudienceMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatBullet;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGetRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftBoxMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftComboOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatQueryRoomModeRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRoomEmojiMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatShareLiveRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatVersionUpdateForPatternMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatVersionUpdateTipsMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonDiyMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonSpecialGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonCharmValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnchorVerifyWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnswerQuestionMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAvatarDecorateUpdateValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBillboardMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCategoryChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomComboBigGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCompleteWishListMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomInviteMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomLoveValueChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNobleClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNoticeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineUserListChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomQuestionSwitchMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRuleInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomSkinUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomStatusChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomToastMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomTopicUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonCouponShowViewStatusMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGetNewCouponMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoShoppingMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsInfoChangedMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsOrderChangedMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.RadioGuardianJoinSuccessMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;
import java.util.List;

/**
 * Hands the messages of the room's chat connection to the listeners of each kind.
 */
public interface IRmMessageDispatcherManager extends IManager {
    /**
     * Listeners come in add and remove pairs, one pair per listener type; remove takes the same
     * object that was added, so keep a reference to it.
     */
    void addBulletMessageReceivedListener(IRmMessageReceivedListener.IBulletMessageReceivedListener listener);

    void removeBulletMessageReceivedListener(IRmMessageReceivedListener.IBulletMessageReceivedListener listener);

    /**
     * Registers for everyday chat: single and cached messages, anchor and audience messages,
     * notices, warnings, rules and cover changes.
     */
    void addChatMessageReceivedListener(IRmMessageReceivedListener.IOnChatMessageReceivedListener listener);

    void removeChatMessageReceivedListener(IRmMessageReceivedListener.IOnChatMessageReceivedListener listener);

    /**
     * Custom messages arrive as the chat library's CustomMessage, not as one of this package's
     * entity classes.
     */
    void addCustomMessageReceivedListener(IRmMessageReceivedListener.ICustomMessageReceivedListener listener);

    void removeCustomMessageReceivedListener(IRmMessageReceivedListener.ICustomMessageReceivedListener listener);

    void addDiyMessageReceivedListener(IRmMessageReceivedListener.IDiyMessageReceivedListener listener);

    void removeDiyMessageReceivedListener(IRmMessageReceivedListener.IDiyMessageReceivedListener listener);

    void addEnterRoomMessageReceivedListener(IRmMessageReceivedListener.IOnEnterRoomMessageReceivedListener listener);

    void removeEnterRoomMessageReceivedListener(IRmMessageReceivedListener.IOnEnterRoomMessageReceivedListener listener);

    void addFloatScreenMessageReceivedListener(IRmMessageReceivedListener.IFloatScreenMessageReceivedListener listener);

    void removeFloatScreenMessageReceivedListener(IRmMessageReceivedListener.IFloatScreenMessageReceivedListener listener);

    void addGiftBoxMessageReceivedListener(IRmMessageReceivedListener.IGiftBoxMessageReceivedListener listener);

    void removeGiftBoxMessageReceivedListener(IRmMessageReceivedListener.IGiftBoxMessageReceivedListener listener);

    /**
     * One gift listener covers plain, special and combo-over gifts through three methods.
     */
    void addGiftMessageListener(IRmMessageReceivedListener.IGiftMessageListener listener);

    void removeGiftMessageListener(IRmMessageReceivedListener.IGiftMessageListener listener);

    /**
     * IGuardianRankChangeMessageReceivedListener declares no method; guardian rank changes are
     * declared on the system listener instead.
     */
    void addGuardianRankChangeMessageReceivedListener(IRmMessageReceivedListener.IGuardianRankChangeMessageReceivedListener listener);

    /**
     * The remove name differs from its add partner: it ends in ReceiveListener rather than
     * ReceivedListener.
     */
    void removeGuardianRankChangeMessageReceiveListener(IRmMessageReceivedListener.IGuardianRankChangeMessageReceivedListener listener);

    /**
     * Emoji sent to the mic seats are registered for separately from chat messages.
     */
    void addMicEmotionMessageReceivedListener(IRmMessageReceivedListener.IMicEmotionMessageReceivedListener listener);

    void removeMicEmotionMessageReceivedListener(IRmMessageReceivedListener.IMicEmotionMessageReceivedListener listener);

    /**
     * Registers for the reply to a room mode query, a response rather than a pushed notice.
     */
    void addQueryRoomModeRspReceivedListener(IRmMessageReceivedListener.IOnQueryRoomModeRspReceivedListener listener);

    void removeQueryRoomModeRspReceivedListener(IRmMessageReceivedListener.IOnQueryRoomModeRspReceivedListener listener);

    /**
     * One listener receives all four red packet events: new, timed, taken and run out.
     */
    void addRedPacketMessageReceivedListener(IRmMessageReceivedListener.IRedPacketMessageReceivedListener listener);

    void removeRedPacketMessageReceivedListener(IRmMessageReceivedListener.IRedPacketMessageReceivedListener listener);

    void addShareLiveRoomMessageReceivedListener(IRmMessageReceivedListener.IShareRoomLiveMessageReceivedListener listener);

    /**
     * As with the guardian pair, this remove name ends in ReceiveListener while its add partner
     * does not.
     */
    void removeShareLiveRoomMessageReceiveListener(IRmMessageReceivedListener.IShareRoomLiveMessageReceivedListener listener);

    /**
     * The system listener is the widest: room status, mic, ranks, big animations, wish lists,
     * goods and coupons all come through it.
     */
    void addSystemMessageReceivedListener(IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener);

    void removeSystemMessageReceivedListener(IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener);

    /**
     * ITrafficCardUpdateMessageListener declares no method, so this type alone defines no
     * callback; the system listener's onQueryTrafficCardInfoMessageReceived takes no arguments
     * either.
     */
    void addTrafficCardUpdateListener(IRmMessageReceivedListener.ITrafficCardUpdateMessageListener listener);

    void removeTrafficCardUpdateListener(IRmMessageReceivedListener.ITrafficCardUpdateMessageListener listener);

    /**
     * The update listener gets profile, title, balance, love value, fans club, skin and version
     * notices.
     */
    void addUserInfoUpdateReceivedListener(IRmMessageReceivedListener.IOnUpdateMessageReceivedListener listener);

    void removeUserInfoUpdateReceivedListener(IRmMessageReceivedListener.IOnUpdateMessageReceivedListener listener);

    /**
     * Welcome messages have their own listener, apart from the enter-room one.
     */
    void addWelComeMessageReceivedListener(IRmMessageReceivedListener.IWelComeMessageReceivedListener listener);

    void removeWelComeMessageReceivedListener(IRmMessageReceivedListener.IWelComeMessageReceivedListener listener);

    /**
     * The listeners of each kind of room message.
     */
    interface IRmMessageReceivedListener {
        interface IOnChatMessageReceivedListener {
            void onChatMessageReceived(CommonChatMessage message);

            /**
             * Gets a batch of chat messages as one list, unlike onChatMessageReceived, which takes
             * a single message.
             */
            void onCacheMessageReceived(List<CommonChatMessage> messages);

            /**
             * Anchor and audience messages get separate methods, though both classes extend
             * BaseCommonChatMessage and add no fields.
             */
            void onChatAnchorMessageReceived(CommonChatAnchorMessage message);

            void onAudienceMessageReceived(CommonChatAudienceMessage message);

            /**
             * Online status and noble club updates come through the chat listener, not the system
             * one.
             */
            void onChatRoomOnlineStatusMessageReceived(CommonChatRoomOnlineStatusMessage message);

            void onChatRoomNobleClubUpdateMessageReceived(CommonChatRoomNobleClubUpdateMessage message);

            void onRoomNoticeMessageReceived(CommonChatRoomNoticeMessage message);

            /**
             * The room id comes as its own argument, since CommonChatRoomWarningMessage holds only
             * its text.
             */
            void onWarningMessageReceived(long roomId, CommonChatRoomWarningMessage message);

            /**
             * Likewise the rules message holds only txt and txtType, so the room id is passed
             * beside it.
             */
            void onRoomGameRulesUpdateMessageReceived(long roomId, CommonChatRoomRuleInfoUpdateMessage message);

            /**
             * Takes the new cover as a bare url string, not a message object.
             */
            void onRoomCoverChangeMessageReceived(String coverUrl);
        }

        interface IOnUpdateMessageReceivedListener {
            /**
             * The message carries only the changed user's id, not the new profile.
             */
            void onUserInfoUpdateReceived(CommonChatUserInfoUpdateMessage message);

            /**
             * Takes the new title as a plain string.
             */
            void onTitleUpdateReceived(String name);

            /**
             * Takes no arguments, so the new balance is not passed with this call.
             */
            void onBalanceInfoUpdateReceived();

            void onEntHallRoomLoveValueUpdateReceived(CommonChatRoomLoveValueChangeMessage message);

            void onFansClubUpdateMessageReceived(CommonChatRoomFansClubUpdateMessage message);

            void onRoomSkinUpdateReceived(CommonChatRoomSkinUpdateMessage message);

            /**
             * This one is for a room pattern newer than the app and carries mPatternType; the
             * directly-show variant below carries only the text to show.
             */
            void onVersionUpdateMessageReceived(CommonChatVersionUpdateForPatternMessage message);

            void onVersionUpdateDirectlyShowMessageReceived(CommonChatVersionUpdateTipsMessage message);
        }

        interface IOnEnterRoomMessageReceivedListener {
            void onEnterRoomMessageReceived(CommonChatUserJoinMessage message);
        }

        /**
         * Most system callbacks take their matching entity class; a few take a plain string or
         * nothing at all.
         */
        interface IOnSystemMessageReceivedListener {
            void onRoomStatusChangeMessageReceived(CommonChatRoomStatusChangeMessage message);

            /**
             * Takes a plain string rather than a message object.
             */
            void onRoomCloseMessageReceived(String message);

            void onRoomToastMessageReceived(CommonChatRoomToastMessage message);

            void onAnchorVerifyWarningMessageReceived(CommonChatRoomAnchorVerifyWarningMessage message);

            /**
             * CommonChatRoomMicMessage declares no fields, so this call tells only that the mic
             * setup changed.
             */
            void onMicMessageReceived(CommonChatRoomMicMessage message);

            void onInviteMicMessageRecived(CommonChatRoomInviteMicMessage message);

            /**
             * Fans rank and week rank updates share CommonChatRoomFansRankMessage, so only the
             * method called tells the two apart.
             */
            void onFansRankUpdateMessageReceived(CommonChatRoomFansRankMessage message);

            void onWeekRankUpdateMessageReceived(CommonChatRoomFansRankMessage message);

            void onGuardianRankChangeMessageReceived(CommonChatRoomGuardianRankMessage message);

            void onBigSvgMessageReceived(CommonChatRoomBigSvgMessage message);

            void onComboBigGiftMessageReceived(CommonChatRoomComboBigGiftMessage message);

            void onBillBoardChangeMessageReceived(CommonChatRoomBillboardMessage message);

            /**
             * CommonChatRoomTopicUpdateMessage declares no fields, so this call carries no details
             * of the new topic.
             */
            void onTopicUpdateMessageReceived(CommonChatRoomTopicUpdateMessage message);

            /**
             * This call and the next take no arguments; no message content reaches the listener.
             */
            void onOperationChangeMessageReceived();

            void onQueryTrafficCardInfoMessageReceived();

            /**
             * The wish-list message class declares no fields.
             */
            void onCompleteWishListMessageReceived(CommonChatRoomCompleteWishListMessage message);

            void onOnlineUserListChangeMessageReceived(CommonChatRoomOnlineUserListChangeMessage message);

            void onReceiveCharmValueMsg(CommonCharmValueMessage message);

            void onReceiveAvatarDecorateValueMsg(CommonChatRoomAvatarDecorateUpdateValueMessage message);

            void onJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message);

            void onRoomCategoryChangeMessageReceived(CommonChatRoomCategoryChangeMessage message);

            void onAnswerQuestionMessageReceived(CommonChatRoomAnswerQuestionMessage message);

            /**
             * The question-switch message class declares no fields, so whether questions are now
             * on or off is not in it.
             */
            void onQuestionSwitchMessageReceived(CommonChatRoomQuestionSwitchMessage message);

            void onGoodsInfoChangedMessageReceived(CommonGoodsInfoChangedMessage message);

            void onGoodsOrderChangedMessageReceived(CommonGoodsOrderChangedMessage message);

            /**
             * The shopping and both coupon message classes declare no fields.
             */
            void onGoShoppingMessageReceived(CommonGoShoppingMessage message);

            void onGetCouponViewStatusChangeMsg(CommonCouponShowViewStatusMsg message);

            void onGetNewLiveCouponMsg(CommonGetNewCouponMsg message);
        }

        interface IMicEmotionMessageReceivedListener {
            void onMicEmotionMessageReceived(CommonChatRoomEmojiMessage message);
        }

        interface IFloatScreenMessageReceivedListener {
            void onFloatScreenMessageReceived(CommonFloatScreenMessage message);
        }

        interface IGiftBoxMessageReceivedListener {
            /**
             * CommonChatGiftLotMessage extends CommonChatGiftBoxMessage, so a drawn lot also fits
             * this parameter type.
             */
            void onGiftBoxMessageReceived(CommonChatGiftBoxMessage message);
        }

        /**
         * CommonSpecialGiftMessage and CommonChatGiftComboOverMessage both extend
         * CommonChatGiftMessage, yet each has its own method here.
         */
        interface IGiftMessageListener {
            void onGiftMessageReceived(CommonChatGiftMessage message);

            void onSpecialGiftMessageReceived(CommonSpecialGiftMessage message);

            void onGiftComboOverReceived(CommonChatGiftComboOverMessage message);
        }

        /**
         * Timed and taken red packets extend CommonChatRedPacketMessage but get their own methods;
         * the run-out notice is an unrelated class holding only an id.
         */
        interface IRedPacketMessageReceivedListener {
            void onRedPacketMessageReceived(CommonChatRedPacketMessage message);

            void onTimeRedPacketMessageReceived(CommonChatTimedRedPacketMessage message);

            void onGetRedPacketMessageReceived(CommonChatGetRedPacketMessage message);

            void onRedPacketOverMessageReceived(CommonChatRoomRedPacketOverMessage message);
        }

        interface IShareRoomLiveMessageReceivedListener {
            void onShareRoomLiveMessageReceived(CommonChatShareLiveRoomMessage message);
        }

        interface IOnQueryRoomModeRspReceivedListener {
            /**
             * The reply holds a result code, room id, current mode, timestamp, and the modes and
             * mode statuses on offer.
             */
            void OnQueryRoomModeRspReceived(CommonChatQueryRoomModeRsp rsp);
        }

        interface IBulletMessageReceivedListener {
            void onBulletMessageReceived(CommonChatBullet bullet);
        }

        interface ICustomMessageReceivedListener {
            void onCustomMessageReceived(CustomMessage message);
        }

        interface IDiyMessageReceivedListener {
            void onDiyMessageReceived(CommonDiyMessage message);
        }

        interface IWelComeMessageReceivedListener {
            void onWelComeMessageReceived(CommonWelcomeUserMessage message);
        }

        /**
         * Declares no method, so a listener registered with this type gets no callback defined
         * here.
         */
        interface IGuardianRankChangeMessageReceivedListener {}

        /**
         * Declares no method, like the guardian listener above.
         */
        interface ITrafficCardUpdateMessageListener {}
    }
}
