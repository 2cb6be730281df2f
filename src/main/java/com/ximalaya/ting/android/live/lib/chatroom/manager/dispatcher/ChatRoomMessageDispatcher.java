/*
 * Routes parsed live-room system messages to four caller-supplied listener lists, choosing the
 * route by the message's numeric type code. dispatchSystemMessage switches on mType and checks
 * that mParsedData is the payload class that type expects. It then hands the payload to a private
 * notify or dispatch method, which returns early when its target list is null and otherwise calls
 * one callback on every listener in list order. The setters store the caller's lists by reference,
 * so changes the caller later makes to a list are seen by the next dispatch. Admin add and remove
 * messages aimed at the current user are turned into two built messages: a user info update and a
 * room notice.
 */
package com.ximalaya.ting.android.live.lib.chatroom.manager.dispatcher;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatSystemMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonCharmValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAdminUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnchorVerifyWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnswerQuestionMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAvatarDecorateUpdateValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBillboardMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCategoryChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCloseMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomComboBigGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCompleteWishListMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCoverChangeMessage;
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
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomTitleUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomToastMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomTopicUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonCouponShowViewStatusMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGetNewCouponMsg;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoShoppingMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsInfoChangedMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsOrderChangedMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.RadioGuardianJoinSuccessMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

/**
 * 直播间消息中转分发类
 */
public class ChatRoomMessageDispatcher {

    /**
     * Tag passed to XmLogger2.log when an admin add or remove message names a uid other than the
     * current user's.
     */
    private static final String LOG_TAG = "com.ximalaya.ting.android.live.lib.chatroom.manager.a.a";
    /**
     * Fixed notice text used when the current user is made an admin (type 5); it is sent through
     * notifyRoomNotice, so only chat listeners see it.
     */
    private static final String ADMIN_ADD_NOTICE = "你被主播设置为管理员啦~可以发布图片和话题咯，点击用户头像还可以对其禁言，来做主播的小助手吧！";
    /**
     * Fixed notice text for the removal case (type 6), delivered the same way as the add text.
     */
    private static final String ADMIN_REMOVE_NOTICE = "你已被主播从管理员列表移除";

    /**
     * Target of chat-area events: room notices, warnings, game rule updates, cover changes, online
     * status and noble club updates. While null, all of these are dropped without error.
     */
    private List<IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener> chatListeners;
    /**
     * Receives only the red packet over event from type 12; while null that event is dropped.
     */
    private List<IRmMessageDispatcherManager.IRmMessageReceivedListener.IRedPacketMessageReceivedListener> redPacketListeners;
    /**
     * Receives most event kinds, including room status, mic, rank, goods, coupon, question and
     * invite-mic messages; while null all of them are dropped.
     */
    private List<IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener> systemListeners;
    /**
     * Receives refresh-style events: fans club, title, balance, skin, love value and user info
     * updates, including the user info message built by handleAdminUpdate.
     */
    private List<IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener> updateListeners;

    /**
     * Keeps the given list object itself rather than a copy; passing null switches off delivery of
     * every chat-area event.
     */
    public void setChatListeners(List<IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener> chatListeners) {
        this.chatListeners = chatListeners;
    }

    public void setRedPacketListeners(List<IRmMessageDispatcherManager.IRmMessageReceivedListener.IRedPacketMessageReceivedListener> redPacketListeners) {
        this.redPacketListeners = redPacketListeners;
    }

    /**
     * Same reference semantics as the other setters; this list feeds most case branches, so
     * leaving it null silences most message types.
     */
    public void setSystemListeners(List<IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener> systemListeners) {
        this.systemListeners = systemListeners;
    }

    public void setUpdateListeners(List<IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener> updateListeners) {
        this.updateListeners = updateListeners;
    }

