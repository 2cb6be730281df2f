/*
 * Gives a minimized or virtual live room a default view that implements IVirtualRoomView without a
 * real screen. The host uid and room id are read from the wrapped IVirtualRoom, the activity is
 * taken from the application's main activity, and the other getters return fixed defaults. Almost
 * every chat-room callback is empty, so those messages are dropped. The one callback with behavior
 * is the room-status handler: when the room reports status 1, it tears down every virtual room and
 * the floating room window.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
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
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatShareLiveRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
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
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;

import java.util.List;

/**
 * The class is public and non-final, and it exposes the room through a protected field. A subclass
 * can therefore override only the callbacks it cares about and inherit empty handling for the
 * rest.
 */
public class VirtualRoomViewAdapter implements IVirtualRoomView {

    /**
     * May be null. getHostUid and getRoomId check it on every call and fall back to 0, so the
     * field can be left null or cleared without causing a NullPointerException in those two
     * getters.
     */
    protected IVirtualRoom virtualRoom;


    /**
     * Stores the given room reference as passed. A null argument is accepted and only makes the id
     * getters return 0.
     */
    public VirtualRoomViewAdapter(IVirtualRoom virtualRoom){
        this.virtualRoom = virtualRoom;
    }

    /**
     * Returns a fixed 0 whatever the wrapped room holds. getBusinessId and getChatId below
     * likewise return 0 and do not read virtualRoom, so code that keys on these values always sees
     * 0 from this adapter.
     */
    @Override
    public int getPlaySource() {
        return 0;
    }

    @Override
    public int getBusinessId() {
        return 0;
    }

    /**
     * Fixed false, so callers that branch on this flag always take the non-visitor path for this
     * view.
     */
    @Override
    public boolean isAnchorVisitor() {
        return false;
    }

    @Override
    public long getChatId() {
        return 0;
    }

    /**
     * Uses the application-wide main activity rather than an activity owned by this view. A null
     * main activity passes through the cast as null. An activity that is not a FragmentActivity
     * makes the cast throw ClassCastException.
     */
    @Override
    public FragmentActivity getActivity() {
        return (FragmentActivity) BaseApplication.getMainActivity();
    }

    /**
     * Always true, so callers that gate UI updates on this check never skip work for this adapter.
     * Because most callbacks are empty, little UI work actually follows.
     */
    @Override
    public boolean canUpdateUi() {
        return true;
    }

    /**
     * Does nothing because this adapter owns no fragment, so a request to finish leaves the room
     * and the floating window open.
     */
    @Override
    public void finishFragment() {

    }

    /**
     * Returns null rather than a Lifecycle. Any caller that adds observers or reads state from the
     * result has to check for null first.
     */
    @Override
    public Lifecycle getLifecycle() {
        return null;
    }


