/*
 * Defines the two-sided contract of a live-room screen. The view side supplies the room's context
 * (host activity, lifecycle, room id, chat id, host uid, business id, play source) and receives
 * results and chat-room traffic as one callback per event, each taking a typed message entity, a
 * String, a list of messages, or nothing. The presenter side does the outgoing work: room-detail
 * and pull-stream requests, history queries, joining and leaving the chat room, and sending text,
 * emoji, DIY and image messages. The presenter's one lifecycle hook, onDestroy, is bound to
 * ON_DESTROY and runs automatically once the presenter is registered as an observer.
 */
package com.ximalaya.ting.android.live.host.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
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
 * Has no members of its own and only groups the nested IView and IPresenter contracts, so
 * implementers refer to them as IBaseRoom.IView and IBaseRoom.IPresenter.
 */
public interface IBaseRoom {

    /**
     * Implemented by the room screen and used as the presenter's window onto it. Besides
     * identifiers, it hands out the FragmentActivity and Lifecycle, so holders of an IView can
     * show UI or observe the screen's lifecycle without a direct fragment reference. getManager
     * looks a manager up by a String name and returns the general IManager type, so a caller
     * needing a specific manager must cast the result, and a misspelled name is not caught by the
     * compiler. Inbound hooks may arrive while the screen is closing, so canUpdateUi offers a
     * check before touching views, though nothing in this contract enforces it.
     */
    interface IView extends IComponentContainer {
        /**
         * 获取宿主Activity
         */
        FragmentActivity getActivity();

        /**
         * 获取生命周期
         */
        Lifecycle getLifecycle();

        /**
         * 获取聊天室id
         */
        long getChatId();

        /**
         * 获取组件管理器
         */
        IManager getManager(String managerName);

        /**
         * 获取直播间id
         */
        long getRoomId();

        /**
         * @return 该直播间的主播uid
         */
        long getHostUid();

        /**
         * 获取当前场景
         */
        int getPlaySource();

        /**
         * 获取当前的业务id
         */
        int getBusinessId();

        /**
         * 判断当前是否是主播自己的房间
         */
        boolean isAnchorVisitor();

        /**
         * 请求直播间详情成功
         */
        void onRequestRoomDetailSuccess(IRoomDetail roomDetail);

        /**
         * 请求直播间详情失败
         */
        void onRequestRoomDetailError(long roomId, int code, String message);


        /**
         * 能否更新UI
         *
         * @return true:可以  false:不可以
         */
        boolean canUpdateUi();

        /**
         * 结束当前的Fragment
         */
        void finishFragment();

        /**
         * 接收到直播间自定义的消息
         */
        void onReceiveRoomCustomMessage(CustomMessage message);

        /**
         * 接收到聊天室消息
         */
        void onReceiveChatMessage(CommonChatMessage message);

        /**
         * 正在发送聊天室消息
         */
        void onSendingMessage(CommonChatMessage commonChatMessage);

        /**
         * 发送聊天室消息成功
         */
        void onSendMessageSuccess(CommonChatMessage commonChatMessage);

        /**
         * 发送聊天室消息失败
         */
        void onSendMessageFailed(CommonChatMessage commonChatMessage);

        /**
         * 接收到历史消息
         */
        void onReceiveHistoryMessage(List<CommonChatMessage> chatMessageList);

        /**
         * 接收到优先级高的消息
         * 比如暂停敬请期待等
         */
        void onReceiveCacheMessage(List<CommonChatMessage> commonChatMessageList);

        /**
         * 接收到进入直播间消息
         */
        void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message);

        /**
         * 接收到欢迎用户进入直播间消息
         */
        void onReceiveWelComeUserMessage(CommonWelcomeUserMessage message);

        /**
         * 接收到关闭直播间消息
         */
        void onReceiveRoomCloseMessage(String title);

        /**
         * 接收到直播间横幅更新消息
         */
        void onReceivedRoomCoverChangeMessage(String imageUrl);

