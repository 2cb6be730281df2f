/*
 * Base live-room fragment that gives subclasses one shared setup: on creation it reads the room id
 * and play source from the arguments, builds the chat client, the connection manager and the
 * message dispatcher, and registers one listener per message category, each handed this fragment.
 * It then starts every registered manager and creates the presenter. loadData asks the presenter
 * for the room detail, and a successful detail copies the room, chat and host ids, joins the chat
 * room and requests the stream URL. Several incoming notices are rebuilt as CommonChatMessage
 * objects and funnelled into the subclass's onReceiveChatMessage. Connection status changes drive
 * the kick-out popup and subclass hooks, and onDestroyView tears down the listeners, the
 * connection and the presenter.
 */
package com.ximalaya.ting.android.live.host.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.host.fragment.customextend.ICustomMessageReceived;
import com.ximalaya.ting.android.live.host.manager.kickout.IKickOutPopManager;
import com.ximalaya.ting.android.live.host.manager.kickout.KickOutPopManager;
import com.ximalaya.ting.android.live.host.presenter.listener.BulletMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.ChatMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.CustomMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.DiyMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.EnterRoomMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.FloatScreenMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.GiftBoxMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.GiftMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.MicEmotionMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.QueryRoomModeListener;
import com.ximalaya.ting.android.live.host.presenter.listener.RedPacketMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.ShareRoomMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.SystemMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.UpdateMessageListener;
import com.ximalaya.ting.android.live.host.presenter.listener.WelcomeMessageListener;
import com.ximalaya.ting.android.live.host.scrollroom.fragment.BaseScrollRoomFragment;
import com.ximalaya.ting.android.live.host.util.GsonUtils;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;
import com.ximalaya.ting.android.live.host.util.LiveHostPrefetcher;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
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
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomAttentionMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomEnterRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomIncrementUserMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomLiveStatusChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomOnlineCountMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomOperateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomPublishTopicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomShareLiveRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomShutUpMessage;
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
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch.MessageDispatcherManagerImpl2;
import com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch.RmMessageManager;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;
import com.ximalaya.ting.android.liveim.client.IXmChatClient;
import com.ximalaya.ting.android.liveim.client.XmLiveChatClient;
import com.ximalaya.ting.android.liveim.lib.callback.IJoinRoomStatusChangeListener;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础直播房间类，其他直播间沿用此架子继承此类，统一架构
 */
public abstract class BaseRoomFragment<P extends IBaseRoom.IPresenter> extends BaseScrollRoomFragment implements IBaseRoom.IView, IJoinRoomStatusChangeListener, ICustomMessageReceived {

    /**
     * Log tag used by onReceiveRoomCustomMessage when it logs each custom message's type and
     * content.
     */
    private final String tag = "BaseRoomFragment";

    /**
     * --------------------------------------------接口注册 & 分发处理 区域 开始---------------------------------------------
     */
    private ChatMessageListener chatMessageListener;
    /**
     * Each listener field is created in initChatRoom with this fragment as its target and kept so
     * releaseChatRoom can pass the same instance back to the dispatcher's matching remove method.
     */
    private UpdateMessageListener userInfoUpdateListener;
    private EnterRoomMessageListener enterRoomListener;
    private SystemMessageListener systemMessageListener;
    private MicEmotionMessageListener micEmotionListener;
    private FloatScreenMessageListener floatScreenListener;
    private GiftBoxMessageListener giftBoxListener;
    private RedPacketMessageListener redPacketListener;
    private ShareRoomMessageListener shareRoomListener;
    private GiftMessageListener giftMessageListener;
    private BulletMessageListener bulletMessageListener;
    private QueryRoomModeListener queryRoomModeListener;
    private CustomMessageListener customMessageListener;
    private DiyMessageListener diyMessageListener;
    private WelcomeMessageListener welcomeMessageListener;
    /**
     * Created in initChatRoom and added as a lifecycle observer; shown with the server's error
     * text when status 5 arrives in onChatRoomStatusChanged, and dismissed by switchRoom so a
     * popup from the old room does not stay over the new one.
     */
    private IKickOutPopManager kickOutPopManager;
    /**
     * --------------------------------------------接口注册 & 分发处理 区域 结束---------------------------------------------
     */

    /**
     * --------------------------------------------入参 区域 开始---------------------------------------------
     */
    /**
     * 直播间roomId
     */
    public long roomId;
    /**
     * 聊天室获取时用的id
     */
    public long chatId;
    /**
     * 直播间所属通道id
     */
    protected int businessId;

    /**
     * 开播入口
     */
    protected int playSource;

    /**
     * 房间主播uid
     */
    protected long hostUid;
    /**
     * --------------------------------------------入参 区域 结束---------------------------------------------
     */

    /**
     * --------------------------------------------全局共享字段 区域 开始---------------------------------------------
     */
    /**
     * 聊天室连接管理器
     */
    public ChatRoomConnectionManager connectionManager;

    /**
     * 聊天室消息分发管理器
     */
    protected IRmMessageDispatcherManager messageDispatcherManager;

    /**
     * 聊天室消息管理器
     */
    protected IRmMessageManager messageManager;

    /**
     * 聊天室客户端
     */
    protected IXmChatClient chatClient;

    /**
     * 当前直播间MVP-P层
     */
    protected P presenter;

    /**
     * 被踢出房间时为true，其他房间状态变化时为false
     */
    protected boolean inChatRoom;

    protected boolean roomEnabled = true;

    protected int initState = -1;

    protected int targetState = -1;
    /**
     * --------------------------------------------全局共享字段 区域 结束---------------------------------------------
     */

    protected View contentView;