    /**
     * From here on, callbacks with empty bodies drop their message with no side effect; a subclass
     * must override one to react to that event.
     */
    @Override
    public void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage message) {

    }

    @Override
    public void onReceiveSpecialGiftMessage(CommonSpecialGiftMessage giftMessage) {

    }

    @Override
    public void onReceiveShareRoomLiveMessage(CommonChatShareLiveRoomMessage shareMessage) {

    }

    @Override
    public void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage getRedPacketMessage) {

    }

    @Override
    public void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage redPacketOverMessage) {

    }

    /**
     * The new cover path is ignored; no cover state is stored here.
     */
    @Override
    public void onReceivedRoomCoverChangeMessage(String coverPath) {

    }

    /**
     * Empty, so a room-close text message alone closes nothing in this adapter; teardown happens
     * only through onReceiveRoomStatusChangeMessage when the status is 1.
     */
    @Override
    public void onReceiveRoomCloseMessage(String message) {

    }


    @Override
    public void onReceiveGiftBoxMessage(CommonChatGiftBoxMessage giftBoxMessage) {

    }

    @Override
    public void onReceiveDiyMessage(CommonDiyMessage message) {

    }

    @Override
    public void onReceiveRedPacketMessage(CommonChatRedPacketMessage redPacketMessage) {

    }

    @Override
    public void addGetRedPacketNoticeMessage(CommonChatGetRedPacketMessage message) {

    }

    /**
     * Both showGiftPanel overloads are no-ops, so a gift panel request made while the room is
     * minimized shows nothing.
     */
    @Override
    public void showGiftPanel(long anchorUid) {

    }

    @Override
    public void showGiftPanel() {

    }

    @Override
    public void addRedPacketNoticeMessage(CommonChatRedPacketMessage message) {

    }

    @Override
    public void onReceiveMyInfoUpdateMessage() {

    }

    @Override
    public void onReceiveBalanceInfoUpdateMessage() {

    }

    @Override
    public void onReceiveQueryTrafficCardInfoMessage() {

    }

    @Override
    public void onReceivedAnsweringOrEndQuestionMessage(CommonChatRoomAnswerQuestionMessage commonChatRoomAnswerQuestionMessage) {

    }

    @Override
    public void onReceivedRoomCategoryChangeMessage(CommonChatRoomCategoryChangeMessage message) {

    }

    @Override
    public void onReceivedTopicUpdateMessage(CommonChatRoomTopicUpdateMessage message) {

    }

    @Override
    public void addTimeRedPacketNoticeMessage(CommonChatTimedRedPacketMessage message) {

    }

    @Override
    public void onOperationTabChangeMessageReceived() {

    }

    @Override
    public void onReceiveVersionUpdateMessage(String versionUpdateMessage) {

    }

    @Override
    public void onReceiveFloatScreenMessage(CommonFloatScreenMessage message) {

    }

    @Override
    public void onReceiveWeekRankChangeMessage(CommonChatRoomFansRankMessage message) {

    }

    @Override
    public void onReceiveComboBigGiftMessage(CommonChatRoomComboBigGiftMessage message) {

    }

    @Override
    public void onReceiveFansRankMessage(CommonChatRoomFansRankMessage fansRankMessage) {

    }

    @Override
    public void onReceivedFansClubUpdateMessage(CommonChatRoomFansClubUpdateMessage fansClubUpdateMessage) {

    }

    @Override
    public void onReceivedMicMessage(CommonChatRoomMicMessage micMessage) {

    }

    @Override
    public void onReceivedOnlineUserListChangeMessage(CommonChatRoomOnlineUserListChangeMessage changeMessage) {

    }

    @Override
    public void onReceiveInviteMicMessage(CommonChatRoomInviteMicMessage inviteMicMessage) {

    }

    @Override
    public void onReceiveOnlineStatusMessage(CommonChatRoomOnlineStatusMessage onlineStatusMessage) {

    }

    @Override
    public void onReceiveBigSvgMessage(CommonChatRoomBigSvgMessage bigSvgMessage) {

    }

    @Override
    public void onReceiveRoomToastMessageReceived(CommonChatRoomToastMessage toastMessage) {

    }

    @Override
    public void onReceiveJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message) {

    }

    @Override
    public void onReceiveGuardianRankChangeMessage(CommonChatRoomGuardianRankMessage message) {

    }

    @Override
    public void onReceiveAvatarDecorateValueMsg(CommonChatRoomAvatarDecorateUpdateValueMessage message) {

    }

    /**
     * Incoming audience and anchor chat lines are not collected, because this adapter keeps no
     * message list.
     */
    @Override
    public void addAudienceMessage(CommonChatAudienceMessage audienceMessage) {

    }

    @Override
    public void addChatAnchorMessage(CommonChatAnchorMessage commonChatAnchorMessage) {

    }

    @Override
    public void addWarningMessage(long toUid, CommonChatRoomWarningMessage warningMessage) {

    }

    /**
     * History and cache batches arrive as lists and are discarded whole, including empty or null
     * lists, since the body never reads the argument.
     */
    @Override
    public void onReceiveHistoryMessage(List<CommonChatMessage> commonChatMessages) {

    }

    @Override
    public void onReceiveRoomCustomMessage(CustomMessage message) {

    }

    @Override
    public void onReceiveGoodsOrderChangedMessage(CommonGoodsOrderChangedMessage orderChangedMessage) {

    }

    @Override
    public void onReceiveGoShoppingMessage(CommonGoShoppingMessage goShoppingMessage) {

    }

    @Override
    public void onReceiveGoodsInfoChangedMessage(CommonGoodsInfoChangedMessage infoChangedMessage) {

    }

    /**
     * The join outcome is ignored either way, so a failed join triggers no retry or teardown from
     * this adapter.
     */
    @Override
    public void onChatRoomJoinResult(boolean isSuccess) {

    }

    @Override
    public void onReceiveCacheMessage(List<CommonChatMessage> messages) {

    }

    @Override
    public void onReceiveWelComeUserMessage(CommonWelcomeUserMessage commonWelcomeUserMessage) {

    }

    /**
     * The three send-state callbacks (sending, success, failure) are all no-ops, so no pending or
     * failed message state is kept here.
     */
    @Override
    public void onSendingMessage(CommonChatMessage message) {

    }

    @Override
    public void onSendMessageSuccess(CommonChatMessage message) {

    }

    @Override
    public void onSendMessageFailed(CommonChatMessage message) {

    }

    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message) {

    }

    @Override
    public void onReceiveAudienceMessageReceived(CommonChatAudienceMessage audienceMessage) {

    }

    @Override
    public void addRoomGameRulesUpdateMessage(long id, CommonChatRoomRuleInfoUpdateMessage updateMessage) {

    }

    @Override
    public void onReceiveGiftMessage(CommonChatGiftMessage giftMessage) {

    }

    @Override
    public void onReceiveGiftComboOverMessage(CommonChatGiftComboOverMessage giftMessage) {

    }

    @Override
    public void onReceiveGameRulesUpdateMessage(String updateGameRuleResultMsg) {

    }

    @Override
    public void onReceiveTitleUpdateMessage(String updateTitleResultMsg) {

    }

    @Override
    public void onReceivedQuestionSwitchMessage(CommonChatRoomQuestionSwitchMessage commonChatRoomQuestionSwitchMessage) {

    }

    @Override
    public void onReceiveChatMessage(CommonChatMessage commonChatMessage) {

    }

    /**
     * The only message callback with behavior. Nothing happens for a null message or for any
     * status other than 1. For example, status 0 or 2 is ignored, while status 1 runs the three
     * teardown steps below in order.
     */
    @Override
    public void onReceiveRoomStatusChangeMessage(CommonChatRoomStatusChangeMessage statusChangeMessage) {
        // The null check comes before the field read, so a null message cannot throw here.
        if(statusChangeMessage!=null && statusChangeMessage.status ==1){
            // Shows the room-closed text through showDebugFailToast before any teardown starts.
            CustomToast.showDebugFailToast("房间已关闭");
            // Acts on the VirtualRoomManager singleton and exits every virtual room it manages,
            // not only the room wrapped by this adapter.
            VirtualRoomManager.getInstance().exitAllRooms();
            // Runs after the rooms are exited, closing the floating room window through its own
            // singleton manager once no virtual room is left open.
            FloatingServiceManager.getInstance().closeFloatingRoom();
        }
    }

    @Override
    public void onReceivedQueryRoomModeRsp(CommonChatQueryRoomModeRsp commonChatQueryRoomModeRsp) {

    }

    @Override
    public void onReceiveBulletMessage(CommonChatBullet commonChatBullet) {

    }

    @Override
    public void addRoomNoticeMessage(CommonChatRoomNoticeMessage message) {

    }

    /**
     * Returns null for any name, including null or unknown names. Callers that look up a manager
     * through this view must handle the missing result.
     */
    @Override
    public IManager getManager(String name) {
        return null;
    }

    // 房间信息
    @Override
    public long getHostUid() {
        // Delegates to the wrapped room on each call without caching, so a change in the room's
        // host uid shows up immediately. With no room it yields 0.
        return virtualRoom!=null ? virtualRoom.getHostUid() :0;
    }

    @Override
    public long getRoomId() {
        // Same pattern as getHostUid: reads the live room id from virtualRoom, or 0 when the field
        // is null. For example, an adapter built with null always reports room id 0.
        return virtualRoom!=null ? virtualRoom.getRoomId() :0;
    }

    /**
     * Both room-detail results, error and success, are ignored. The adapter neither caches an
     * IRoomDetail nor reacts to the error code or text.
     */
    @Override
    public void onRequestRoomDetailError(long roomId, int code, String msg) {

    }

    @Override
    public void onRequestRoomDetailSuccess(IRoomDetail detail) {

    }

    /**
     * Billboard, verify-warning, charm, wish-list and love-value updates are dropped like the
     * other empty callbacks.
     */
    @Override
    public void onReceiveBillboardChangeMessageReceived(CommonChatRoomBillboardMessage message) {

    }

    @Override
    public void onReceiveAnchorVerifyWarningMessage(CommonChatRoomAnchorVerifyWarningMessage message) {

    }

    @Override
    public void onReceiveCharmValueMsg(CommonCharmValueMessage message) {

    }

    @Override
    public void onReceiveCompleteWishListMessage(CommonChatRoomCompleteWishListMessage message) {

    }

    @Override
    public void onReceiveEntHallRoomLoveValueChange(CommonChatRoomLoveValueChangeMessage message) {

    }

    /**
     * Skin and noble-club updates are ignored, so room appearance and membership state do not
     * change through this adapter.
     */
    @Override
    public void onReceiveRoomSkinUpdateMessage(CommonChatRoomSkinUpdateMessage message) {

    }

    @Override
    public void onRoomNobleClubUpdateMessage(CommonChatRoomNobleClubUpdateMessage message) {

    }

    /**
     * Both coupon callbacks, for a new coupon and for a coupon view status change, are no-ops, and
     * their message objects are never read.
     */
    @Override
    public void onGetNewLiveCouponMsg(CommonGetNewCouponMsg commonGetNewCouponMsg) {

    }

    @Override
    public void onGetCouponViewStatusChangeMsg(CommonCouponShowViewStatusMsg commonCouponShowViewStatusMsg) {

    }
}