        /**
         * 接收到直播间标题更新消息
         */
        void onReceiveTitleUpdateMessage(String title);

        /**
         * 接收到直播间版本更新消息
         */
        void onReceiveVersionUpdateMessage(String msg);

        /**
         * 接收到开始回答问题
         */
        void onReceivedAnsweringOrEndQuestionMessage(CommonChatRoomAnswerQuestionMessage message);

        /**
         * 接收到问题开启、关闭通知消息
         */
        void onReceivedQuestionSwitchMessage(CommonChatRoomQuestionSwitchMessage message);

        /**
         * 接收到在线状态改变消息
         */
        void onReceiveOnlineStatusMessage(CommonChatRoomOnlineStatusMessage message);

        /**
         * 接收到在线用户列表变化消息
         */
        void onReceivedOnlineUserListChangeMessage(CommonChatRoomOnlineUserListChangeMessage message);

        /**
         * 接收到时间红包消息
         */
        void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage message);

        /**
         * 接收到红包消息
         */
        void onReceiveRedPacketMessage(CommonChatRedPacketMessage message);

        /**
         * 接收到领取红包消息
         */
        void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage message);

        /**
         * 接收到红包结束消息
         */
        void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage message);

        /**
         * 接收到特殊礼物消息
         */
        void onReceiveSpecialGiftMessage(CommonSpecialGiftMessage message);

        /**
         * 接收到某个礼物连击结束消息
         */
        void onReceiveGiftComboOverMessage(CommonChatGiftComboOverMessage message);

        /**
         * 接收到礼物盒子消息
         */
        void onReceiveGiftBoxMessage(CommonChatGiftBoxMessage message);

        /**
         * 接收到礼物消息
         */
        void onReceiveGiftMessage(CommonChatGiftMessage message);

        /**
         * 接收到上麦消息
         */
        void onReceivedMicMessage(CommonChatRoomMicMessage message);

        /**
         * 房间状态被更改
         */
        void onReceiveRoomStatusChangeMessage(CommonChatRoomStatusChangeMessage message);

        /**
         * 接收到点歌排行榜的切换类型通知
         */
        void onReceiveFansRankMessage(CommonChatRoomFansRankMessage message);

        /**
         * 接收到直播间停留时间的排行榜消息
         */
        void onReceiveWeekRankChangeMessage(CommonChatRoomFansRankMessage message);

        /**
         * 接收到守护排行榜的通知
         */
        void onReceiveGuardianRankChangeMessage(CommonChatRoomGuardianRankMessage message);

        /**
         * 接收到各个榜单中的任意一个榜单变化了
         */
        void onReceiveBillboardChangeMessageReceived(CommonChatRoomBillboardMessage message);

        /**
         * 接收到弹幕消息
         */
        void onReceiveBulletMessage(CommonChatBullet message);

        /**
         * 接收到进入直播间的消息，用户显示观众列表
         */
        void onReceiveAudienceMessageReceived(CommonChatAudienceMessage message);

        /**
         * 添加观众消息
         */
        void addAudienceMessage(CommonChatAudienceMessage message);

        /**
         * 添加红包通知
         */
        void addRedPacketNoticeMessage(CommonChatRedPacketMessage message);

        /**
         * 添加时间红包公告
         */
        void addTimeRedPacketNoticeMessage(CommonChatTimedRedPacketMessage message);

        /**
         * 添加领取红包公告
         */
        void addGetRedPacketNoticeMessage(CommonChatGetRedPacketMessage message);

        /**
         * 添加公告
         */
        void addRoomNoticeMessage(CommonChatRoomNoticeMessage message);

        /**
         * 添加游戏公告
         */
        void addRoomGameRulesUpdateMessage(long chatRoomId, CommonChatRoomRuleInfoUpdateMessage message);

        /**
         * 添加警告
         */
        void addWarningMessage(long chatRoomId, CommonChatRoomWarningMessage message);

        /**
         * 添加主播消息
         */
        void addChatAnchorMessage(CommonChatAnchorMessage message);

        /**
         * 收到分享消息
         */
        void onReceiveShareRoomLiveMessage(CommonChatShareLiveRoomMessage message);

        /**
         * 收到游戏规则更新消息
         */
        void onReceiveGameRulesUpdateMessage(String gameRules);

        /**
         * 加入聊天室结果
         */
        void onChatRoomJoinResult(boolean success);

        /**
         * Receives the whole topic update entity, unlike onReceiveTitleUpdateMessage and
         * onReceiveVersionUpdateMessage, which get only a String, so an implementer reads the
         * topic fields from the message object itself.
         */
        void onReceivedTopicUpdateMessage(CommonChatRoomTopicUpdateMessage message);

        /**
         * 收到瞬时弹幕消息
         */
        void onReceiveFloatScreenMessage(CommonFloatScreenMessage message);

        /**
         * 接收到房间切换皮肤
         */
        void onReceiveRoomSkinUpdateMessage(CommonChatRoomSkinUpdateMessage message);

        /**
         * 接收到大svg信息
         */
        void onReceiveBigSvgMessage(CommonChatRoomBigSvgMessage message);

        /**
         * 接收到展示Toast的信息
         */
        void onReceiveRoomToastMessageReceived(CommonChatRoomToastMessage message);

        /**
         * 接收到守护开通成功的信息
         */
        void onReceiveJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message);

        /**
         * 接受到更新个人信息的信息
         */
        void onReceiveMyInfoUpdateMessage();

        /**
         * 接收到更新我的虹豆余额的消息
         */
        void onReceiveBalanceInfoUpdateMessage();

        /**
         * 接收到更新主播动态分数消息
         */
        void onReceiveCharmValueMsg(CommonCharmValueMessage message);

        /**
         * 接收到房间模式返回
         */
        void onReceivedQueryRoomModeRsp(CommonChatQueryRoomModeRsp message);

        /**
         * 接收到房间分类修改
         */
        void onReceivedRoomCategoryChangeMessage(CommonChatRoomCategoryChangeMessage message);

        /**
         * 接收到房主空降的消息
         */
        void onReceiveInviteMicMessage(CommonChatRoomInviteMicMessage message);

        /**
         * 接收到连击大礼物消息
         */
        void onReceiveComboBigGiftMessage(CommonChatRoomComboBigGiftMessage message);

        /**
         * 接收到完成心愿单的消息
         */
        void onReceiveCompleteWishListMessage(CommonChatRoomCompleteWishListMessage message);

        /**
         * 接收到礼物动画的消息
         */
        void onReceiveDiyMessage(CommonDiyMessage message);

        /**
         * 接收到主播违规警告信息
         */
        void onReceiveAnchorVerifyWarningMessage(CommonChatRoomAnchorVerifyWarningMessage message);

        /**
         * 接收到粉丝俱乐部更新消息
         */
        void onReceivedFansClubUpdateMessage(CommonChatRoomFansClubUpdateMessage message);

        /**
         * 接收到房间爱心值变化消息
         */
        void onReceiveEntHallRoomLoveValueChange(CommonChatRoomLoveValueChangeMessage message);

        /**
         * Receives the avatar decoration value update entity. Like every hook here it is an
         * abstract interface method with no default body, so adding another hook of this kind
         * forces each IView implementation to add it as well.
         */
        void onReceiveAvatarDecorateValueMsg(CommonChatRoomAvatarDecorateUpdateValueMessage message);

        /**
         * No-argument variant of the overload below; only showGiftPanel(long) carries a type that
         * picks the tab to show first, so this one leaves the initial tab to the implementer.
         */
        void showGiftPanel();
        /**
         * 展开礼物面板前根据传递的type,初始化_展示对应的Tab页
         */
        void showGiftPanel(long type);

        /**
         * 收到终端房贵族信息
         */
        void onRoomNobleClubUpdateMessage(CommonChatRoomNobleClubUpdateMessage message);

        /**
         * Takes no arguments, so the notification says only that the operation tab changed; any
         * new tab content has to be obtained by the implementer rather than read from a message.
         */
        void onOperationTabChangeMessageReceived();

        /**
         * Receives the coupon view status entity. It is separate from onGetNewLiveCouponMsg below,
         * which reports a newly granted coupon; the two hooks take different message types even
         * though both concern coupons.
         */
        void onGetCouponViewStatusChangeMsg(CommonCouponShowViewStatusMsg message);

        /**
         * 收到新优惠券的通知
         */
        void onGetNewLiveCouponMsg(CommonGetNewCouponMsg message);

        /**
         * 展示中途入场通知提示信息
         */
        public void onReceiveGoShoppingMessage(CommonGoShoppingMessage msg);

        /**
         * The explicit public modifier here and on the neighbouring goods and shopping hooks has
         * no effect, because interface methods are implicitly public; these behave like every
         * other hook in IView.
         */
        public void onReceiveGoodsOrderChangedMessage(CommonGoodsOrderChangedMessage message);

        /**
         * 商品信息修改消息
         */
        public void onReceiveGoodsInfoChangedMessage(CommonGoodsInfoChangedMessage msg);

        /**
         * 拉取到充值信息后需要通知读单组件刷新充值余额
         */
        void onReceiveQueryTrafficCardInfoMessage();
    }

    /**
     * Implemented by the room's logic layer. Calls that concern the room as a whole
     * (statEnterRoomEvent, requestRoomDetail, requestPullStreamUrl) take a room id, while
     * joinChatRoom and leaveChatRoom take a chat id, matching the separate getRoomId and getChatId
     * on IView. Since both are long, passing one for the other still compiles, so callers must
     * pick the right getter. queryHistoryMsg takes both ids. There are five send methods: text,
     * emoji item, DIY gift URL, and image URL with or without explicit width and height, the last
     * two being overloads of sendImgMessage.
     */
    interface IPresenter extends LifecycleObserver {
        /**
         * 发送用户输入的聊天消息
         */
        void sendMessage(String chatMessageContent);

        /**
         * 触发进入直播间埋点
         */
        void statEnterRoomEvent(long roomId);

        /**
         * 请求房间详情数据
         */
        void requestRoomDetail(long roomId);

        /**
         * 请求拉流地址
         */
        void requestPullStreamUrl(long roomId);

        /**
         * 拉取历史评论
         */
        void queryHistoryMsg(long roomId, long chatId, long startTimeStamp, int direction, int latestOnlineCount, boolean isEnd);

        /**
         * 发送自定义消息
         */
        void sendDiyMessage(String giftUrl);

        /**
         * 发送聊天框消息
         */
        void sendEmojiMessage(IEmojiItem emotionItem);

        /**
         * 加入聊天室
         */
        void joinChatRoom(long chatId);

        /**
         * 退出聊天室
         */
        void leaveChatRoom(long chatId);

        /**
         * 发送图片聊天消息
         */
        void sendImgMessage(String imgUrl);

        /**
         * 发送IM图片
         */
        void sendImgMessage(String imgUrl, int width, int height);

        /**
         * 预请求当前用户信息
         */
        void requestMyUserInfo(long uid);

        /**
         * 拉流
         *
         * @param url 直播间的地址
         */
        void playStream(String url);

        /**
         * Because IPresenter extends LifecycleObserver, this annotation makes the androidx
         * lifecycle library call onDestroy when the observed owner reaches ON_DESTROY. That
         * happens only after the presenter is passed to Lifecycle.addObserver, for example on the
         * lifecycle returned by IView.getLifecycle; without that registration nothing calls it
         * automatically.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy();
    }
}