    /**
     * 是否开启debug模式
     */
    public static final boolean debugEnabled = false;

    /**
     * 初始化聊天室信息
     */
    private void initChatRoom() {
        // The client is built on the safe application context rather than the fragment's own
        // context, and the connection manager wraps it; both are created once per onCreate.
        chatClient = new XmLiveChatClient(ContextUtils.getSafeAppContext(mContext));
        connectionManager = new ChatRoomConnectionManager(chatClient);

        //注册加入房间状态变化监听
        connectionManager.registerJoinStatusListener(this);

        // For the listed business ids the connection manager is given an explicit production and
        // test login endpoint; any other business id skips this call entirely.
        if (businessId == 1
                || businessId == 5
                || businessId == 5
                || businessId == 10000) {
            connectionManager.setLoginUrls("http://live.service.example/rm-login/v3/login",
                    "http://live.test.service.example/rm-login/v3/login");
        }
        // The test-environment flag follows the IM develop-environment setting and is on only when
        // that setting equals 4.
        boolean useDebugIp = IMDevelopeEnviromentConstants.getDevelopEnvironment() == 4;
        connectionManager.setTestEnvironment(useDebugIp);

        // The dispatcher is built on the connection manager and given a RoomUserInfoProvider
        // wrapping this fragment, so it must be created after connectionManager and before any
        // listener is added.
        messageDispatcherManager = new MessageDispatcherManagerImpl2(connectionManager, new RoomUserInfoProvider(this));

        //普通消息
        chatMessageListener = new ChatMessageListener(this);
        // From here on, each message category gets its own listener handed this fragment, so
        // dispatched messages land in the matching callback below; the pattern is create, store in
        // a field, then add to the dispatcher.
        messageDispatcherManager.addChatMessageReceivedListener(chatMessageListener);

        //弹幕消息
        bulletMessageListener = new BulletMessageListener(this);
        messageDispatcherManager.addBulletMessageReceivedListener(bulletMessageListener);

        //用户信息变更
        userInfoUpdateListener = new UpdateMessageListener(this);
        messageDispatcherManager.addUserInfoUpdateReceivedListener(userInfoUpdateListener);

        //入场
        enterRoomListener = new EnterRoomMessageListener(this);
        messageDispatcherManager.addEnterRoomMessageReceivedListener(enterRoomListener);

        //系统消息
        systemMessageListener = new SystemMessageListener(this);
        messageDispatcherManager.addSystemMessageReceivedListener(systemMessageListener);

        //麦上用户表情
        micEmotionListener = new MicEmotionMessageListener(this);
        messageDispatcherManager.addMicEmotionMessageReceivedListener(micEmotionListener);

        //漂屏礼物
        floatScreenListener = new FloatScreenMessageListener(this);
        messageDispatcherManager.addFloatScreenMessageReceivedListener(floatScreenListener);

        //礼盒
        giftBoxListener = new GiftBoxMessageListener(this);
        messageDispatcherManager.addGiftBoxMessageReceivedListener(giftBoxListener);

        //红包
        redPacketListener = new RedPacketMessageListener(this);
        messageDispatcherManager.addRedPacketMessageReceivedListener(redPacketListener);

        //直播分享
        shareRoomListener = new ShareRoomMessageListener(this);
        messageDispatcherManager.addShareLiveRoomMessageReceivedListener(shareRoomListener);

        //礼物
        giftMessageListener = new GiftMessageListener(this);
        messageDispatcherManager.addGiftMessageListener(giftMessageListener);

        //直播间类型
        queryRoomModeListener = new QueryRoomModeListener(this);
        messageDispatcherManager.addQueryRoomModeRspReceivedListener(queryRoomModeListener);

        //自定义消息
        customMessageListener = new CustomMessageListener(this);
        messageDispatcherManager.addCustomMessageReceivedListener(customMessageListener);

        //DIY消息
        diyMessageListener = new DiyMessageListener(this);
        messageDispatcherManager.addDiyMessageReceivedListener(diyMessageListener);

        //欢迎消息
        welcomeMessageListener = new WelcomeMessageListener(this);
        messageDispatcherManager.addWelComeMessageReceivedListener(welcomeMessageListener);

        // Registering under fixed keys lets getManager("MessageDispatcherManager") and
        // getManager("RmMessageManager") return these instances; because this runs inside onCreate
        // before its onStart loop, both managers are started along with any a subclass registered
        // in prepareRoom.
        registerManager("MessageDispatcherManager", messageDispatcherManager);

        // The message manager shares the same connection manager as the dispatcher, so both work
        // on the one chat connection.
        messageManager = new RmMessageManager(connectionManager);
        registerManager("RmMessageManager", messageManager);

        //因房间被踢出的弹框
        kickOutPopManager = new KickOutPopManager(this);
        // Adding the popup manager as a lifecycle observer lets it follow the fragment's lifecycle
        // without explicit calls from onPause or onDestroy.
        getLifecycle().addObserver(kickOutPopManager);

        //初始化房间相关内容
        initRoomViews();

    }