    /**
     * Type 15 carries no payload this class reads, so each system listener is only signalled, with
     * no argument.
     */
    private void dispatchOperationChange() {
        if (systemListeners == null) {
            return;
        }

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onOperationChangeMessageReceived();
        }
    }

    /**
     * Type 10 path. The null check here repeats the one in notifyFansRankUpdate, which also drops
     * a message whose topFansList is empty, so a rank update with no fans never reaches listeners.
     */
    private void dispatchFansRankUpdate(CommonChatRoomFansRankMessage message){
        if (message == null) {
            return;
        }

        notifyFansRankUpdate(message);
    }

    /**
     * Type 31 path: same payload class as type 10, but it ends in onWeekRankUpdateMessageReceived
     * instead. The type code, not the payload class, decides which callback fires.
     */
    private void dispatchWeekRankUpdate(CommonChatRoomFansRankMessage message) {
        if (message == null) {
            return;
        }

        dispatchWeekRankChange(message);
    }

    /**
     * Public entry point; a null envelope is ignored. For most types the payload is forwarded only
     * if instanceof matches the expected class, and since instanceof is false for null, a missing
     * or mismatched payload is dropped silently. Types 15, 26, 29 and 603 never read mParsedData.
     * Unknown types reach default and do nothing. Case order has no effect apart from the
     * 33-to-605 fall-through.
     */
    public void dispatchSystemMessage(CommonChatSystemMessage msg) {
        if (msg == null) return;
        switch (msg.mType) {
            case 4:
                // Example: mType 4 with a CommonChatRoomStatusChangeMessage payload calls
                // onRoomStatusChangeMessageReceived on every system listener; mType 4 with any
                // other payload class does nothing.
                if (msg.mParsedData instanceof CommonChatRoomStatusChangeMessage) {
                    notifyRoomStatusChange((CommonChatRoomStatusChangeMessage) msg.mParsedData);
                }
                break;
            case 7:
                if (msg.mParsedData instanceof CommonChatRoomMicMessage) {
                    notifyMic((CommonChatRoomMicMessage) msg.mParsedData);
                }
                break;
            case 5:
                // Types 5 and 6 share one payload class and differ only in the isAdd flag, which
                // selects the add or remove notice text in handleAdminUpdate.
                if (msg.mParsedData instanceof  CommonChatRoomAdminUpdateMessage) {
                    handleAdminUpdate(true, (CommonChatRoomAdminUpdateMessage) msg.mParsedData);
                }
                break;
            case 6:
                if (msg.mParsedData instanceof  CommonChatRoomAdminUpdateMessage) {
                    handleAdminUpdate(false, (CommonChatRoomAdminUpdateMessage) msg.mParsedData);
                }
                break;
            case 13:
                if (msg.mParsedData instanceof CommonChatRoomTopicUpdateMessage) {
                    notifyTopicUpdate((CommonChatRoomTopicUpdateMessage) msg.mParsedData);
                }
                break;
            case 15:
                // No instanceof check, because dispatchOperationChange takes no payload.
                dispatchOperationChange();
                break;
            case 16:
                if (msg.mParsedData instanceof CommonChatRoomBillboardMessage) {
                    notifyBillboardChange((CommonChatRoomBillboardMessage) msg.mParsedData);
                }
                break;
            case 21:
                if (msg.mParsedData instanceof CommonChatRoomNoticeMessage) {
                    notifyRoomNotice((CommonChatRoomNoticeMessage) msg.mParsedData);
                }
                break;
            case 12:
                if (msg.mParsedData instanceof CommonChatRoomRedPacketOverMessage) {
                    notifyRedPacketOver((CommonChatRoomRedPacketOverMessage) msg.mParsedData);
                }
                break;
            case 10:
                // Both the instanceof test here and the checks in dispatchFansRankUpdate must pass
                // before listeners hear of the rank change.
                if (msg.mParsedData instanceof CommonChatRoomFansRankMessage) {
                    dispatchFansRankUpdate((CommonChatRoomFansRankMessage) msg.mParsedData);
                }
                break;
            case 8:
                if (msg.mParsedData instanceof CommonChatRoomWarningMessage) {
                    // The chat id comes from the envelope's mChatId, not from the payload, and is
                    // passed with the warning to every chat listener.
                    notifyWarning(msg.mChatId, (CommonChatRoomWarningMessage) msg.mParsedData);
                }
                break;
            case 9:
                if (msg.mParsedData instanceof CommonChatRoomLoveValueChangeMessage) {
                    notifyLoveValueChange((CommonChatRoomLoveValueChangeMessage) msg.mParsedData);
                }
                break;
            case 22:
                if (msg.mParsedData instanceof CommonChatRoomFansClubUpdateMessage) {
                    // Type 22 forwards the server's fans club payload, whereas type 603 below
                    // builds its own.
                    notifyFansClubUpdate((CommonChatRoomFansClubUpdateMessage) msg.mParsedData);
                }
                break;
            case 23:
                if (msg.mParsedData instanceof CommonChatRoomNobleClubUpdateMessage) {
                    notifyNobleClubUpdate((CommonChatRoomNobleClubUpdateMessage) msg.mParsedData);
                }
                break;
            case 17:
                if (msg.mParsedData instanceof CommonChatRoomSkinUpdateMessage) {
                    notifySkinUpdate((CommonChatRoomSkinUpdateMessage) msg.mParsedData);
                }
                break;
            case 26:
                // Type 26 passes no data; update listeners are only told that balance info
                // changed.
                notifyBalanceInfoUpdate();
                break;
            case 30:
                if (msg.mParsedData instanceof CommonChatRoomGuardianRankMessage) {
                    notifyGuardianRankChange((CommonChatRoomGuardianRankMessage)msg.mParsedData);
                }
                break;
            case 31:
                if (msg.mParsedData instanceof CommonChatRoomFansRankMessage) {
                    // Same payload class as case 10 but routed to the week-rank callback.
                    dispatchWeekRankUpdate((CommonChatRoomFansRankMessage)msg.mParsedData);
                }
                break;
            case 32:
                if (msg.mParsedData instanceof CommonChatRoomCompleteWishListMessage) {
                    notifyCompleteWishList((CommonChatRoomCompleteWishListMessage)msg.mParsedData);
                }
                break;
            case 33:
                if(msg.mParsedData instanceof CommonChatRoomAnchorVerifyWarningMessage) {
                    notifyAnchorVerifyWarning((CommonChatRoomAnchorVerifyWarningMessage) msg.mParsedData);
                }
                // no break: falls through to the invite-mic check
            case 605:
                // Reached for type 605 and, by fall-through, for type 33 after the anchor verify
                // check. In both cases only this instanceof test decides whether notifyInviteMic
                // runs.
                if (msg.mParsedData instanceof CommonChatRoomInviteMicMessage) {
                    notifyInviteMic((CommonChatRoomInviteMicMessage) msg.mParsedData);
                }
                break;
            case 34:
                if (msg.mParsedData instanceof CommonChatRoomOnlineUserListChangeMessage) {
                    notifyOnlineUserListChange((CommonChatRoomOnlineUserListChangeMessage) msg.mParsedData);
                }
                break;
            case 35:
                if (msg.mParsedData instanceof CommonGoodsInfoChangedMessage) {
                    notifyGoodsInfoChanged((CommonGoodsInfoChangedMessage)msg.mParsedData);
                }
                break;
            case 36:
                if (msg.mParsedData instanceof CommonGoodsOrderChangedMessage) {
                    notifyGoodsOrderChanged((CommonGoodsOrderChangedMessage)msg.mParsedData);
                }
                break;
            case 37:
                if (msg.mParsedData instanceof CommonGoShoppingMessage) {
                    notifyGoShopping((CommonGoShoppingMessage)msg.mParsedData);
                }
                break;
            case 38:
                if (msg.mParsedData instanceof CommonCouponShowViewStatusMsg) {
                    notifyCouponViewStatus((CommonCouponShowViewStatusMsg) msg.mParsedData);
                }
                break;
            case 39:
                if (msg.mParsedData instanceof CommonGetNewCouponMsg) {
                    notifyNewCoupon((CommonGetNewCouponMsg) msg.mParsedData);
                }
                break;
            case 20001:
                if (msg.mParsedData instanceof CommonCharmValueMessage) {
                    notifyCharmValue((CommonCharmValueMessage) msg.mParsedData);
                }
                break;
            case 46:
                if (msg.mParsedData instanceof CommonChatRoomAvatarDecorateUpdateValueMessage) {
                    notifyAvatarDecorateValue((CommonChatRoomAvatarDecorateUpdateValueMessage) msg.mParsedData);
                }
                break;
            case 29:
                // Type 29 ignores the payload; system listeners are only asked to query traffic
                // card info.
                dispatchQueryTrafficCardInfo();
                break;
            case 28:
                if (msg.mParsedData instanceof CommonChatRoomBigSvgMessage) {
                    notifyBigSvg((CommonChatRoomBigSvgMessage) msg.mParsedData);
                }
                break;
            case 602:
                if (msg.mParsedData instanceof CommonChatRoomCloseMessage) {
                    notifyRoomClose((CommonChatRoomCloseMessage) msg.mParsedData);
                }
                break;
            case 600:
                if (msg.mParsedData instanceof CommonChatRoomRuleInfoUpdateMessage) {
                    // As with type 8, the envelope's mChatId travels with the payload to chat
                    // listeners.
                    notifyRuleInfoUpdate(msg.mChatId, (CommonChatRoomRuleInfoUpdateMessage) msg.mParsedData);
                }
                break;
            case 601:
                if (msg.mParsedData instanceof CommonChatRoomTitleUpdateMessage) {
                    // Goes through dispatchTitleUpdate, whose null check duplicates the one in
                    // notifyTitleUpdate; the empty-title filter lives in the latter.
                    dispatchTitleUpdate((CommonChatRoomTitleUpdateMessage) msg.mParsedData);
                }
                break;
            case 603:
                // Type 603 ignores mParsedData and builds a fresh fans club message with only
                // needUpdateClubInfo set to true, leaving other fields at their defaults. It is
                // never null, so it always passes the null check in notifyFansClubUpdate.
                CommonChatRoomFansClubUpdateMessage sliceMsg = new CommonChatRoomFansClubUpdateMessage();
                sliceMsg.needUpdateClubInfo = true;
                notifyFansClubUpdate(sliceMsg);
                break;
            case 604:
                if (msg.mParsedData instanceof RadioGuardianJoinSuccessMessage) {
                    notifyGuardianJoinSuccess((RadioGuardianJoinSuccessMessage) msg.mParsedData);
                }
                break;
            case 25:
                if (msg.mParsedData instanceof CommonChatRoomComboBigGiftMessage) {
                    notifyComboBigGift((CommonChatRoomComboBigGiftMessage) msg.mParsedData);
                }
                break;
            case 24:
                if (msg.mParsedData instanceof CommonChatRoomToastMessage) {
                    notifyToast((CommonChatRoomToastMessage) msg.mParsedData);
                }
                break;
            case 606:
                if (msg.mParsedData instanceof CommonChatRoomCategoryChangeMessage) {
                    notifyRoomCategoryChange((CommonChatRoomCategoryChangeMessage) msg.mParsedData);
                }
                break;
            case 607:
                if (msg.mParsedData instanceof CommonChatRoomAnswerQuestionMessage) {
                    notifyAnswerQuestion((CommonChatRoomAnswerQuestionMessage) msg.mParsedData);
                }
                break;
            case 608:
                if (msg.mParsedData instanceof CommonChatRoomQuestionSwitchMessage) {
                    notifyQuestionSwitch((CommonChatRoomQuestionSwitchMessage) msg.mParsedData);
                }
                break;

            case 609:
                if (msg.mParsedData instanceof CommonChatRoomCoverChangeMessage) {
                    notifyRoomCoverChange((CommonChatRoomCoverChangeMessage) msg.mParsedData);
                }
                break;

            case 2:
                if (msg.mParsedData instanceof CommonChatRoomOnlineStatusMessage) {
                    // Online status goes to chat listeners, not system listeners, unlike most
                    // other status-style events.
                    notifyOnlineStatus((CommonChatRoomOnlineStatusMessage) msg.mParsedData);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 通知当前房间封面更改
     */
    private void notifyRoomCoverChange(CommonChatRoomCoverChangeMessage message) {
        // Three early exits: null message, no chat listeners, or a null or zero-length url, as
        // TextUtils.isEmpty treats both alike. Listeners get only the url string, not the message
        // object.
        if (message == null) return;

        if (chatListeners == null) return;

        if(TextUtils.isEmpty(message.url)) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener listener : chatListeners) {
            listener.onRoomCoverChangeMessageReceived(message.url);
        }
    }

    /**
     * 通知当前成员被邀请上麦
     */
    private void notifyInviteMic(CommonChatRoomInviteMicMessage message) {
        // Reached from type 605 and, via the fall-through, from type 33. Note the callback name is
        // spelled onInviteMicMessageRecived on the listener interface.
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onInviteMicMessageRecived(message);
        }

    }

    /**
     * 通知当前在线用户发生变化
     */
    private void notifyOnlineUserListChange(CommonChatRoomOnlineUserListChangeMessage message) {
        // Type 34 handler; forwards the whole message to every system listener.
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onOnlineUserListChangeMessageReceived(message);
        }
    }

    /**
     * Type 606 handler; skipped on null message or null system list.
     */
    private void notifyRoomCategoryChange(CommonChatRoomCategoryChangeMessage message) {
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onRoomCategoryChangeMessageReceived(message);
        }
    }

    /**
     * Type 607 handler; forwards the whole message unchanged.
     */
    private void notifyAnswerQuestion(CommonChatRoomAnswerQuestionMessage message) {
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onAnswerQuestionMessageReceived(message);
        }
    }

    /**
     * Type 608 handler; same null handling as the answer-question path.
     */
    private void notifyQuestionSwitch(CommonChatRoomQuestionSwitchMessage message) {
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onQuestionSwitchMessageReceived(message);
        }
    }

    /**
     * 通知在线状态更改
     */
    private void notifyOnlineStatus(CommonChatRoomOnlineStatusMessage message) {
        // Type 2 handler; chat listeners receive the full message.
        if (message == null) return;

        if (chatListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener listener : chatListeners) {
            listener.onChatRoomOnlineStatusMessageReceived(message);
        }
    }

    /**
     * 通知当前房间的状态发生更改
     */
    private void notifyRoomStatusChange(CommonChatRoomStatusChangeMessage message) {
        // Type 4 handler; forwards the message to every system listener.
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onRoomStatusChangeMessageReceived(message);
        }
    }

    /**
     * Acts only when the message targets the logged-in user. It first sends a user info update
     * carrying the target uid to update listeners, then a room notice with the fixed add or remove
     * text to chat listeners. Any other target is only logged, so no listener hears of admin
     * changes to other users.
     */
    private void handleAdminUpdate(boolean isAdd, CommonChatRoomAdminUpdateMessage adminUpdateMessage) {
        if(adminUpdateMessage == null) return;

        // The uid must be positive and equal to toUid. Example: getUid() returns 0 and toUid is 0;
        // the first test fails, so the message is logged rather than treated as aimed at this
        // user. With getUid() 42 and toUid 42 both notifications are sent.
        if(UserInfoMannage.getUid() > 0 && UserInfoMannage.getUid() == adminUpdateMessage.toUid) {
            // Only mUid is filled in; other fields keep their defaults, so listeners should treat
            // this as a signal to reload the user's info.
            CommonChatUserInfoUpdateMessage userInfoMessage = new CommonChatUserInfoUpdateMessage();
            userInfoMessage.mUid = adminUpdateMessage.toUid;
            notifyUserInfoUpdate(userInfoMessage);

            // The notice is built here and never comes from the server; it reaches chat listeners
            // through the same path as type 21 notices.
            CommonChatRoomNoticeMessage noticeMessage = new CommonChatRoomNoticeMessage();
            if(isAdd) {
                noticeMessage.text = ADMIN_ADD_NOTICE;
            }
            else {
                noticeMessage.text = ADMIN_REMOVE_NOTICE;
            }
            notifyRoomNotice(noticeMessage);
        }
        else {
            // The log line reads getUid() again, so it records the value at logging time.
            XmLogger2.log(LOG_TAG, "handleAddOrRemoveAdminMessage error，UserInfoManage.getUid() = " + UserInfoMannage.getUid()
                    + ", adminUpdateMessage.toUid = " + adminUpdateMessage.toUid);
        }
    }

    /**
     * Has no null check of its own; the instanceof test in dispatchSystemMessage already excludes
     * null before this runs from type 12.
     */
    private void notifyRedPacketOver(CommonChatRoomRedPacketOverMessage message) {
        if (redPacketListeners == null) return;
        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IRedPacketMessageReceivedListener listener : redPacketListeners) {
            listener.onRedPacketOverMessageReceived(message);
        }
    }

    /**
     * Like notifyRedPacketOver, it relies on the caller's instanceof test for non-null input and
     * checks only the listener list.
     */
    private void notifyMic(CommonChatRoomMicMessage message) {
        if (systemListeners == null) return;
        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onMicMessageReceived(message);
        }
    }

    /**
     * Type 13 handler; no message null check, same reliance on the caller's instanceof test.
     */
    private void notifyTopicUpdate(CommonChatRoomTopicUpdateMessage message) {
        if (systemListeners == null) return;
        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onTopicUpdateMessageReceived(message);
        }
    }

    /**
     * Type 16 handler; forwards the billboard message to system listeners.
     */
    private void notifyBillboardChange(CommonChatRoomBillboardMessage message) {
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onBillBoardChangeMessageReceived(message);
        }
    }

    /**
     * Type 24 handler; forwards the toast message to system listeners.
     */
    private void notifyToast(CommonChatRoomToastMessage message) {
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onRoomToastMessageReceived(message);
        }
    }

    /**
     * Type 25 handler; only the listener list is checked.
     */
    private void notifyComboBigGift(CommonChatRoomComboBigGiftMessage message) {
        if (systemListeners == null) return;
        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onComboBigGiftMessageReceived(message);
        }
    }

    /**
     * Type 604 handler; only the listener list is checked.
     */
    private void notifyGuardianJoinSuccess(RadioGuardianJoinSuccessMessage message) {
        if (systemListeners == null) return;
        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onJoinGuardianSuccessMessage(message);
        }
    }

    /**
     * Reached from type 22 with the server payload and from type 603 with a built message. Both
     * paths go to update listeners.
     */
    private void notifyFansClubUpdate(CommonChatRoomFansClubUpdateMessage message) {
        if (message == null) return;

        if (updateListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener listener : updateListeners) {
            listener.onFansClubUpdateMessageReceived(message);
        }
    }

    /**
     * Reached from type 21 and from handleAdminUpdate; chat listeners cannot tell the two sources
     * apart by this call.
     */
    private void notifyRoomNotice(CommonChatRoomNoticeMessage message) {
        if (message == null) return;

        if (chatListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener listener : chatListeners) {
            listener.onRoomNoticeMessageReceived(message);
        }
    }

    /**
     * Type 600 handler; passes the envelope chat id together with the rule payload.
     */
    private void notifyRuleInfoUpdate(long chatId, CommonChatRoomRuleInfoUpdateMessage message) {
        if (message == null) {
            return;
        }

        if (chatListeners == null) {
            return;
        }

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener listener : chatListeners) {
            listener.onRoomGameRulesUpdateMessageReceived(chatId, message);
        }
    }

    /**
     * Drops a message whose title is null or zero-length; listeners receive only the title string.
     */
    private void notifyTitleUpdate(CommonChatRoomTitleUpdateMessage message) {
        if (message == null || TextUtils.isEmpty(message.title)) {
            return;
        }

        if (updateListeners == null) {
            return;
        }

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener listener : updateListeners) {
            listener.onTitleUpdateReceived(message.title);
        }
    }
    /**
     * Requires a non-null message with a non-empty topFansList, as ToolUtil.isEmptyCollects
     * decides, before any system listener is called.
     */
    private void notifyFansRankUpdate(CommonChatRoomFansRankMessage message) {
        if (message == null) return;

        if (ToolUtil.isEmptyCollects(message.topFansList)) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onFansRankUpdateMessageReceived(message);
        }
    }

    /**
     * Takes no argument because type 26 carries nothing this class reads.
     */
    private void notifyBalanceInfoUpdate() {
        if (updateListeners == null) {
            return;
        }

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener listener : updateListeners) {
            listener.onBalanceInfoUpdateReceived();
        }
    }

    /**
     * Type 17 handler; no message null check, relying on the caller's instanceof test.
     */
    private void notifySkinUpdate(CommonChatRoomSkinUpdateMessage message) {
        if (updateListeners == null) {
            return;
        }

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener listener : updateListeners) {
            listener.onRoomSkinUpdateReceived(message);
        }
    }

    /**
     * Type 28 handler; same reliance on the caller's instanceof test.
     */
    private void notifyBigSvg(CommonChatRoomBigSvgMessage message) {
        if (systemListeners == null) {
            return;
        }

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onBigSvgMessageReceived(message);
        }
    }

    /**
     * Type 602 handler; listeners get only message.reason, not the whole close message.
     */
    private void notifyRoomClose(CommonChatRoomCloseMessage message) {
        if (message == null) {
            return;
        }

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onRoomCloseMessageReceived(message.reason);
        }
    }

    /**
     * Drops warnings that are null or whose txt is null or zero-length, then forwards chat id and
     * the whole message.
     */
    private void notifyWarning(long chatId, CommonChatRoomWarningMessage warningMessage) {
        if (warningMessage == null || TextUtils.isEmpty(warningMessage.txt)) {
            return;
        }

        if (chatListeners == null) {
            return;
        }

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener listener : chatListeners) {
            listener.onWarningMessageReceived(chatId, warningMessage);
        }
    }

    /**
     * Type 9 handler; the update callback it calls is onEntHallRoomLoveValueUpdateReceived.
     */
    private void notifyLoveValueChange(CommonChatRoomLoveValueChangeMessage message) {
        if (message == null) {
            return;
        }

        if (updateListeners == null) {
            return;
        }

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener listener : updateListeners) {
            listener.onEntHallRoomLoveValueUpdateReceived(message);
        }
    }

    /**
     * Type 23 handler. Noble club updates go to chat listeners, while fans club updates go to
     * update listeners.
     */
    private void notifyNobleClubUpdate(CommonChatRoomNobleClubUpdateMessage message) {
        if (message == null) {
            return;
        }

        if (chatListeners == null) {
            return;
        }

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnChatMessageReceivedListener listener : chatListeners) {
            listener.onChatRoomNobleClubUpdateMessageReceived(message);
        }
    }

    /**
     * Called in this class only from handleAdminUpdate, with a message holding just the target
     * uid.
     */
    private void notifyUserInfoUpdate(CommonChatUserInfoUpdateMessage message) {
        if (message == null) return;

        if (updateListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnUpdateMessageReceivedListener listener : updateListeners) {
            listener.onUserInfoUpdateReceived(message);
        }
    }

    /**
     * Type 30 handler; forwards the guardian rank message unchanged.
     */
    private void notifyGuardianRankChange(CommonChatRoomGuardianRankMessage message) {
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onGuardianRankChangeMessageReceived(message);
        }
    }

    /**
     * Type 32 handler; forwards the wish list message unchanged.
     */
    private void notifyCompleteWishList(CommonChatRoomCompleteWishListMessage message) {
        if (message == null) return;

        if (systemListeners == null) return;

        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onCompleteWishListMessageReceived(message);
        }
    }

    /**
     * Type 33 handler; after it returns, the switch continues into the invite-mic check.
     */
    private void notifyAnchorVerifyWarning(CommonChatRoomAnchorVerifyWarningMessage message) {
        if(message == null) return;

        if(systemListeners == null) return;

        for(IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onAnchorVerifyWarningMessageReceived(message);
        }
    }

    /**
     * Type 35 handler; forwards to system listeners.
     */
    private void notifyGoodsInfoChanged(CommonGoodsInfoChangedMessage message) {
        if(message == null) return;

        if(systemListeners == null) return;

        for(IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onGoodsInfoChangedMessageReceived(message);
        }
    }

    /**
     * Type 36 handler; forwards to system listeners.
     */
    private void notifyGoodsOrderChanged(CommonGoodsOrderChangedMessage message) {
        if(message == null) return;

        if(systemListeners == null) return;

        for(IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onGoodsOrderChangedMessageReceived(message);
        }
    }

    /**
     * Type 37 handler; forwards to system listeners.
     */
    private void notifyGoShopping(CommonGoShoppingMessage message) {
        if(message == null) return;

        if(systemListeners == null) return;

        for(IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onGoShoppingMessageReceived(message);
        }
    }

    /**
     * Type 38 handler; the listener callback is onGetCouponViewStatusChangeMsg.
     */
    private void notifyCouponViewStatus(CommonCouponShowViewStatusMsg msg) {
        if(msg == null) return;

        if(systemListeners == null) return;

        for(IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onGetCouponViewStatusChangeMsg(msg);
        }
    }

    /**
     * Type 39 handler; the listener callback is onGetNewLiveCouponMsg.
     */
    private void notifyNewCoupon(CommonGetNewCouponMsg msg) {
        if(msg == null) return;

        if(systemListeners == null) return;

        for(IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onGetNewLiveCouponMsg(msg);
        }
    }

    /**
     * Type 20001 handler; forwards the charm value message to system listeners.
     */
    private void notifyCharmValue(CommonCharmValueMessage message) {
        if(message==null)return;

        if(systemListeners == null) return;

        for(IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onReceiveCharmValueMsg(message);
        }
    }

    /**
     * Type 46 handler; forwards the avatar decoration message to system listeners.
     */
    private void notifyAvatarDecorateValue(CommonChatRoomAvatarDecorateUpdateValueMessage message) {
        if(message==null)return;

        if(systemListeners == null) return;

        for(IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onReceiveAvatarDecorateValueMsg(message);
        }
    }

    /**
     * Signals each system listener with no argument; type 29 supplies no data.
     */
    private void dispatchQueryTrafficCardInfo(){
        if (systemListeners == null) return;
        for (IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners) {
            listener.onQueryTrafficCardInfoMessageReceived();
        }
    }

    /**
     * Only adds a null check ahead of notifyTitleUpdate, which repeats it and also filters empty
     * titles.
     */
    private void dispatchTitleUpdate(CommonChatRoomTitleUpdateMessage message) {
        if (message == null) {
            return;
        }

        notifyTitleUpdate(message);
    }

    /**
     * Same empty topFansList filter as notifyFansRankUpdate, but it calls the week-rank callback.
     * Changing either filter alone would make types 10 and 31 treat empty lists differently.
     */
    private void dispatchWeekRankChange(CommonChatRoomFansRankMessage message) {
        if(message == null || ToolUtil.isEmptyCollects(message.topFansList)){
            return;
        }
        if(systemListeners == null) return;

        for(IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener listener : systemListeners){
            listener.onWeekRankUpdateMessageReceived(message);
        }
    }
}