    /**
     * 释放直播间连接相关资源
     */
    private void releaseChatRoom() {
        // releaseChatRoom runs both on a kick-out (status 5) and again from onDestroyView, so each
        // step is guarded against a manager that was never created.
        if (connectionManager != null) {
            connectionManager.unregisterJoinStatusListener(this);
        }
        if (messageDispatcherManager != null) {
            // Each remove call is followed by clearing the field, so after a kick-out the fragment
            // no longer holds the listener objects that referenced it.
            messageDispatcherManager.removeChatMessageReceivedListener(chatMessageListener);
            chatMessageListener = null;
            messageDispatcherManager.removeBulletMessageReceivedListener(bulletMessageListener);
            bulletMessageListener = null;
            messageDispatcherManager.removeUserInfoUpdateReceivedListener(userInfoUpdateListener);
            userInfoUpdateListener = null;
            messageDispatcherManager.removeEnterRoomMessageReceivedListener(enterRoomListener);
            userInfoUpdateListener = null;
            messageDispatcherManager.removeSystemMessageReceivedListener(systemMessageListener);
            systemMessageListener = null;
            messageDispatcherManager.removeMicEmotionMessageReceivedListener(micEmotionListener);
            micEmotionListener = null;
            messageDispatcherManager.removeFloatScreenMessageReceivedListener(floatScreenListener);
            floatScreenListener = null;
            messageDispatcherManager.removeGiftBoxMessageReceivedListener(giftBoxListener);
            giftBoxListener = null;
            messageDispatcherManager.removeRedPacketMessageReceivedListener(redPacketListener);
            redPacketListener = null;
            messageDispatcherManager.removeShareLiveRoomMessageReceiveListener(shareRoomListener);
            shareRoomListener = null;
            messageDispatcherManager.removeGiftMessageListener(giftMessageListener);
            giftMessageListener = null;
            messageDispatcherManager.removeQueryRoomModeRspReceivedListener(queryRoomModeListener);
            queryRoomModeListener = null;
            messageDispatcherManager.removeCustomMessageReceivedListener(customMessageListener);
            customMessageListener = null;
            messageDispatcherManager.removeWelComeMessageReceivedListener(welcomeMessageListener);
            welcomeMessageListener = null;
        }
    }

    /**
     * Audience and anchor chat both become a CommonChatMessage with the sender, content, default
     * color and type 3, so the subclass renders them through the single onReceiveChatMessage path.
     */
    @Override
    public void addAudienceMessage(CommonChatAudienceMessage audienceMessage) {
        // Only sender, content, type and color are copied; other fields of the audience message
        // are not carried into the chat item.
        CommonChatMessage userMessage = new CommonChatMessage();
        userMessage.mSender = audienceMessage.mUserInfo;
        userMessage.mMsgContent = audienceMessage.mContent;
        userMessage.mType = 3;
        userMessage.mColor = ChatColors.DEFAULT_COLOR;
        onReceiveChatMessage(userMessage);
    }

    /**
     * Same conversion as addAudienceMessage, keeping the anchor's user info as the sender so the
     * list can show who spoke.
     */
    @Override
    public void addChatAnchorMessage(CommonChatAnchorMessage anchorMessage) {
        CommonChatMessage commonChatMessage = new CommonChatMessage();
        commonChatMessage.mSender = anchorMessage.mUserInfo;
        commonChatMessage.mMsgContent = anchorMessage.mContent;
        commonChatMessage.mColor = ChatColors.DEFAULT_COLOR;
        commonChatMessage.mType = 3;
        onReceiveChatMessage(commonChatMessage);
    }

    /**
     * The three red-packet notices (get, normal and timed) all become type 9 chat items with
     * sender, content and default color, so they look identical in the chat list.
     */
    @Override
    public void addGetRedPacketNoticeMessage(CommonChatGetRedPacketMessage getRedPacketMessage) {
        CommonChatMessage commonChatMessage = new CommonChatMessage();
        commonChatMessage.mType = 9;
        commonChatMessage.mMsgContent = getRedPacketMessage.mContent;
        commonChatMessage.mSender = getRedPacketMessage.mUserInfo;
        commonChatMessage.mColor = ChatColors.DEFAULT_COLOR;
        onReceiveChatMessage(commonChatMessage);
    }

    /**
     * Identical mapping to addGetRedPacketNoticeMessage, applied to the red-packet announcement
     * itself.
     */
    @Override
    public void addRedPacketNoticeMessage(CommonChatRedPacketMessage redPacketMessage) {
        CommonChatMessage commonChatMessage = new CommonChatMessage();
        commonChatMessage.mType = 9;
        commonChatMessage.mMsgContent = redPacketMessage.mContent;
        commonChatMessage.mSender = redPacketMessage.mUserInfo;
        commonChatMessage.mColor = ChatColors.DEFAULT_COLOR;
        onReceiveChatMessage(commonChatMessage);
    }

    /**
     * The rule's txtType becomes the title and txt the content; the content color is copied from
     * the title color, so the whole item uses ChatColors.TITLE_COLOR. The chatId argument is not
     * used.
     */
    @Override
    public void addRoomGameRulesUpdateMessage(long chatId, CommonChatRoomRuleInfoUpdateMessage ruleUpdateMessage) {
        CommonChatMessage commonChatMessage = new CommonChatMessage();
        commonChatMessage.mTitle = ruleUpdateMessage.txtType;
        commonChatMessage.mTitleColor = ChatColors.TITLE_COLOR;
        commonChatMessage.mMsgContent = ruleUpdateMessage.txt;
        commonChatMessage.mColor = commonChatMessage.mTitleColor;
        commonChatMessage.mType = 2;
        onReceiveChatMessage(commonChatMessage);
    }

    /**
     * Notice messages carry a prefix as title plus optional link text and URL, built as a type 11
     * item; no color is set here, so whatever CommonChatMessage holds by default applies.
     */
    @Override
    public void addRoomNoticeMessage(CommonChatRoomNoticeMessage morningBroadcastMessage) {
        CommonChatMessage commonChatMessage = new CommonChatMessage();
        commonChatMessage.mTitle = morningBroadcastMessage.prefix;
        commonChatMessage.mMsgContent = morningBroadcastMessage.text;
        commonChatMessage.urlTitle = morningBroadcastMessage.urlText;
        commonChatMessage.linkUrl = morningBroadcastMessage.url;
        commonChatMessage.mType = 11;
        onReceiveChatMessage(commonChatMessage);
    }

    /**
     * Same type 9 mapping as the other red-packet notices, applied to timed red packets.
     */
    @Override
    public void addTimeRedPacketNoticeMessage(CommonChatTimedRedPacketMessage timedRedPacketMessage) {
        CommonChatMessage commonChatMessage = new CommonChatMessage();
        commonChatMessage.mType = 9;
        commonChatMessage.mMsgContent = timedRedPacketMessage.mContent;
        commonChatMessage.mSender = timedRedPacketMessage.mUserInfo;
        commonChatMessage.mColor = ChatColors.DEFAULT_COLOR;
        onReceiveChatMessage(commonChatMessage);
    }

    /**
     * Warnings have no sender and only content, shown in the warning color as a type 2 item; the
     * chatId argument is not used.
     */
    @Override
    public void addWarningMessage(long chatId, CommonChatRoomWarningMessage warningMessage) {
        CommonChatMessage commonChatMessage = new CommonChatMessage();
        commonChatMessage.mMsgContent = warningMessage.txt;
        commonChatMessage.mColor = ChatColors.WARNING_COLOR;
        commonChatMessage.mType = 2;
        onReceiveChatMessage(commonChatMessage);
    }

    /**
     * 注册自定义管理器
     */
    public void registerManager(String key, IManager manager) {
        // A null manager or empty key throws IllegalArgumentException only in debug builds; in
        // release builds the call is silently ignored. A repeated key replaces the earlier manager
        // in the map.
        if (!TextUtils.isEmpty(key) && manager != null) {
            managers.put(key, manager);
        } else if (ConstantsOpenSdk.isDebug) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 反注册自定义管理器
     */
    public void unregisterManager(String key) {
        // An empty key is ignored. Removing does not call onStop on the manager, so the caller
        // must stop it first if needed.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        managers.remove(key);
    }

    /**
     * 返回对应的管理器
     */
    @Override
    public IManager getManager(String key) {
        // Returns null for a key that was never registered or has been unregistered.
        return managers.get(key);
    }

    /**
     * 以下进行Overide或实现的方法，不建议修改
     */

    @Override
    public void finishFragment() {
        // Closes this room screen: if the current fragment in the activity is this class (or the
        // class a subclass returns), finish normally; otherwise look up the live instance of that
        // class by name and finish it.
        Class<?> fragmentClass = getFragmentClass();
        if (LiveHostFragmentUtil.isCurrentFragmentOf(getActivity(), fragmentClass)) {
            super.finishFragment();
        } else {
            // When the target class is not on top, the instance found by class name is closed
            // through BaseFragment2.finish(); if it is missing or of another type, the plain
            // finishFragment path is the fallback.
            if (fragmentClass != null && getManageFragment() != null) {
                BaseFragment fragment = getManageFragment().findFragment(fragmentClass.getName());
                if (fragment instanceof BaseFragment2) {
                    ((BaseFragment2) fragment).finish();
                } else {
                    super.finishFragment();
                }
            } else {
                super.finishFragment();
            }
        }
    }

    /**
     * The business id is a protected field that the code shown never assigns, so it keeps the
     * value a subclass gives it (0 otherwise); initChatRoom reads it to choose login endpoints.
     */
    @Override
    public int getBusinessId() {
        return businessId;
    }

    /**
     * chatId is only filled by onRequestRoomDetailSuccess, so before a room detail arrives this
     * returns 0.
     */
    @Override
    public long getChatId() {
        return chatId;
    }
    /**
     * 获取主播的uid
     */
    @Override
    public long getHostUid() {
        // Like chatId, the host uid comes from the room detail and is 0 until a detail has been
        // received.
        return hostUid;
    }

    /**
     * 自定义的管理容器，上面的管理器都存在这里哦。
     */
    private Map<String, IManager> managers = new HashMap<>();

    /**
     * Read from the "playSource" fragment argument in parseRoomArguments.
     */
    @Override
    public int getPlaySource() {
        return playSource;
    }

    /**
     * Starts as the "roomId" argument and is later overwritten by the room detail or by
     * switchRoom.
     */
    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    @CallSuper
    protected void initUi(Bundle savedInstanceState) {
        // Runs during view setup, after onCreate has already built the chat room and called
        // initRoomViews.
        initRoomUi(savedInstanceState);

    }

    /**
     * 返回inChatRoom标记
     */
    public boolean isInRoom() {
        // Set by onChatRoomStatusChanged and reset to false by switchRoom.
        return inChatRoom;
    }

    /**
     * 留给子类自定义拓展
     */
    protected abstract void onRoomIdChanged(long newRoomId);

    @Override
    protected void loadData() {
        // The presenter's result for the room detail comes back through onRequestRoomDetailSuccess
        // or onRequestRoomDetailError, and the chat room is only joined after success. The
        // presenter must already exist, which onCreate ensures before loading.
        presenter.requestRoomDetail(roomId);
        presenter.requestMyUserInfo(roomId);
        // Subclass data loads after both presenter requests are issued, and run again on every
        // switchRoom.
        loadExtraData();
    }

    /**
     * The roomId parameter shadows the field; the kick-out branch deliberately uses this.roomId,
     * the room this fragment currently shows.
     */
    @Override
    public void onChatRoomStatusChanged(long roomId, int status, String errorMsg) {

        switch (status) {
            // On status 2 the flag is cleared and the subclass hook onRoomConnecting runs.
            case 2:
                //房间连接失败
                inChatRoom = false;
                onRoomConnecting();
                break;
            // On status 4 the flag is cleared and onRoomPaused lets the subclass react to the
            // dropped connection.
            case 4:
                //房间连接中断
                inChatRoom = false;
                onRoomPaused();
                break;
            // Status 5 tears down the message listeners first, then asks the presenter to leave
            // the current room, shows the popup with the server's errorMsg, and finally calls
            // onKickedOut.
            case 5:
                //被T出房间
                inChatRoom = true;
                releaseChatRoom();
                if (presenter != null) {
                    presenter.leaveChatRoom(this.roomId);
                }
                if (kickOutPopManager != null) {
                    kickOutPopManager.show(errorMsg);
                }
                onKickedOut();
                break;
            // Any other status value only clears the flag and triggers no hook.
            default:
                inChatRoom = false;
                break;
        }

    }

    /**
     * 给子类自己决定那类型的mvpPresenter
     */
    protected abstract P createPresenter();


    /**
     * 房间协议请求成功，可以进入房间初始化工作了。
     */
    protected abstract void initRoomData();

    /**
     * The order matters: arguments are parsed first so roomId is known, prepareRoom can set up
     * subclass state or managers before initChatRoom builds the connection, managers are started
     * after both, and the presenter is created last, so it is still null during initRoomViews
     * unless prepareRoom set it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseRoomArguments();
        // Prefetching runs only for a positive room id and when shouldReportEnter allows it; with
        // roomId 0 (missing argument) nothing is prefetched.
        if (roomId > 0 && shouldReportEnter()){
            LiveHostPrefetcher.prefetch(roomId);
        }
        prepareRoom();
        initChatRoom();
        // Every manager registered so far gets onStart, including the two that initChatRoom
        // registers.
        for (IManager iManager : managers.values()) {
            iManager.onStart();
        }
        // createPresenter is skipped when a subclass already assigned presenter earlier, for
        // example in prepareRoom.
        if (presenter == null){
            presenter = createPresenter();
        }
    }

    /**
     * 关闭已经注册的管理器
     */
    @Override
    public void onDestroy() {
        // Managers are stopped before the base class's onDestroy runs; they remain in the map
        // afterwards.
        for (IManager iManager : managers.values()) {
            iManager.onStop();
        }
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Listener removal comes before connectionManager.release() so no dispatched message
        // reaches this fragment while the connection shuts down; the presenter is destroyed after
        // both.
        releaseChatRoom();
        if (connectionManager != null) {
            connectionManager.release();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        // Each resume resets the player state via LiveHostFragmentUtil and keeps the screen on
        // while the room is visible, then reports the screen as active.
        super.onMyResume();
        LiveHostFragmentUtil.resetPlayerState(getActivity());
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        onScreenActiveChanged(true);
    }


    @Override
    public void onPause() {
        // Mirrors onMyResume: the keep-screen-on flag is cleared and the screen is reported
        // inactive.
        super.onPause();
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        onScreenActiveChanged(false);
    }

    /**
     * 接收到直播间自定义消息
     *
     * @param customMessage
     */
    @Override
    public void onReceiveRoomCustomMessage(CustomMessage customMessage) {
        // The content is logged before parsing, so even unknown types appear in the log.
        LiveHelper.Logger2.log(tag, "onReceiveRoomCustomMessage:" + customMessage.type + " " + customMessage.content);
        // Each known type parses the JSON content into its message class with GsonUtils and
        // forwards it to the matching callback; for example type 1 becomes a
        // CustomOnlineCountMessage passed to onReceiveOnlineStatusMessage.
        switch (customMessage.type) {
            case 1://在线人数变更
                CustomOnlineCountMessage onlineCountMessage = GsonUtils.fromJson(customMessage.content, CustomOnlineCountMessage.class);
                onReceiveOnlineStatusMessage(onlineCountMessage);
                break;
            case 2://直播间直播状态变更
                CustomLiveStatusChangeMessage liveStatusChangeMessage = GsonUtils.fromJson(customMessage.content, CustomLiveStatusChangeMessage.class);
                onReceiveRoomStatusChangeMessage(liveStatusChangeMessage);
                break;
            case 3://用户进入
                CustomEnterRoomMessage enterRoomMessage = GsonUtils.fromJson(customMessage.content, CustomEnterRoomMessage.class);
                onReceiveEnterRoomMessage(enterRoomMessage);
                break;
            case 4:
                CustomShutUpMessage shutUpMessage = GsonUtils.fromJson(customMessage.content, CustomShutUpMessage.class);
                onReceiveShutUpMessage(shutUpMessage);
                break;
            // Types 5 and 6 share one payload class and both go to onReceiveOperateMessage.
            case 5:
            case 6:
                CustomOperateMessage operateMessage = GsonUtils.fromJson(customMessage.content, CustomOperateMessage.class);
                onReceiveOperateMessage(operateMessage);
                break;
            case 8:
                CustomShareLiveRoomMessage shareRoomMessage = GsonUtils.fromJson(customMessage.content, CustomShareLiveRoomMessage.class);
                onReceiveShareRoomMessage(shareRoomMessage);
                break;
            case 9:
                CustomAttentionMessage attentionMessage = GsonUtils.fromJson(customMessage.content, CustomAttentionMessage.class);
                onReceiveAttentionMessage(attentionMessage);
                break;
            case 10:
                CustomPublishTopicMessage publishTopicMessage = GsonUtils.fromJson(customMessage.content, CustomPublishTopicMessage.class);
                onReceivePublishTopicMessage(publishTopicMessage);
                break;
            case 11:
                CustomIncrementUserMessage incrementUserMessage = GsonUtils.fromJson(customMessage.content, CustomIncrementUserMessage.class);
                this.onReceiveIncrementUserMessage(incrementUserMessage);
                break;
            // Goods messages reuse the Common* system message classes although they arrive as
            // custom messages.
            case 13://商品状态改变通知
                CommonGoodsInfoChangedMessage goodsInfoChangedMessage = GsonUtils.fromJson(customMessage.content, CommonGoodsInfoChangedMessage.class);
                onReceiveGoodsInfoChangedMessage(goodsInfoChangedMessage);
                break;
            case 14://商品订单改变通知
                CommonGoodsOrderChangedMessage goodsOrderChangedMessage = GsonUtils.fromJson(customMessage.content, CommonGoodsOrderChangedMessage.class);
                onReceiveGoodsOrderChangedMessage(goodsOrderChangedMessage);
                break;
            // Unlisted types, such as 7 or 12, are dropped after logging.
            default:
                break;
        }
    }

    @Override
    public void onReceiveRoomToastMessageReceived(CommonChatRoomToastMessage msg) {
        // A toast shows only when the UI can be updated and the message has non-empty content; a
        // null message or blank text is ignored.
        if (canUpdateUi() && msg != null && !TextUtils.isEmpty(msg.content)) {
            CustomToast.showToast(msg.content);
        }
    }

    @Override
    public void onReceiveShareRoomLiveMessage(CommonChatShareLiveRoomMessage shareMessage) {
        // Shares become a type 0 chat item that also keeps the chat id of the original share
        // message.
        CommonChatMessage sharedMessage = new CommonChatMessage();
        sharedMessage.mChatId = shareMessage.mChatId;
        sharedMessage.mSender = shareMessage.mUserInfo;
        sharedMessage.mMsgContent = shareMessage.mContent;
        sharedMessage.mColor = ChatColors.DEFAULT_COLOR;
        sharedMessage.mType = 0;
        onReceiveChatMessage(sharedMessage);
    }

    @Override
    public void onRequestRoomDetailError(long roomId, int code, String msg) {
        // Errors are only forwarded to roomDetailListener when one is set, together with this
        // fragment's business id.
        if (roomDetailListener != null) {
            roomDetailListener.onDetailRequestError(roomId, businessId, code, msg);
        }
    }

    /**
     * 房间请求结束，拿取protocol中的字段赋值给全局变量，并进入房间
     * <p>注意：切记着用canUpdateUi判断，避免弱网等情况下的空指针问题。</>
     * @param protocol
     */
    @Override
    @CallSuper
    public void onRequestRoomDetailSuccess(IRoomDetail protocol) {
        // Ids are copied and the room joined only when the detail is non-null and the UI is still
        // alive, which guards against a reply arriving after the view is gone.
        if (protocol != null && canUpdateUi()) {
            this.roomId = protocol.getRoomId();
            this.chatId = protocol.getChatId();
            this.hostUid = protocol.getHostUid();
            joinRoomFromDetail(protocol);
        }
        // The listener is notified even when the detail is null or the UI can no longer update, so
        // it must cope with a null protocol.
        if (roomDetailListener != null) {
            roomDetailListener.onDetailRequestSuccess(protocol);
        }
    }

    /**
     * 解析直播间通用参数，请在oncreate中使用。
     */
    protected void parseRoomArguments() {
        // A missing argument or one of another type makes the cast or unboxing throw; the
        // exception is caught and the field keeps its earlier value. If "roomId" succeeds but
        // "playSource" fails, roomId is still set.
        try {
            roomId = (Long) LiveHostFragmentUtil.getFragmentArgument(this, "roomId");
            playSource = (Integer) LiveHostFragmentUtil.getFragmentArgument(this, "playSource");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no usable "roomId" argument roomId stays at 0, and a debug-only toast reports the
        // missing id.
        if (roomId <= 0) {
            CustomToast.showDebugFailToast("没有传入直播间id信息");
        }
    }

    /**
     * 切换房间
     *
     * @param targetId
     */
    public void switchRoom(long targetId) {
        // Switching is ignored when the UI is gone, the target is not positive, or it equals the
        // current room, so switchRoom(roomId) does nothing.
        if (canUpdateUi() && targetId > 0 && roomId != targetId) {
            // 1.退出房间、房间资源清理
            presenter.leaveChatRoom(roomId);
            roomId = targetId;
            inChatRoom = false;
            if (kickOutPopManager != null) {
                kickOutPopManager.dismiss();
            }
            // 2.重新初始化房间
            loadData();
            onRoomIdChanged(targetId);

        }
    }

    /**
     * Subclasses can override this so finishFragment targets a different fragment class than the
     * runtime class.
     */
    protected Class<?> getFragmentClass() {
        return this.getClass();
    }

    /**
     * 根据房间详情加入聊天室并请求拉流地址
     */
    private void joinRoomFromDetail(IRoomDetail protocol) {
        // The presenter both joins the chat room and requests the pull-stream URL with the
        // detail's own room id, not the field, although onRequestRoomDetailSuccess has just copied
        // the same value.
        if (protocol != null) {
            presenter.joinChatRoom(protocol.getRoomId());
            presenter.requestPullStreamUrl(protocol.getRoomId());
        }
    }

    /**
     * 以下方法实现为空或false，一般情况下不需了解，当需要了解时，可以自行覆盖
     */

    /*-------------------------------------------复用性较低的留给子类实现------------------------------------*/

    /**
     * 窗口可用状态发生变化时候的回调
     *
     * @param isActive true it's active
     */
    protected void onScreenActiveChanged(boolean isActive) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only gaining focus is reported; losing focus does not call onScreenActiveChanged(false),
        // which is left to onPause.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            onScreenActiveChanged(true);
        }
    }

    /**
     * 加载额外的数据，由子类实现
     */
    protected abstract void loadExtraData();

    /**
     * 初始化Ui
     *
     * @param savedInstanceState
     */
    protected abstract void initRoomUi(@Nullable Bundle savedInstanceState);

    /**
     * 聊天室初始化完成后调用，放置房间相关的初始化
     */
    protected abstract void initRoomViews();


    /**
     * 判断是否是主播模式，false为观众模式，true为主播模式。
     */
    @Override
    public boolean isAnchorVisitor() {
        // Defaults to audience mode; an anchor-side room must override this to return true.
        return false;
    }

    /**
     * 准备工作
     */
    protected abstract void prepareRoom();

    /**
     * In the shown code this only gates the enter prefetch in onCreate; returning false skips
     * LiveHostPrefetcher.prefetch.
     */
    protected boolean shouldReportEnter() {
        return true;
    }

    /**
     * 房间连接中断处理
     */
    protected abstract void onRoomPaused();

    /**
     * Called last in the status 5 branch, after listeners are released, the room is left and the
     * popup is shown.
     */
    protected abstract void onKickedOut();

    /**
     * Called on status 2 from onChatRoomStatusChanged after inChatRoom is cleared.
     */
    protected abstract void onRoomConnecting();

    /**
     * ------------------------------------------消息响应回调区域开始------------------------------------------
     * 以下消息回调接口列表消息类型，挑选需要使用的实现继承即可
     * 子类重写接口，根据使用情况选择，慎用super方法
     */

    @Override
    public void onGetNewLiveCouponMsg(CommonGetNewCouponMsg getNewCouponMsg) {

    }

    @Override
    public void onGetCouponViewStatusChangeMsg(CommonCouponShowViewStatusMsg showViewStatusMsg) {

    }

    /**
     * Left empty; audience chat reaching addAudienceMessage is converted there, while this hook
     * receives the raw entity for subclasses that need it.
     */
    @Override
    public void onReceiveAudienceMessageReceived(CommonChatAudienceMessage audienceEntity) {

    }

    @Override
    public void onSendMessageSuccess(CommonChatMessage commonChatMessage) {

    }

    @Override
    public void onSendingMessage(CommonChatMessage commonChatMessage) {

    }

    @Override
    public void onSendMessageFailed(CommonChatMessage commonChatMessage) {

    }

    @Override
    public void onReceivedRoomCategoryChangeMessage(CommonChatRoomCategoryChangeMessage categoryChangeMessage) {

    }

    @Override
    public void onOperationTabChangeMessageReceived() {

    }

    @Override
    public void onReceiveBillboardChangeMessageReceived(CommonChatRoomBillboardMessage billboardMessage) {

    }

    @Override
    public void onReceiveAnchorVerifyWarningMessage(CommonChatRoomAnchorVerifyWarningMessage warningMessage) {

    }

    @Override
    public abstract void onReceiveRoomSkinUpdateMessage(CommonChatRoomSkinUpdateMessage roomSkinUpdateMessage);

    /**
     * Every add* conversion helper above, plus the share-room conversion, funnels into this one
     * method, so a subclass's chat list sees all of them here.
     */
    @Override
    public abstract void onReceiveChatMessage(CommonChatMessage commonChatMessage);

    /**
     * Reached through custom message type 9 in onReceiveRoomCustomMessage.
     */
    @Override
    public void onReceiveAttentionMessage(CustomAttentionMessage customAttentionMessage) {

    }

    /**
     * This overload receives custom message type 2; the overload taking
     * CommonChatRoomStatusChangeMessage is a separate system-message path.
     */
    @Override
    public void onReceiveRoomStatusChangeMessage(CustomLiveStatusChangeMessage liveStatusChangeMessage) {

    }

    @Override
    public abstract void onReceiveTitleUpdateMessage(String title);

    @Override
    public void onReceiveHistoryMessage(List<CommonChatMessage> commonChatMessages) {

    }

    @Override
    public void onReceiveWelComeUserMessage(CommonWelcomeUserMessage welcomeEntity) {

    }

    /**
     * This overload receives the join message type from the dispatcher and is abstract; the
     * CustomEnterRoomMessage overload below is the custom type 3 path and is optional.
     */
    @Override
    public abstract void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message);

    @Override
    public void onReceivedRoomCoverChangeMessage(String cover) {

    }

    /**
     * Reached through custom message type 3 in onReceiveRoomCustomMessage.
     */
    @Override
    public void onReceiveEnterRoomMessage(CustomEnterRoomMessage enterRoomMessage) {

    }

    @Override
    public void onReceivedMicMessage(CommonChatRoomMicMessage micEntity) {

    }

    @Override
    public abstract void onReceiveRoomCloseMessage(String msg);

    /**
     * Reached through custom message type 4 in onReceiveRoomCustomMessage.
     */
    @Override
    public void onReceiveShutUpMessage(CustomShutUpMessage shutUpMessage) {

    }

    @Override
    public abstract void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage timedRedPacketMessage);

    @Override
    public void onRoomNobleClubUpdateMessage(CommonChatRoomNobleClubUpdateMessage updateMessage) {

    }

    @Override
    public abstract void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage getRedPacketMessage);

    @Override
    public abstract void onReceiveRedPacketMessage(CommonChatRedPacketMessage redPacketMessage);

    /**
     * Reached through custom message type 8; unlike onReceiveShareRoomLiveMessage, nothing is
     * added to the chat list by default.
     */
    @Override
    public void onReceiveShareRoomMessage(CustomShareLiveRoomMessage shareLiveRoomMessage) {

    }

    /**
     * Reached through custom message types 5 and 6, which share this payload.
     */
    @Override
    public void onReceiveOperateMessage(CustomOperateMessage operateMessage) {

    }

    @Override
    public void onReceiveSpecialGiftMessage(CommonSpecialGiftMessage giftMessage) {

    }

    @Override
    public abstract void onReceiveGiftBoxMessage(CommonChatGiftBoxMessage giftBoxMessage);

    @Override
    public void onReceiveFloatScreenMessage(CommonFloatScreenMessage floatScreenMessage) {

    }

    @Override
    public abstract void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage redPacketOverMessage);

    @Override
    public void onReceivedFansClubUpdateMessage(CommonChatRoomFansClubUpdateMessage fansClubUpdateMessage) {

    }

    @Override
    public void onReceiveFansRankMessage(CommonChatRoomFansRankMessage fansRankMessage) {

    }

    @Override
    public void onReceiveWeekRankChangeMessage(CommonChatRoomFansRankMessage weekRankMessage) {

    }

    @Override
    public void onReceiveGuardianRankChangeMessage(CommonChatRoomGuardianRankMessage guardianRankMessage) {

    }

    @Override
    public void onReceiveQueryTrafficCardInfoMessage() {

    }

    @Override
    public void onReceiveBulletMessage(CommonChatBullet uiBullet) {

    }

    @Override
    public void onReceiveGiftMessage(CommonChatGiftMessage entity) {

    }

    @Override
    public void onReceiveGiftComboOverMessage(CommonChatGiftComboOverMessage comboOverMessage) {

    }

    @Override
    public void onReceivedQueryRoomModeRsp(CommonChatQueryRoomModeRsp roomModeRsp) {

    }

    @Override
    public void onReceiveBalanceInfoUpdateMessage() {

    }

    /**
     * This overload receives custom message type 1; the CommonChatRoomOnlineStatusMessage overload
     * further down is a separate system-message path.
     */
    @Override
    public void onReceiveOnlineStatusMessage(CustomOnlineCountMessage onlineCountMessage) {

    }

    /**
     * Reached through custom message type 11 in onReceiveRoomCustomMessage.
     */
    @Override
    public void onReceiveIncrementUserMessage(CustomIncrementUserMessage incrementUserMessage) {

    }

    @Override
    public abstract void onReceiveGameRulesUpdateMessage(String rulesUrl);

    @Override
    public abstract void onReceiveMyInfoUpdateMessage();

    @Override
    public void onReceiveJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage joinSuccessMessage) {

    }

    @Override
    public void onReceiveVersionUpdateMessage(String version) {

    }

    /**
     * Reached through custom message type 13, parsed into CommonGoodsInfoChangedMessage.
     */
    @Override
    public void onReceiveGoodsInfoChangedMessage(CommonGoodsInfoChangedMessage goodsInfoChangedMessage) {

    }

    /**
     * Reached through custom message type 14, parsed into CommonGoodsOrderChangedMessage.
     */
    @Override
    public void onReceiveGoodsOrderChangedMessage(CommonGoodsOrderChangedMessage goodsOrderChangedMessage) {

    }

    @Override
    public void onReceivedTopicUpdateMessage(CommonChatRoomTopicUpdateMessage updateMessage) {

    }


    /**
     * Reached through custom message type 10 in onReceiveRoomCustomMessage.
     */
    @Override
    public void onReceivePublishTopicMessage(CustomPublishTopicMessage publishTopicMessage) {

    }

    @Override
    public void onReceivedAnsweringOrEndQuestionMessage(CommonChatRoomAnswerQuestionMessage questionMessage) {

    }

    @Override
    public void onReceivedQuestionSwitchMessage(CommonChatRoomQuestionSwitchMessage questionSwitchMessage) {

    }

    @Override
    public void onReceivedOnlineUserListChangeMessage(CommonChatRoomOnlineUserListChangeMessage userListChangeMessage) {

    }

    @Override
    public void onReceiveDiyMessage(CommonDiyMessage diyMessage) {

    }

    @Override
    public void onReceiveInviteMicMessage(CommonChatRoomInviteMicMessage inviteMicMessage) {

    }

    /**
     * Separate from the custom-message online count overload; both stay empty unless a subclass
     * overrides them.
     */
    @Override
    public void onReceiveOnlineStatusMessage(CommonChatRoomOnlineStatusMessage onlineStatusMessage) {

    }

    /**
     * System-message form of a room status change, distinct from the custom type 2 overload above.
     */
    @Override
    public void onReceiveRoomStatusChangeMessage(CommonChatRoomStatusChangeMessage statusChangeMessage) {

    }

    @Override
    public void onReceiveGoShoppingMessage(CommonGoShoppingMessage goShoppingMessage) {

    }

    @Override
    public void onReceiveAvatarDecorateValueMsg(CommonChatRoomAvatarDecorateUpdateValueMessage updateValueMessage) {

    }

    /**
     * Abstract, so every room must decide how to show the large animated message.
     */
    @Override
    public abstract void onReceiveBigSvgMessage(CommonChatRoomBigSvgMessage bigSvgMessage);

    @Override
    public void onReceiveComboBigGiftMessage(CommonChatRoomComboBigGiftMessage comboBigGiftMessage) {

    }

    @Override
    public void onReceiveCharmValueMsg(CommonCharmValueMessage charmValueMessage) {

    }

    @Override
    public void onReceiveEntHallRoomLoveValueChange(CommonChatRoomLoveValueChangeMessage loveValueChangeMessage) {

    }

    @Override
    public void onReceiveCompleteWishListMessage(CommonChatRoomCompleteWishListMessage wishListMessage) {

    }

    /**
     * ------------------------------------------消息响应回调区域结束------------------------------------------
     */
}
