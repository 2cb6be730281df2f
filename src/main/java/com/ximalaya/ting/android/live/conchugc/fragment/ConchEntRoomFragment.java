/*
 * Runs one entertainment-hall live room page. initRoomUi and initCommonComponents build the parts
 * every room shares: input, exit, loading, retry, background, private chat, chat list, and the
 * gift and svg layers. initModeComponents then asks ComponentManagerFactory, keyed by the room
 * mode, for the header, seat, bottom, wait and gift components. Chat-room pushes and presenter
 * results arrive as view callbacks. Most callbacks first check canUpdateUi and then forward to
 * whichever component is non-null, because components are created at different times and are
 * destroyed on kick-out, on a room switch and at view teardown. The logged-in user's role, stream
 * role, mode, mic type and preside uid are kept here, pushed into the components and copied into
 * the trace snapshot that traceBaseAttributes rebuilds. Gift pushes become GiftShowTask objects,
 * queued either to the big-animation queue or to the small pop layout.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.ximalaya.ting.android.live.biz.push.NotifyFansDialogFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment;
import com.ximalaya.ting.android.host.fragment.VerticalSlideWrapperFragment;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.handler.HandlerManager;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.play.PlayerManager;
import com.ximalaya.ting.android.host.manager.share.ShareDialog;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.constant.BundleKeyConstants;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.biz.manager.LiveMicEmotionManager;
import com.ximalaya.ting.android.live.biz.mode.IComponentManager;
import com.ximalaya.ting.android.live.biz.mode.component.IBottomComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.biz.mode.factory.ComponentManagerFactory;
import com.ximalaya.ting.android.live.biz.operation.view.EntOperationView;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.RadioGuardTaskManager;
import com.ximalaya.ting.android.live.biz.radio.dialog.GuardOpenSuccessDialog;
import com.ximalaya.ting.android.live.biz.radio.dialog.MyGuardianDialog;
import com.ximalaya.ting.android.live.biz.radio.dialog.UseSeatDecorateDialog;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.view.LiveMicEmotionDialog;
import com.ximalaya.ting.android.live.common.dialog.web.ProvideForH5CustomerDialogFragment;
import com.ximalaya.ting.android.live.common.enterroom.EnterRoomRecord;
import com.ximalaya.ting.android.live.common.floatscreen.FloatScreenMessageManager;
import com.ximalaya.ting.android.live.common.floatscreen.FloatScreenView;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.base.msgmanager.MessageManager;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.entity.MoreMenuModel;
import com.ximalaya.ting.android.live.common.lib.gift.anim.SuperGiftLayout;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.manager.AnimQueueManager;
import com.ximalaya.ting.android.live.common.lib.manager.DialogTracker;
import com.ximalaya.ting.android.live.common.lib.manager.LiveLogTag;
import com.ximalaya.ting.android.live.common.lib.manager.UserInfoManageProxy;
import com.ximalaya.ting.android.live.common.lib.templateanim.BigSvgMessageQueueManager;
import com.ximalaya.ting.android.live.common.lib.templateanim.CommonBigSvgForSomeReasonLayout;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment;
import com.ximalaya.ting.android.live.common.sound.effect.view.LiveSoundEffectView;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.common.view.dialog.LiveCommonTwoBtnDialog;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoom;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.callback.IMoreActionFragmentDialogCallback;
import com.ximalaya.ting.android.live.hall.components.EntChatListContainerComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntEnterRoomComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntSeatOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntSinglePopPresentLayoutComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntBackgroundComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntChangeModeComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntChatListContainerComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntEnterRoomComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntGiftPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntLoadingComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntRedPacketComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntRetryComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntUserInfoPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.INormalUserMicOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.IPrivateChatComponent;
import com.ximalaya.ting.android.live.conchugc.components.ISoundMixConsoleComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntPrivateChatComponentView;
import com.ximalaya.ting.android.live.conchugc.components.UGCBackgroundComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.BaseEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.EntChangeModeComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.EntLoadingComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.EntRetryComponentImpl;
import com.ximalaya.ting.android.live.conchugc.components.impl.SoundMixConsoleComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.seat.RadioSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.seatpanel.IBaseSeatPanel;
import com.ximalaya.ting.android.live.conchugc.components.seatpanel.IEntSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IBaseWaitPanel;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IEntWaitPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IRadioWaitPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntGiftMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserInfo;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.manager.EntFiveMinuteLimitManager;
import com.ximalaya.ting.android.live.conchugc.manager.EntSettingManager;
import com.ximalaya.ting.android.live.conchugc.manager.GuideManager;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.manager.resource.IResourceLoader;
import com.ximalaya.ting.android.live.conchugc.manager.resource.cache.EntResourceLoader;
import com.ximalaya.ting.android.live.conchugc.manager.CurrentUserHolder;
import com.ximalaya.ting.android.live.conchugc.presenter.EntHallRoomPresenter;
import com.ximalaya.ting.android.live.conchugc.util.EntUtil;
import com.ximalaya.ting.android.live.conchugc.util.ShareUtil;
import com.ximalaya.ting.android.live.conchugc.view.dialog.BaseMoreActionFragmentDialog;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntHallMessageReminderDialog;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntHostFollowGuideDialog;
import com.ximalaya.ting.android.live.conchugc.view.dialog.InviteJoinMicDialog;
import com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftLoader;
import com.ximalaya.ting.android.live.conchugc.view.input.InputComponent;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatPanelContainer;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAnchorMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAudienceMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftBoxMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomInviteMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomLoveValueChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNoticeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRuleInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomSkinUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.RadioGuardianJoinSuccessMessage;
import com.ximalaya.ting.android.live.lib.redpacket.LiveRedPacketUrlConstants;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskFinishedReportManager;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskTimingManager;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.Logger;
import com.zego.zegoavkit2.entities.AuxDataEx;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import com.ximalaya.ting.android.host.model.live.BgSound;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the hall view contract and several listener interfaces, so the presenter, the
 * float-screen manager, finishing child fragments, the login proxy and the bottom bar all call
 * back into this object. onCreate registers it with UserInfoManageProxy, and onDestroyView or
 * onKickedOut removes it. initFloatScreen registers it with FloatScreenMessageManager, and
 * onDestroy removes it.
 */
public class ConchEntRoomFragment extends BaseConchEntRoomFragment implements IEntHallRoom.IView,
        MessageManager.IMsgListener<CommonFloatScreenMessage>, IFragmentFinish, ILoginStatusChangeListener,
        View.OnClickListener, IBottomComponent.IView, INormalUserMicOperationPanelComponent.IView {

    // 用户信息界面
    protected IEntUserInfoPanelComponent.IView userInfoPanelView;

    // 入场动画
    private IEntEnterRoomComponent.IView enterRoomView;

    // 变声控制台
    private ISoundMixConsoleComponent soundMixConsole;

    /**
     * Created by createRoomExitComponent in initCommonComponents. exitRoomByKickOut sets it to
     * null, and each use in this class null-checks it, so once the user is kicked out, back
     * presses and exit dialogs bypass it.
     */
    IEntRoomExitComponent roomExitComponent;

    /**
     * A UGCBackgroundComponent built in initCommonComponents. Skin-update pushes and
     * loadRoomBackground both change the room background through it.
     */
    private IEntBackgroundComponent.IView backgroundView;

    /**
     * Holds the current ent mode and the battle flag. It also supplies the mode description for
     * showModeTip, and a null or empty description suppresses that chat line.
     */
    IEntChangeModeComponent changeModeComponent;

    // 加载框
    private IEntLoadingComponent loadingComponent;

    // 重连
    IEntRetryComponent retryComponent;

    /**
     * Red-packet pushes and the favorite state reach it only while it is non-null.
     */
    IEntRedPacketComponent.IView redPacketView;

    /**
     * Gets the first chance at each back press. Each stream-role change tells it whether the user
     * is on mic, and any role other than -1 counts as on mic.
     */
    private IPrivateChatComponent.IView privateChatView;

    /**
     * Latest info for the logged-in user, set by onCurrentLoginUserInfo. While it is null,
     * getCurrentUserRoleType and traceBaseAttributes use role type 9. Its stream role type is
     * overwritten from streamRoleType, so the two stay in step.
     */
    EntUserInfoModel currentUserInfo;

    /**
     * Set true by a successful publish callback. A failed publish, or the stream role falling back
     * to -1, sets it false. While it is true, onMyResume, onNetworkAllowed and
     * onPublishNetworkRestored leave the streams alone.
     */
    private boolean publishing;

    /**
     * Pull URL cached by onPullStreamUrl. When it is empty, onNetworkAllowed requests a fresh URL
     * instead of replaying this one. switchRoom empties it, so the old room's stream is not
     * replayed in the new room.
     */
    private String pullStreamUrl;

    /**
     * The one retry dialog allowed at a time. showRetryDialog dismisses a showing dialog before it
     * builds the next one.
     */
    private DialogBuilder confirmDialogBuilder;

    /**
     * Set once a batch of cached messages reaches the chat list. While it is set and the list is
     * non-empty, handleCacheMessages ignores later batches, so the history is not added twice.
     */
    private boolean messagesLoaded;

    /**
     * Activity banner view bound in initOperationView. It follows the preside uid from online-user
     * pushes and updatePresideUid, and it follows the fragment's resume, pause and destroy.
     */
    protected EntOperationView operationView;

    protected View bannerView;

    // 网络资源加载
    IResourceLoader resourceLoader;

    /**
     * Last preside uid seen by updatePresideUid. 0 means no preside has been seen yet, which is
     * how the first preside is told apart from a later switch.
     */
    private long presideUid;

    /**
     * One-shot latch for handleReceivers. The first gift or box this user sends sets it, and each
     * preside change in updatePresideUid clears it, so the follow check runs once per preside.
     */
    private boolean waitListRequested;

    /**
     * Link-share dialog from bottomClickShare, built in room mode 3 only. While it shows,
     * checkShowFollowGuide holds back the follow guide.
     */
    ShareDialog shareDialog;

    /**
     * The preside's info from onPresideUserInfo. Its followed flag decides between showing the
     * follow guide and adding the guard message.
     */
    private EntUserInfoModel presideUserInfo;

    /**
     * Set on the second and later preside changes, never on the first. While it is false,
     * handleReceivers calls onPresideSwitchHook.
     */
    private boolean presideChanged;

    /**
     * Set when the follow guide was due but the keyboard panel was open, marking the guide as
     * still owed.
     */
    boolean followGuidePending;

    /**
     * Held softly, so the role and stream-role handlers can dismiss the more-action dialog without
     * this page keeping it alive. get() may return null once the reference is cleared, and
     * dismissMoreActionDialog checks for that.
     */
    protected SoftReference<BaseMoreActionFragmentDialog> moreActionDialogRef;

    /**
     * Slide-up wrapper around the my-guardian dialog from showMyGuardianDialog. releaseDialogs
     * dismisses it and clears it.
     */
    private VerticalSlideUtil.VerticalSlideWrapper guardianWrapper;

    /**
     * Current user-manager sheet. showUserManager dismisses the previous sheet before replacing
     * it, so at most one is open.
     */
    private VerticalSlideUtil.VerticalSlideWrapper<EntHallUserManagerFragment> userManagerWrapper;

    UseSeatDecorateDialog seatDecorateDialog;

    /**
     * Mic-invite dialog. A new invite that arrives while it shows only updates its text.
     * dismissFireworkDialog dismisses it and sets it to null.
     */
    private InviteJoinMicDialog inviteDialog;

    /**
     * Root layout that the gift layer, svg layer, sound-effect panel and the components attach to.
     * initRoomUi must set it before any of those are built.
     */
    protected RelativeLayout rootView;

    /**
     * The same object that createPresenter hands to the base. refreshAfterLogin,
     * requestRoomDetail, loadExtraData, releaseChatRoom and onNetworkAllowed call it without a
     * null check, so they must run after createPresenter.
     */
    public EntHallRoomPresenter hallPresenter;

    /**
     * True while the sound-effect panel covers the bottom bar. showSoundEffect does nothing while
     * it is set.
     */
    boolean bottomHidden;

    /**
     * Factory result for the room mode. While it is null, the mode components are not built.
     * applyRoomMode checks it, and switchRoom resets it so the next room builds fresh components.
     */
    protected IComponentManager componentManager;

    /**
     * Created by the first showSoundEffect and reused after that.
     */
    LiveSoundEffectView soundEffectView;

    /**
     * Detail of the current room. The header, the gift panel, the pull-stream check, the rules
     * line and the favorite trace all read it. Title and rule pushes edit it in place and then
     * rebind the header.
     */
    protected ConchRoomDetail roomDetail;

    /**
     * Background-music sheet. getMusicFragment reads its content fragment, and the add-music
     * result is merged into that fragment's list.
     */
    private VerticalSlideUtil.VerticalSlideWrapper<LiveBgMusicListFragment> musicWrapper;

    protected IHeaderComponent headerComponent;

    /**
     * Set when the add-music page opens, so that the next onMyResume reopens the music list and
     * clears the flag.
     */
    private boolean musicOpenPending;

    // 消息
    protected IEntChatListContainerComponent.IView chatListComponent;

    // 跑马灯
    FloatScreenMessageManager.IFloatScreenView floatScreenView;

    // 普通礼物动画
    protected SuperGiftLayout superGiftLayout;

    // 大 svg 动画
    protected CommonBigSvgForSomeReasonLayout bigSvgLayout;

    /**
     * Built on first use and reused. Its guest and radio flags are refreshed before each show.
     */
    LiveMicEmotionDialog micEmotionDialog;

    /**
     * Input bar. It handles back presses before the exit component does, and while its keyboard
     * panel is up it delays the follow guide.
     */
    protected InputComponent inputComponent;

    /**
     * Registered in onMyResume and unregistered in onPause, so H5 customer dialogs open only while
     * the page is resumed.
     */
    private CustomerDialogReceiver customerDialogReceiver;

    // 麦上下操作面板
    protected IBaseSeatPanel.IView seatPanelView;

    /**
     * Last H5 customer dialog shown. The receiver removes it before showing a new one.
     */
    private ProvideForH5CustomerDialogFragment customerDialog;

    // 排麦等待
    protected IBaseWaitPanel.IView waitPanelView;

    // 我是主持人的操作面板
    protected EntPresideWaitOperationPanelComponent presideWaitPanel;

    // 普通用户操作面板
    protected INormalUserMicOperationPanelComponent normalMicPanel;

    /**
     * Seat operation panel. onNormalUserMicClick also uses it to leave the mic.
     */
    public EntSeatOperationPanelComponent seatOperationPanel;

    /**
     * Small-gift pop layout. onPause clears its queue.
     */
    private EntSinglePopPresentLayoutComponent singlePopPresentLayout;

    protected IEntGiftPanelComponent.IView giftPanelView;

    // 互动下方按钮
    IBottomComponent bottomComponent;

    /**
     * Log tag for float-screen dispatch and for the receiver's URL log.
     */
    private final String fragmentTag = "EntHallRoomFragment";
    /**
     * Key under which ChatRoomRetryRunnable is registered. A failed chat-room join retries it, and
     * a successful join cancels it.
     */
    private final String loginChatKey = "login_chat";
    /**
     * Current ent mode. onCurrentEntRoomMode compares against it to decide whether a mode-change
     * tip is due.
     */
    protected int mode = 0;
    protected int micType = 0;
    protected IMoreActionFragmentDialogCallback.IOnMoreClickItemListener moreActionListener = new MoreActionClickListener(this);
    /**
     * Stream role of the current user, starting at -1. The log in onCurrentUserStreamTypeChanged
     * names -1 the audience value, and isPreside tests for 2.
     */
    private int streamRoleType = -1;
    /**
     * Taken from the last mic-status sync: user status 1 sets onMic, status 2 sets onGuest, and a
     * null message clears both.
     */
    protected boolean onMic = false;
    protected boolean onGuest = false;
    private ByteBuffer byteBuffer = ByteBuffer.allocateDirect(1764);
    private InputComponent.InputListener inputListener = new ConchEntRoomInputListener(this);
    boolean resumeFlag = false;
    /**
     * Installed on ShareResultManager each time share is clicked, before the share dialog opens.
     */
    ShareResultManager.ShareListener shareListener = new ShareResultCallback(this);
    /** Set while a share report is in flight (ShareResultCallback), so one share is reported once. */
    boolean shareInProgress;

    /**
     * Rebuilds the shared trace snapshot from current state and replaces the stored one. It is
     * called after changes to mode, role, stream role, preside, favorite and room detail, so the
     * snapshot follows them. Without user info the user type is 9, and without a room detail the
     * favorite flag is false.
     */
    final void traceBaseAttributes() {
        int roleType = currentUserInfo == null ? 9 : currentUserInfo.getRoleType();
        boolean hasFavorited = roomDetail == null ? false : roomDetail.hasFavorited;
        LiveBaseAttributeRecord.BaseAttribute attribute = new LiveBaseAttributeRecord.BaseAttribute.Builder()
                .withVoicePartyType(String.valueOf(roomMode))
                .withVoiceCategoryType(String.valueOf(getMode()))
                .withUserType(String.valueOf(roleType))
                .withVoiceStatus(String.valueOf(streamRoleType))
                .withKeyRoomId(String.valueOf(roomId))
                .withFavorite(String.valueOf(hasFavorited))
                .build();
        LiveBaseAttributeRecord.getInstance().setBaseAttributeTrace(attribute);
    }

    private void refreshUserPanels() {
        // The bottom bar follows the current user's role once the enter animation is over.
        doAfterAnimation(() -> {
            // The checks run inside the deferred block because the view or the user info may be
            // gone by the time the animation ends.
            if (canUpdateUi() && bottomComponent != null && currentUserInfo != null) {
                bottomComponent.updateUiByRole(currentUserInfo);
            }
        });
    }

    /**
     * Height shared by the user-manager and music sheets: screen height minus 80dp. For example, a
     * 2340px screen at 3x density gives 2340 - 240 = 2100px.
     */
    private int getDialogHeight() {
        return BaseUtil.getScreenHeight(mActivity) - BaseUtil.dp2px(mActivity, 80);
    }

    /**
     * Called from onCreate. The load-data callback waits for the enter animation to finish.
     */
    private void init() {
        doAfterAnimation(new LoadDataReadyCallback(this));
    }

    /**
     * 展示关注主播引导
     */
    final void showFollowGuideDialog() {
        // Only one dialog at a time: when the activity already shows one, the guide is skipped.
        if (ViewUtil.haveDialogIsShowing(getActivity())) {
            return;
        }
        // The user already follows the preside, so there is nothing to suggest. A null
        // presideUserInfo does not stop the flow.
        if (presideUserInfo != null && presideUserInfo.isFollowed()) {
            return;
        }
        // Read from the seat panel. It is 0 when there is no seat panel or no preside, which ends
        // the flow here.
        long presideId = getRoomCurrentPresideUid();
        if (presideId <= 0) {
            return;
        }
        EntHostFollowGuideDialog dialog = EntHostFollowGuideDialog.newInstance(presideId, new FollowDialogCallback(this));

        FragmentManager fragmentManager = getChildFragmentManager();

        if (fragmentManager == null) {
            return;
        }

        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Any leftover dialog with the same tag is removed first, so showNow does not stack a
            // second copy.
            Fragment fragment = fragmentManager.findFragmentByTag("EntHostFollowGuideDialog");
            if (fragment != null && transaction != null) {
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
            dialog.showNow(fragmentManager, "EntHostFollowGuideDialog");
            dialog.setData(presideId, ChatUserAvatarCache.self().getAvatarUrl(presideId, false), getRoomCurrentPresideName());
            // Starts limit slot 1. checkShowFollowGuide tests isExpired(1) before it offers the
            // guide again.
            EntFiveMinuteLimitManager.start(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showJoinGuard() {
        // Only the radio seat panel has a join-guard dialog. With other panels the call does
        // nothing.
        if (seatPanelView instanceof RadioSeatPanelComponent) {
            ((RadioSeatPanelComponent) seatPanelView).showJoinGuardDialog(null);
        }
    }

    final void showSoundEffect() {
        // bottomHidden blocks a second open while the panel is already up.
        if (canUpdateUi() && !bottomHidden) {
            // INVISIBLE rather than GONE, so the bottom bar keeps its space under the panel.
            findViewById(R.id.live_layout_ent_room_bottom).setVisibility(View.INVISIBLE);
            bottomHidden = true;
            RelativeLayout rootLayout = getRootLayout();
            // The first call builds the panel pinned to the bottom of the root, and later calls
            // reuse it.
            if (soundEffectView == null) {
                soundEffectView = new LiveSoundEffectView(mActivity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                soundEffectView.setOnClickCloseButtonListener(new SoundEffectCloseListener(this));
                soundEffectView.setLayoutParams(layoutParams);
                rootLayout.addView(soundEffectView);
                AutoTraceHelper.bindData((View) soundEffectView, (Object) "");
            }
            float oldTranslate = soundEffectView.getTranslationY();
            // Measured with unspecified specs so its natural height is known before layout has
            // run.
            soundEffectView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Slides up over 200ms, from one panel height below to its current translation.
            // hideSoundEffect runs the reverse.
            ObjectAnimator animator = ObjectAnimator.ofFloat(soundEffectView, "translationY", soundEffectView.getMeasuredHeight(), oldTranslate);
            animator.setDuration(200);
            animator.start();
        }
    }

    final void showMessageReminder() {
        // Shown by updateFavoriteState when the user favorites the room while notifications are
        // off. It uses the same remove-then-showNow pattern as the follow guide and loads the
        // preside's avatar.
        EntHallMessageReminderDialog dialog = new EntHallMessageReminderDialog();
        FragmentManager fragmentManager = getChildFragmentManager();

        if (fragmentManager == null) {
            return;
        }

        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("EntHallMessageReminderDialog");
            if (fragment != null && transaction != null) {
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
            dialog.showNow(fragmentManager, "EntHallMessageReminderDialog");
            dialog.loadAvatar(ChatUserAvatarCache.self().getAvatarUrl(getRoomCurrentPresideUid(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMicEmotion() {
        if (micEmotionDialog == null) {
            micEmotionDialog = new LiveMicEmotionDialog(mActivity, this, 2);
            micEmotionDialog.setOnMicEmotionItemClickListener(new EmojiItemClickListener(this));
        }
        // Both flags are refreshed on each open, because guest status and mode can change between
        // opens.
        micEmotionDialog.setCurrentUserIsGoldGuardian(isCurrentLoginUserOnGuest());
        micEmotionDialog.setCurrentModeIsRadio(isRadioMode());
        micEmotionDialog.myShow();
    }

    final void showSoundMixConsole() {
        if (canUpdateUi()) {
            if (soundMixConsole == null) {
                // Built on the stream manager's publish manager the first time, then reused until
                // releaseDialogs drops it.
                soundMixConsole = new SoundMixConsoleComponent(streamManager.getPublishManager(), getContext());
            }
            soundMixConsole.show(getChildFragmentManager());
        }
    }

    final void checkUiUpdate() {
        if (!canUpdateUi()) {
            return;
        }
    }

    final void showSwitchMicTypeDialog() {
        // Confirms a switch to grab-mic mode, which the message says clears the wait list. The
        // positive button reads 否 and does nothing; the negative button reads 是 and runs
        // MicSwitchClickListener.
        new LiveCommonTwoBtnDialog.LiveCommonTwoBtnDialogBuilder()
                .setContext(getActivity())
                .setFragmentManager(getChildFragmentManager())
                .setPositiveButton("否", null)
                .setNegativeButton("是", new MicSwitchClickListener(this))
                .setMessage("切换抢麦模式会清空排麦列表，确认切换？")
                .build()
                .show("switch_mic_type");
    }

    private void stopPlayStream() {
        // A stream that already belongs to this room keeps playing. Anything else is stopped, so
        // another room's audio does not continue here.
        if (isPlayThisRoomStream()) {
            return;
        }
        if (streamManager != null) {
            streamManager.stopPlayStream();
        }
    }

    private void unregisterRoomReceiver() {
        if (customerDialogReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(customerDialogReceiver);
            // Cleared so that registerCustomerReceiver registers afresh on the next resume.
            customerDialogReceiver = null;
        }
    }


    private void refreshUserInfoViews() {
        // The wait panel follows the current user's stream role once the enter animation is over.
        doAfterAnimation(() -> {
            if (canUpdateUi() && waitPanelView != null && currentUserInfo != null) {
                waitPanelView.setStreamRoleType(currentUserInfo.getStreamRoleType());
            }
        });
    }

    @Override
    public void addAudienceMessage(CommonChatAudienceMessage message) {
        // An audience push becomes a highlighted type-3 chat line. Because mColor is non-zero,
        // onReceiveChatMessage keeps the highlight instead of the default content color.
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mSender = message.mUserInfo;
        chatMessage.mMsgContent = message.mContent;
        chatMessage.mType = 3;
        chatMessage.mColor = ChatColors.COLOR_HIGHLIGHT;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void addChatAnchorMessage(CommonChatAnchorMessage message) {
        // Anchor pushes are rendered exactly like audience pushes.
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mSender = message.mUserInfo;
        chatMessage.mMsgContent = message.mContent;
        chatMessage.mColor = ChatColors.COLOR_HIGHLIGHT;
        chatMessage.mType = 3;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void addRoomGameRulesUpdateMessage(long chatId, CommonChatRoomRuleInfoUpdateMessage message) {
        // A rule update becomes a titled type-2 line. Type 2 lines do not hide the enter-room
        // banner in onReceiveChatMessage.
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mTitle = message.txtType;
        chatMessage.mTitleColor = ChatColors.COLOR_TITLE;
        chatMessage.mMsgContent = message.txt;
        chatMessage.mColor = ChatColors.COLOR_CONTENT;
        chatMessage.mType = 2;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void addRoomNoticeMessage(CommonChatRoomNoticeMessage message) {
        // A room notice is titled with its prefix, and both title and body use the title color.
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mTitle = message.prefix;
        chatMessage.mTitleColor = ChatColors.COLOR_TITLE;
        chatMessage.mMsgContent = message.text;
        chatMessage.mType = 2;
        chatMessage.mColor = ChatColors.COLOR_TITLE;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void addWarningMessage(long chatId, CommonChatRoomWarningMessage message) {
        // A warning is an untitled type-2 line in the highlight color.
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mMsgContent = message.txt;
        chatMessage.mColor = ChatColors.COLOR_HIGHLIGHT;
        chatMessage.mType = 2;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void atNickName(String nickname) {
        // Opens the input panel and, for a non-empty nickname, pre-fills "@nickname " with a
        // trailing space. An empty nickname only opens the panel.
        if (inputComponent != null) {
            inputComponent.showInputPanel(mContext);
            if (!TextUtils.isEmpty(nickname)) {
                inputComponent.setText("@" + nickname + " ");
            }
        }
    }

    @Override
    public void attachSeatPanelView(View panelView) {
        ((SeatPanelContainer) rootView.findViewById(R.id.live_mode_panel)).setSeatPanelView(panelView);
    }

    @Override
    public void bottomClickEmotion() {
        if (inputComponent != null) {
            inputComponent.showEmotionPanel(getContext());
        }
    }

    @Override
    public void bottomClickInput() {
        if (inputComponent != null) {
            inputComponent.showInputPanel(getContext());
        }
    }

    @Override
    public void bottomClickMessage() {
        // Login is required. The session list comes from the main bundle router, and a routing
        // failure is only printed.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(getContext());
            return;
        }

        try {
            FragmentNavigator.startFragment(Router.getMainActionRouter().getFragmentAction().newTitleBarSessionFragment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bottomClickMicEmotion() {
        // The dialog opens first and the click trace is recorded after it.
        showMicEmotion();
        new XMTraceApi.Trace()
                .put("currPage", "live")
                .put("currPageId", "")
                .put("Item", "麦上动效")
                .put("roomId", String.valueOf(roomId))
                .setMetaId(5786)
                .setServiceId("clickButton")
                .createTrace();
    }

    @Override
    public void bottomClickMicGuest() {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(getContext());
            return;
        }

        // Only an ent wait panel has a guest wait list; other wait panels ignore the click.
        if (waitPanelView != null && waitPanelView instanceof IEntWaitPanelComponent.IView) {
            ((IEntWaitPanelComponent.IView) waitPanelView).showGuestWaitPanel();
        }
    }

    @Override
    public void bottomClickMicNormal() {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(getContext());
            return;
        }

        // Runs after the login check. handleMicNormalClick is empty here and is meant for
        // subclasses.
        handleMicNormalClick();
    }

    @Override
    public void bottomClickMicState(Object object) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(getContext());
            return;
        }

        // Role type passed to the seat panel: 8 when the user is preside, otherwise 6. Only an
        // EntSeatInfo argument opens the panel.
        int currentUserRoleType = 6;
        if (isCurrentLoginUserPreside()) {
            currentUserRoleType = 8;
        }

        if (object instanceof EntSeatInfo) {
            showSeatOperatePanel((EntSeatInfo) object, currentUserRoleType);
        }
    }

    @Override
    public void bottomClickMoreAction() {
        // 展示更多对话框
        showMoreActionDialog(currentUserInfo);
    }

    @Override
    public void bottomClickSendGift() {
        // For a user with role type 9, a gift click turns off the audience UGC guide in room modes
        // 4, 6 and 9.
        if ((getRoomMode() == 4 || getRoomMode() == 6) && getCurrentUserRoleType() == 9) {
            GuideManager.INSTANCE.setShowUgcGuideForAudience(false);
        } else if (getRoomMode() == 9 && getCurrentUserRoleType() == 9) {
            GuideManager.INSTANCE.setShowUgcGuideForAudience(false);
        }

        // Mode 3 opens the panel aimed at the current preside; other modes open it with no preset
        // receiver.
        if (getRoomMode() == 3) {
            showGiftPanel(getRoomCurrentPresideUid());
        } else {
            showGiftPanel();
        }
    }

    @Override
    public void bottomClickShare() {
        // Needs an activity and a positive room id. The share listener is set before sharing, and
        // only mode 3 builds a share dialog.
        if (mActivity != null && roomId > 0) {
            ShareResultManager.getInstance().setListener(shareListener);
            if (getRoomMode() == 3) {
                shareDialog = ShareUtil.shareEntRoomLink(mActivity, roomId);
            }
        }
    }

    @Override
    public void bottomClickTreasure() {
        openTreasure();
    }

    @Override
    public boolean canUpdateMyUi() {
        return canUpdateUi();
    }

    @Override
    public boolean checkMicOnline(IEntRoomExitComponent.IActionCallback actionCallback) {
        // Asks the exit component; without one the answer is false.
        if (roomExitComponent != null) {
            return roomExitComponent.checkMicOnline(actionCallback);
        }
        return false;
    }

    @Override
    public void exitRoomByKickOut() {
        // The exit component is dropped first so no exit dialog runs, then the page finishes after
        // one second.
        roomExitComponent = null;
        HandlerManager.postOnUIThreadDelay(new FinishFragmentRunnable(this), 1000L);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_hall_room;
    }

    @Override
    public int getCurrentUserRoleType() {
        // 9 is returned while the user info has not arrived.
        if (currentUserInfo == null) {
            return 9;
        }
        return currentUserInfo.getRoleType();
    }

    @Override
    public int getMicType() {
        return micType;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public IEntHallRoom.IPresenter getPresenter() {
        return hallPresenter;
    }

    @Override
    public IResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    @Override
    public String getRoomCurrentPresideName() {
        // The preside's name and uid come from the seat panel: null and 0 before the panel exists.
        return seatPanelView != null ? seatPanelView.getCurrentPresideName() : null;
    }

    @Override
    public long getRoomCurrentPresideUid() {
        return seatPanelView != null ? seatPanelView.getCurrentPresideUid() : 0;
    }

    @Override
    public int getRoomMode() {
        return roomMode;
    }

    @Override
    public long getRoomUid() {
        return roomDetail != null ? roomDetail.roomUid : 0;
    }

    @Override
    public void hideNormalEnterRoomView() {
        if (canUpdateUi() && enterRoomView != null) {
            enterRoomView.hideNormalEnterRoomView();
        }
    }

    @Override
    public boolean isChatListComponentLastItemVisible() {
        return chatListComponent != null && chatListComponent.isAtBottom();
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        return seatPanelView != null ? seatPanelView.isCurrentLoginUserOnGuest() : false;
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        return seatPanelView != null ? seatPanelView.isCurrentLoginUserOnMic() : false;
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        return isPreside();
    }

    /**
     * 是否是主持人或房主
     */
    @Override
    public boolean isCurrentOwnerOrPreside() {
        return currentUserInfo != null && currentUserInfo.canBePresenter();
    }

    @Override
    public boolean isPlayThisRoomStream() {
        return streamManager != null && streamManager.isPlayThisRoomStream(getRoomId());
    }

    @Override
    public boolean isRadioMode() {
        // The radio room is the one whose seat panel is the radio layout.
        return seatPanelView instanceof RadioSeatPanelComponent;
    }

    @Override
    public boolean onBackPressed() {
        // Back-press order: private chat, then the input panel, then the exit component (only when
        // not in the room), then the default. The first one that consumes the press ends the
        // chain.
        if (privateChatView != null && privateChatView.onBackPress()) {
            return true;
        }
        if (inputComponent != null && inputComponent.onBackPressed()) {
            return true;
        }
        if (!isInRoom() && roomExitComponent != null && roomExitComponent.onBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onChatRoomJoinResult(boolean joined) {
        LiveHelper.Logger2.log("dev onChatRoomJoined: " + joined);
        if (joined) {
            if (seatPanelView != null) {
                seatPanelView.onChatRoomJoined();
            }
            if (headerComponent != null) {
                headerComponent.startReqOnlineCount();
            }
            showGameRulesMessage();
            if (hallPresenter != null) {
                // 同一房间只统计一次进房
                if (EnterRoomRecord.isRecorded() && EnterRoomRecord.getRecordRoomId() == roomId) {
                    return;
                }
                EnterRoomRecord.record(roomId);
                hallPresenter.statEnterRoomEvent(roomId);
            }
            if (retryComponent != null) {
                retryComponent.cancel(loginChatKey);
            }
        } else {
            if (retryComponent != null) {
                // A failed join schedules the retry action registered under loginChatKey.
                retryComponent.retry(loginChatKey);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        view.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveLogTag.setTag(getClass().getName());
        CoinTaskFinishedReportManager.tryReportCreateRoomWithThreeMin(this, roomId);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The room id comes from the arguments that newInstance writes. A missing or
            // non-positive id only raises a debug toast, and setup carries on.
            roomId = arguments.getLong("roomId", 0);
        }
        if (roomId <= 0) {
            CustomToast.showDebugFailToast("没有传入直播间id信息");
        }
        // Listens for login changes; onDestroyView and onKickedOut remove the listener.
        UserInfoManageProxy.getInstance().addListener(this);
        resourceLoader = EntResourceLoader.getInstance();
        init();
    }

    @Override
    public void onCurrentEntRoomMicType(int micType) {
        if (!canUpdateUi()) {
            return;
        }
        // Stored first, then pushed to an ent seat panel and the bottom bar. The preside wait
        // panel only refreshes its state from it.
        this.micType = micType;
        if (seatPanelView instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanelView).setEntMicType(micType);
        }
        if (bottomComponent != null) {
            bottomComponent.setEntMicType(micType);
        }
        if (presideWaitPanel != null) {
            presideWaitPanel.updateWaitOperationViewState();
        }
    }

    @Override
    public void onCurrentEntRoomMode(int entMode) {
        if (!canUpdateUi()) {
            return;
        }
        // A real change announces the new mode in chat and closes the wait panel and the mic
        // emotion dialog. An unchanged mode still reapplies itself to the components below.
        if (this.mode != entMode) {
            showModeTip(entMode);
            if (waitPanelView != null) {
                waitPanelView.dismiss();
            }
            if (micEmotionDialog != null && micEmotionDialog.isShowing()) {
                micEmotionDialog.dismiss();
            }
        }
        // Stored before tracing, so the snapshot carries the new mode.
        this.mode = entMode;
        traceBaseAttributes();

        if (seatPanelView instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanelView).setEntMode(entMode);
        }

        if (bottomComponent != null) {
            bottomComponent.setEntMode(entMode);
        }
        if (changeModeComponent != null) {
            changeModeComponent.setCurrentMode(entMode);
        }
    }

    @Override
    public void onCurrentLoginUserInfo(EntUserInfoModel userInfoModel) {
        if (!canUpdateUi()) {
            return;
        }
        // A role change closes the more-action dialog. A null new model skips this check but is
        // still stored.
        if (userInfoModel != null && currentUserInfo != null && userInfoModel.getRoleType() != currentUserInfo.getRoleType()) {
            dismissMoreActionDialog();
        }
        currentUserInfo = userInfoModel;
        // The shared holder is kept in step with this field.
        CurrentUserHolder.INSTANCE.setCurrentUser(currentUserInfo);
        if (currentUserInfo != null) {
            // The incoming model gets the stream role tracked here from the stream callbacks.
            currentUserInfo.setStreamRoleType(streamRoleType);
        }
        streamManager.setCurrentLoginUserInfo(currentUserInfo);
        // Header, wait panel and bottom bar refresh after the enter animation, while the trace and
        // the hook run at once.
        refreshRoomInfo();
        refreshUserInfoViews();
        refreshUserPanels();
        traceBaseAttributes();
        onMyUserInfoUpdated();
    }

    @Override
    public void onCurrentUserStreamTypeChanged(int userType) {
        // Any stream-role change closes the more-action dialog.
        if (this.streamRoleType != userType) {
            dismissMoreActionDialog();
        }
        this.streamRoleType = userType;
        traceBaseAttributes();
        // Any role other than -1 closes the mic invite dialog.
        if (this.streamRoleType != -1) {
            dismissFireworkDialog();
        }

        // Back to -1 means nothing is being published, so publishing is cleared.
        if (this.streamRoleType == -1) {
            publishing = false;
            LiveHelper.Logger2.log("StreamPlay mStreamRoleType changed to USER_TYPE_AUDIENCE ");
        }

        if (currentUserInfo != null) {
            currentUserInfo.setStreamRoleType(userType);
            refreshRoomInfo();
        }
        if (waitPanelView != null) {
            waitPanelView.setStreamRoleType(userType);
        }
        if (privateChatView != null) {
            // -1 counts as off mic; every other role counts as on mic.
            privateChatView.updateOnMic(userType != -1);
        }
        // 有可能有排麦UI，更新一下状态。
        if (presideWaitPanel != null) {
            presideWaitPanel.updateWaitOperationViewState();
        }

        if (seatPanelView instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanelView).setStreamRoleType(userType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The float-screen, big-svg and animation-queue managers are singletons, so they are
        // released here. AnimQueueManager.release3 also runs in onDestroyView.
        FloatScreenMessageManager.getInstance().removeListener(this);
        FloatScreenMessageManager.getInstance().release();
        BigSvgMessageQueueManager.getInstance().release();
        AnimQueueManager.getInstance().release3();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the components are destroyed, so no push reaches a
        // destroyed component.
        removeListeners();
        releaseComponents();
        // A running publish stops before the chat room is left and the presenter is destroyed.
        if (streamManager != null && streamManager.isPublishStarted()) {
            streamManager.stopPublishStream(false);
        }

        if (hallPresenter != null) {
            hallPresenter.leaveChatRoom(getRoomId());
            hallPresenter.onDestroy();
        }

        // Dialogs and gift layers go next, then the shared managers this room used, and the
        // superclass teardown runs last.
        releaseDialogs();
        releaseGiftViews();
        UserInfoManageProxy.getInstance().removeListener(this);
        RadioGuardTaskManager.getInstance().release();
        LiveMicEmotionManager.getInstance().release();
        GuardianGroupInfoProvider.destroy();
        DialogTracker.releaseAll();
        AnimQueueManager.getInstance().release3();
        LiveBaseAttributeRecord.getInstance().release();

        if (operationView != null) {
            operationView.destroy();
        }

        EntFiveMinuteLimitManager.reset();
        super.onDestroyView();
    }

    @Override
    public void onFinishCallback(Class fragmentClass, int callbackId, Object... data) {
        if (!canUpdateUi()) {
            return;
        }
        // Callback id 22001 carries a map in data[0] whose values are the picked background
        // sounds.
        if (callbackId == 22001) {
            // 加音乐
            if (data != null && data.length > 0 && data[0] instanceof Map && getMusicFragment() != null) {
                // The picked sounds are appended to the list the dialog already shows, without
                // repeating one it holds.
                List<BgSound> sounds = getMusicFragment().getSoundList();
                // Works on a copy. For example, a list of A, B plus picked B, C becomes A, B, C.
                List<BgSound> merged = sounds == null ? new ArrayList<>() : new ArrayList<>(sounds);
                for (Object picked : ((Map) data[0]).values()) {
                    if (picked instanceof BgSound && !merged.contains(picked)) {
                        merged.add((BgSound) picked);
                    }
                }
                getMusicFragment().setSounds(merged);
            }
        } else if (ImageMultiPickFragment.class == fragmentClass && data != null && data.length > 0) {
            //返回的结果是[ImgItem]
            List imgList = (List) data[0];
            // The picker result is a list of ImgItem. Only the first path is sent, and the chat is
            // then scrolled to the bottom.
            if (imgList.size() > 0) {
                LiveHelper.Logger2.log("onFinishCallback select image path: " + ((ImgItem) imgList.get(0)).getPath());
                //发送图片消息
                if (hallPresenter != null) {
                    hallPresenter.sendImgMessage(((ImgItem) imgList.get(0)).getPath());
                }
                scrollChatToBottom();
            }
        }
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        // Login callbacks can arrive off the main thread. refreshAfterLogin touches views and the
        // chat connection, so it runs directly only on the main looper and is posted otherwise.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            refreshAfterLogin();
        } else {
            postOnUiThread(new DelayedRoomRefreshRunnable(this));
        }
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
        // Logout refreshes the same way as login.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            refreshAfterLogin();
        } else {
            postOnUiThread(new ScheduledRoomRefreshRunnable(this));
        }
    }

    @Override
    public void onMicWaitDataChanged(List<CommonEntMicUser> waitUserList) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev onMicWaitDataChanged in roomFragment: " + waitUserList);
        // The true flag is passed along with the list to the preside wait panel.
        if (presideWaitPanel != null) {
            presideWaitPanel.onMicWaitDataChanged(true, waitUserList);
        }
    }

    @Override
    public void onMyResume() {
        // The page's bug-report tab id is set before the superclass resume.
        tabIdInBugly = 139531;
        super.onMyResume();
        // Reopens the music list on return from the add-music page.
        resumeMusicIfNeeded();
        // When nothing is being published, playback is checked and restarted if needed.
        if (!publishing) {
            onNetworkAllowed();
        }

        if (superGiftLayout != null) {
            superGiftLayout.resume();
        }
        if (bigSvgLayout != null) {
            bigSvgLayout.resume();
        }

        if (bottomComponent != null) {
            bottomComponent.resume();
        }

        if (operationView != null) {
            operationView.onResume();
        }


        // Registered here and unregistered in onPause, so the receiver is live only while the page
        // is resumed.
        registerCustomerReceiver();
    }

    @Override
    public void onNormalEnterRoomViewVisibilityChanged(boolean visible) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatListComponent != null) {
            // Scrolled after 20ms so the visibility change is laid out before the list moves to
            // the bottom.
            postOnUiThreadDelayed(new ScrollToBottomRunnable(this), 20);
        }
    }

    @Override
    public void onNormalUserMicClick() {
        // Same guide switch-off as the gift click: role type 9 in room modes 9 and 4.
        if (getRoomMode() == 9 && getCurrentUserRoleType() == 9) {
            GuideManager.INSTANCE.setShowUgcGuideForAudience(false);
        } else if (getRoomMode() == 4 && getCurrentUserRoleType() == 9) {
            GuideManager.INSTANCE.setShowUgcGuideForAudience(false);
        }

        // Ignored until the user's info arrives.
        if (currentUserInfo == null) {
            return;
        }
        if (streamRoleType == -1) {
            // 观众，点击上麦
            bottomClickMicNormal();
            return;
        }
        if (seatOperationPanel != null) {
            // 已经在麦上，点击下麦
            seatOperationPanel.leaveMic();
        }
    }

    @Override
    public void onPause() {
        // Pending small pops are dropped, animations pause, and the invite dialog and the H5
        // receiver go away before the superclass pauses.
        if (singlePopPresentLayout != null) {
            singlePopPresentLayout.clearQueue();
        }
        if (superGiftLayout != null) {
            superGiftLayout.pause();
        }
        if (bigSvgLayout != null) {
            bigSvgLayout.pause();
        }
        if (operationView != null) {
            operationView.onPause();
        }
        dismissFireworkDialog();
        unregisterRoomReceiver();
        super.onPause();
    }

    @Override
    public void onPresideUserInfo(EntUserInfoModel userInfoModel, boolean checkFollow) {
        // Stored even when null. When checkFollow is true, userInfoModel must be non-null because
        // its followed flag is read.
        presideUserInfo = userInfoModel;
        if (checkFollow && !userInfoModel.isFollowed()) {
            checkShowFollowGuide();
        }
    }

    @Override
    public void onPublishStreamStateChanged(boolean success) {
        if (!canUpdateUi()) {
            return;
        }
        // A failure also shows the retry dialog, and the header is told the live state through
        // onStreamState.
        publishing = success;
        if (!success) {
            showPublishFailedDialog();
        }
        CustomToast.showDebugFailToast(success ? "推流成功" : "推流失败");
        onStreamState(success);
    }

    @Override
    public void onPullStreamUrl(long roomId, String url) {
        // An empty URL is ignored, so the cache keeps its old value.
        if (canUpdateUi() && !TextUtils.isEmpty(url) && hallPresenter != null) {
            pullStreamUrl = url;
            hallPresenter.playStream(pullStreamUrl);
        }
    }

    @Override
    public void onReceiveBalanceInfoUpdateMessage() {
        if (!canUpdateUi()) {
            return;
        }
        // A balance change reloads the gift loader's package info.
        BaseGiftLoader.getInstance(ConchHallGiftLoader.class).updatePackageInfo();
    }

    @Override
    public void onReceiveBigSvgMessage(CommonChatRoomBigSvgMessage message) {
        if (!canUpdateUi() || message == null) {
            return;
        }
        // Type 2 goes only to a radio seat panel, and other panels drop it. Every other type is
        // queued for the big-svg layer.
        if (message.type == 2) {
            if (seatPanelView instanceof RadioSeatPanelComponent) {
                ((RadioSeatPanelComponent) seatPanelView).onReceiveGoldOnSeatMessage(message);
            }
        } else {
            BigSvgMessageQueueManager.getInstance().enqueue(message);
        }
    }

    @Override
    public void onReceiveChatMessage(CommonChatMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        if (message != null) {
            // Color 0 means unset, so the default content color is filled in. The nickname color
            // is overwritten in every case.
            if (message.mColor == 0) {
                message.mColor = ChatColors.COLOR_CONTENT;
            }
            message.mUserNickNameColor = ChatColors.COLOR_NICKNAME;
        }
        if (message != null) {
            BaseCommonChatUser sender = message.mSender;
            // A type-1 line that this user sent with gift info runs the follow check for its
            // receiver.
            if (sender != null && sender.mUid == UserInfoMannage.getUid() && message.mGiftAttachInfo != null
                    && message.mType == 1) {
                List receivers = new ArrayList<>();
                receivers.add(message.mReceiver);
                handleReceivers(receivers);
            }
        }
        if (chatListComponent != null) {
            chatListComponent.onAddItemAndAutoRemoveAtFull(message);
        }
        // Type-2 system lines leave the enter-room banner alone; any other line hides it.
        if (message != null && message.mType == 2) {
            return;
        }
        if (enterRoomView != null) {
            enterRoomView.hideNormalEnterRoomView();
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp message) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev onReceiveCurrentUserMicStatusSyncMessage: " + message);
        // The flags come from the raw status, before clearUserTypeIfInactive replaces the message.
        onMic = message != null && message.mUserStatus == 1;
        onGuest = message != null && message.mUserStatus == 2;
        message = EntUtil.clearUserTypeIfInactive(message);
        if (seatPanelView != null) {
            seatPanelView.onReceiveCurrentUserMicStatusSyncMessage(message);
        }
        if (normalMicPanel != null) {
            normalMicPanel.onReceiveCurrentUserMicStatusSyncMessage(message);
        }
        // Status 2 updates the bottom bar's mic button from the mute type.
        if (message != null && message.mUserStatus == 2) {
            // 没禁言
            boolean unmute = message.mMuteType == 0;
            if (bottomComponent != null) {
                bottomComponent.updateUiForMicOpenOrClose(unmute);
            }
        }
        if (roomExitComponent != null) {
            roomExitComponent.updateUserStatus(message);
        }

        // Status 0 closes the mic emotion dialog.
        if (micEmotionDialog != null && micEmotionDialog.isShowing() && message != null && message.mUserStatus == 0) {
            micEmotionDialog.dismiss();
        }
    }

    @Override
    public void onReceiveEntHallRoomLoveValueChange(CommonChatRoomLoveValueChangeMessage message) {
        if (canUpdateUi() && headerComponent != null) {
            headerComponent.updateLoveValue(message.amount);
        }
    }

    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message) {
        if (canUpdateUi() && message != null && enterRoomView != null) {
            // Empty content gets the default text before display.
            if (TextUtils.isEmpty(message.mContent)) {
                message.mContent = "进入房间";
            }
            enterRoomView.onReceiveEnterRoomMessage(message);
        }
    }

    @Override
    public void onReceiveGameRulesUpdateMessage(String ruleInfo) {
        if (!canUpdateUi()) {
            return;
        }
        // Without a detail the rule text is dropped. With one, the header rebinds the edited
        // detail.
        if (roomDetail != null) {
            roomDetail.ruleInfo = ruleInfo;
            LiveHelper.Logger2.log("onReceiveGameRulesUpdateMessage-user:  ruleInfo = " + ruleInfo);
            if (headerComponent != null) {
                headerComponent.bindData(roomDetail);
            }
        }
    }

    @Override
    public void onReceiveGiftBoxMessage(CommonChatGiftBoxMessage message) {
        // Needs a sender and a receiver.
        if (!canUpdateUi() || message == null || message.mSender == null || message.mReceiverInfo == null) {
            return;
        }

        LiveHelper.Logger2.log("ent-box s1 onReceiveGiftBoxMessage: " + message);
        long senderUid = message.mSender.mUid;
        // The user's own box plays the full open animation and runs the follow check for its
        // receiver. Other users' boxes go to dispatchGiftBox.
        if (senderUid > 0 && senderUid == UserInfoMannage.getUid()) {
            LiveHelper.Logger2.log("ent-box s1 my box: " + message);
            openGiftBox(message);
            ArrayList receivers = new ArrayList<>();
            receivers.add(message.mReceiverInfo);
            handleReceivers(receivers);
        } else {
            LiveHelper.Logger2.log("ent-box s1 others: " + message);
            dispatchGiftBox(message);
        }
    }

    @Override
    public void onReceiveGuardianRankChangeMessage(CommonChatRoomGuardianRankMessage message) {
        super.onReceiveGuardianRankChangeMessage(message);
        if (headerComponent != null && canUpdateMyUi()) {
            headerComponent.updateGuardianRankInfo(message);
        }
    }

    @Override
    public void onReceiveInviteMicMessage(CommonChatRoomInviteMicMessage inviteMicMessage) {
        super.onReceiveInviteMicMessage(inviteMicMessage);
        if (canUpdateMyUi() && inviteMicMessage != null) {
            CommonChatMessage message = new CommonChatMessage();
            // The invite is added to the chat list as a type-15 item.
            message.mType = 15;
            message.inviteMicMessage = inviteMicMessage;
            if (chatListComponent != null) {
                chatListComponent.onAddItemAndAutoRemoveAtFull(message);
            }
        }
    }

    @Override
    public void onReceiveJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message) {
        LiveHelper.Logger2.log("join-guard: " + message);
        if (message != null) {
            // The success dialog's callback refreshes this user's info and the guardian group.
            GuardOpenSuccessDialog.show(getContext(), message.getType(), message.getTip(), dialog -> onReceiveMyInfoUpdateMessage());
        }
        if (chatListComponent != null) {
            chatListComponent.onGuardJoinSuccess();
        }
        if (bottomComponent != null) {
            bottomComponent.joinGuardianSuccess();
        }
    }

    @Override
    public void onReceiveMyInfoUpdateMessage() {
        // Refetches this user's info and, when the provider exists, the guardian group info.
        if (canUpdateUi() && hallPresenter != null && roomId > 0) {
            hallPresenter.requestMyUserInfo(roomId);
        }
        if (canUpdateUi() && GuardianGroupInfoProvider.getInstance() != null) {
            GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
        }
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp message) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("online-user: " + message);
        if (message == null) {
            return;
        }
        LiveHelper.Logger2.log("online-user battle open?  " + message.isBattleOpen());
        // A full snapshot of the room. Mode and mic type go through the same handlers as single
        // updates, then the seat panel, gift panel, battle flag and preside uid are updated.
        onCurrentEntRoomMode(message.mEntMode);
        onCurrentEntRoomMicType(message.mMicType);
        if (seatPanelView != null) {
            seatPanelView.onReceiveOnlineUserNotifyMessage(message);
        }
        if (giftPanelView != null) {
            giftPanelView.onReceiveOnlineUserNotifyMessage(message);
        }
        if (changeModeComponent != null) {
            changeModeComponent.setBattleOpen(message.isBattleOpen());
        }
        BaseCommonChatUser preside = message.mPreside;
        if (preside != null && operationView != null) {
            operationView.setPresideId(preside.mUid);
        }
    }

    @Override
    public void onReceiveRedPacketMessage(CommonChatRedPacketMessage message) {
        if (redPacketView != null) {
            redPacketView.onReceiveRedPacketMessage(message);
        }
    }

    @Override
    public void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage message) {
        if (redPacketView != null) {
            redPacketView.onReceiveRedPacketOverMessage(message);
        }
    }

    @Override
    public void onReceiveRoomCloseMessage(String reason) {
        if (!canUpdateUi()) {
            return;
        }
        // Leaves the chat, stops publishing and destroys playback before the exit component
        // reacts. An empty reason shows the default toast.
        if (presenter != null) {
            presenter.leaveChatRoom(roomId);
        }
        if (streamManager != null) {
            if (streamManager.getPublishManager() != null) {
                streamManager.getPublishManager().onStop();
            }
            if (streamManager.getPlayManager() != null) {
                streamManager.getPlayManager().onDestroy(true);
            }
        }
        if (roomExitComponent != null) {
            roomExitComponent.onRoomCloseMessageReceived();
        }
        CustomToast.showFailToast(TextUtils.isEmpty(reason) ? "房间已关闭" : reason);
    }

    @Override
    public void onReceiveRoomSkinUpdateMessage(CommonChatRoomSkinUpdateMessage message) {
        if (canUpdateUi() && backgroundView != null) {
            backgroundView.updateRoomBackGround(message.bgUrl);
        }
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo info) {
        if (canUpdateUi() && seatPanelView != null) {
            seatPanelView.onReceiveStreamSdkInfo(info);
        }
    }

    @Override
    public void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage message) {
        if (redPacketView != null) {
            redPacketView.onReceiveTimeRedPacketMessage(message);
        }
    }

    @Override
    public void onReceiveTitleUpdateMessage(String title) {
        if (!canUpdateUi()) {
            return;
        }
        // Empty titles are ignored, and the header rebinds the edited detail.
        if (roomDetail != null && !TextUtils.isEmpty(title)) {
            roomDetail.title = title;
            LiveHelper.Logger2.log("onReceiveTitleUpdateMessage-user:  title = " + title);
            if (headerComponent != null) {
                headerComponent.bindData(roomDetail);
            }
        }
    }

    @Override
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev-wait-list 差量: " + message);
        if (message == null) {
            return;
        }
        if (waitPanelView != null) {
            waitPanelView.onReceiveWaitUserNotifyMessage(message);
        }
        // The preside wait panel is fed only for the owner or the preside.
        if (presideWaitPanel != null && isCurrentOwnerOrPreside()) {
            presideWaitPanel.onReceiveWaitUserNotifyMessage(message);
        }
        // && binds tighter than ||, so the line is added either for the owner or preside on any
        // update, or for this user when they join. A preside therefore also gets a line for a user
        // who leaves, because mIsJoin is not checked in that branch.
        if (isCurrentOwnerOrPreside() || message.mWaitUser.mUid == UserInfoMannage.getUid() && message.mIsJoin) {
            CommonChatMessage chatMessage = new CommonChatMessage();
            CommonChatUser user = new CommonChatUser();
            user.mNickname = message.mWaitUser.mNickname;
            chatMessage.mUserNickNameColor = ChatColors.COLOR_HIGHLIGHT;
            chatMessage.mSender = user;
            chatMessage.mMsgContent = " 申请上麦了";
            chatMessage.mType = 18;
            chatListComponent.onAddItemAndAutoRemoveAtFull(chatMessage);
        }
    }

    @Override
    public void onReceiveWeekRankChangeMessage(CommonChatRoomFansRankMessage message) {
        super.onReceiveWeekRankChangeMessage(message);
        if (headerComponent != null && canUpdateMyUi()) {
            headerComponent.updateWeekRankInfo(message);
        }
    }

    @Override
    public void onReceivedFansClubUpdateMessage(CommonChatRoomFansClubUpdateMessage message) {
        if (seatPanelView instanceof RadioSeatPanelComponent) {
            ((RadioSeatPanelComponent) seatPanelView).onFansClubUpdateMessageReceived(message);
        }
    }

    @Override
    public void onRequestRoomDetailSuccess(IRoomDetail roomDetail) {
        // The base joins the room's chat by the detail.
        super.onRequestRoomDetailSuccess(roomDetail);
        // The remaining setup waits for the enter animation, through RoomDetailReadyCallback.
        doAfterAnimation(new RoomDetailReadyCallback(this, roomDetail));
    }

    @Override
    public void onRetryClick() {
        // Calls the superclass loadData directly.
        super.loadData();
    }

    @Override
    public void onSendMessageFailed(CommonChatMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatListComponent != null) {
            // The chat list marks the sent item as failed or sent; the line itself was added in
            // onSendingMessage.
            chatListComponent.onHandleSendMessageFail(message);
        }
    }

    @Override
    public void onSendMessageSuccess(CommonChatMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatListComponent != null) {
            chatListComponent.onHandleSendMessageSuccess(message);
        }
    }

    @Override
    public void onSendingMessage(CommonChatMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatListComponent != null) {
            // An outgoing line is added at once and hides the enter-room banner, like an incoming
            // one.
            chatListComponent.onAddItemAndAutoRemoveAtFull(message);
        }
        if (enterRoomView != null) {
            enterRoomView.hideNormalEnterRoomView();
        }
    }

    @Override
    public void onStreamState(boolean isLive) {
        LiveHelper.Logger2.log("dev onStreamState: " + isLive);
        if (!canUpdateUi()) {
            return;
        }
        if (headerComponent != null) {
            headerComponent.onStreamState(isLive);
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldModel, LoginInfoModelNew newModel) {
        // An account change refreshes the same way as login.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            refreshAfterLogin();
        } else {
            postOnUiThread(new PostedRoomRefreshRunnable(this));
        }
    }

    @Override
    public void reqWaitUserListIfPreside() {
        if (!canUpdateUi()) {
            return;
        }
        if (entMessageManager == null) {
            return;
        }
        // Only a user who can be presenter fetches the full wait list, with type 0.
        if (currentUserInfo != null && currentUserInfo.canBePresenter()) {
            LiveHelper.Logger2.log("dev: reqWaitUserListIfPreside");
            requestWaitUserList(0);
        }
    }

    @Override
    public void showClickExitDialog(String content) {
        if (canUpdateUi() && roomExitComponent != null) {
            // The exit component shows the dialog with the given content.
            roomExitComponent.showClickExitDialog(content);
        }
    }

    @Override
    public void showExitDialog() {
        if (canUpdateUi() && roomExitComponent != null) {
            // Routed through the exit component's back handling, which decides whether an exit
            // dialog is due.
            roomExitComponent.onBackPressed();
        }
    }

    /**
     * 打开送礼物面板
     */
    @Override
    public void showGiftPanel() {
        if (!canUpdateUi()) {
            return;
        }
        // Needs both the gift panel and the detail. Before the detail arrives nothing opens.
        if (giftPanelView != null && roomDetail != null) {
            giftPanelView.show(roomDetail.roomId, roomDetail.roomUid);
        }
    }

    @Override
    public void showGuardGroupDialog() {
        if (seatPanelView instanceof RadioSeatPanelComponent) {
            ((RadioSeatPanelComponent) seatPanelView).showGuardGroupDialog(getRoomCurrentPresideUid());
        }
    }

    @Override
    public void showGuestWaitingPanel() {
        if (!canUpdateUi()) {
            return;
        }
        if (waitPanelView != null) {
            // The user's stream role is copied into the wait panel before it opens, and only an
            // ent wait panel shows the guest list.
            if (currentUserInfo != null) {
                waitPanelView.setStreamRoleType(currentUserInfo.getStreamRoleType());
            }
            if (waitPanelView instanceof IEntWaitPanelComponent.IView) {
                ((IEntWaitPanelComponent.IView) waitPanelView).showGuestWaitPanel();
            }
        }
    }

    @Override
    public void showLoading() {
        if (!canUpdateUi()) {
            return;
        }
        // Loading, no-content and net-error each pass their own state code to the loading
        // component; initRoomUi starts at 0.
        showLoadingState(1);
    }

    @Override
    public void showNetError() {
        if (!canUpdateUi()) {
            return;
        }
        showLoadingState(3);
    }

    @Override
    public void showNoContent() {
        if (!canUpdateUi()) {
            return;
        }
        showLoadingState(2);
    }

    // 私信
    @Override
    public void showPrivateChatView(long targetUid, String chatRoomName) {
        if (privateChatView != null) {
            privateChatView.showPrivateChatView(targetUid, chatRoomName);
        }
    }

    @Override
    public void showPublishFailedDialog() {
        if (canUpdateUi()) {
            // Confirming the dialog retries the publish through RePublishDialogCallback.
            showRetryDialog("推流失败，是否重试？", new RePublishDialogCallback(this));
        }
    }

    @Override
    public void showRadioWaitingPanel(Boolean show) {
        if (!canUpdateUi()) {
            return;
        }
        // Same stream-role copy as the guest panel, but only a radio wait panel handles show.
        if (waitPanelView != null) {
            if (currentUserInfo != null) {
                waitPanelView.setStreamRoleType(currentUserInfo.getStreamRoleType());
            }
            if (waitPanelView instanceof IRadioWaitPanelComponent.IView) {
                ((IRadioWaitPanelComponent.IView) waitPanelView).showWaitPanel(show);
            }
        }
    }

    /**
     * 重新请求拉流url
     */
    @Override
    public void showRequestPullStreamUrlFailedDialog() {
        if (canUpdateUi()) {
            // Confirming the dialog requests the pull URL again through PullStreamDialogCallback.
            showRetryDialog("播放出错，是否重试？", new PullStreamDialogCallback(this));
        }
    }

    @Override
    public void showSeatOperatePanel(EntSeatInfo seatInfo, int userType) {
        if (!canUpdateUi()) {
            return;
        }
        if (seatOperationPanel != null) {
            seatOperationPanel.showSeatOperationPanel(seatInfo, userType);
        }
    }

    /**
     * 打开用户信息面板
     *
     * @param isShowKickOut 是否要显示踢人按钮
     */
    @Override
    public void showUserInfoPanel(long uid, boolean isShowKickOut) {
        if (!canUpdateUi()) {
            return;
        }
        if (userInfoPanelView != null) {
            // The @ listener is set again before each show. The panel gets the room id, the user's
            // role, the stream role and the target uid.
            userInfoPanelView.setOnAtListener(new AtClickListener(this));
            userInfoPanelView.show(roomId, getCurrentUserRoleType(), streamRoleType, uid, isShowKickOut);
        }
    }

    @Override
    public void showWaitingPanel(int seatIndex) {
        if (!canUpdateUi()) {
            return;
        }
        if (waitPanelView != null) {
            // The wait panel for one seat index also receives the user's current stream role.
            if (currentUserInfo != null) {
                waitPanelView.setStreamRoleType(currentUserInfo.getStreamRoleType());
            }
            if (waitPanelView instanceof IEntWaitPanelComponent.IView) {
                ((IEntWaitPanelComponent.IView) waitPanelView).showWaitPanel(seatIndex);
            }
        }
    }

    @Override
    public void updateCollectItemState(boolean hasCollected) {
        if (chatListComponent != null) {
            chatListComponent.collectMessageUpdate(hasCollected);
        }
    }

    @Override
    public void updateFavoriteState(boolean hasFavorited) {
        if (redPacketView != null) {
            redPacketView.updateFavoriteState(hasFavorited);
        }
        // Favoriting while notifications are off shows the reminder. The flag is then stored for
        // tracing.
        if (hasFavorited && !DeviceUtil.isNotificationEnabled(mContext)) {
            showMessageReminder();
        }
        roomDetail.hasFavorited = hasFavorited;
        traceBaseAttributes();
    }

    @Override
    public void updatePresideUid(long uid) {
        LiveHelper.Logger2.log("updatePresideUid: " + uid);
        if (operationView != null) {
            operationView.setPresideId(uid);
        }
        if (headerComponent != null) {
            headerComponent.updatePresideUid(uid);
        }
        // A negative uid updates only the banner and the header.
        if (uid < 0) {
            return;
        }
        if (presideUid != uid) { // 主持人切换了
            if (presideUid != 0) { // 不是第一次
                onFlagChanged(true);
                presideChanged = true;
            }
            presideUid = uid;
            // Example: 0 to 100 is the first preside, so presideChanged stays false. 100 to 200 is
            // a switch and sets it. Either way the preside's info is refetched without the follow
            // check.
            traceBaseAttributes();
            if (hallPresenter != null) {
                hallPresenter.requestPresideUserInfo(roomId, getRoomCurrentPresideUid(), false);
            }
            // Reopens the handleReceivers latch for the new preside.
            waitListRequested = false;
        }
    }

    @Override
    public void updateRedPacketList(RedPacketListModel model) {
        LiveHelper.Logger2.log("robin_redpacket", "s1");
        showRedPacketList(model);
    }

    void openAddMusic() {
        // Closes the music sheet and opens add-music with the current list. musicOpenPending makes
        // onMyResume reopen the sheet, and the picks merge in through onFinishCallback.
        if (musicWrapper == null) {
            CustomToast.showDebugFailToast("wrapper is null!!");
            return;
        }
        musicWrapper.dismiss();
        try {
            startFragment(Router.getMusicActionRouter().getFragmentAction()
                    .newAddMusicFragment(this, musicWrapper.contentFragment.getSoundList(), "直播", 2));
            musicOpenPending = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGameRulesMessage() {
        // Posts the rules as a chat line after joining, but only when the detail has rule text.
        if (hallPresenter != null && roomDetail != null && !TextUtils.isEmpty(roomDetail.ruleInfo)) {
            hallPresenter.addChatMessage("玩法介绍", roomDetail.ruleInfo);
        }
    }

    void refreshAfterLogin() {
        // 切换账号，重新请求 userInfo，直播间信息
        hallPresenter.requestMyUserInfo(roomId);
        if (connectionManager != null) {
            connectionManager.leaveChatRoom(chatId);
            hallPresenter.joinChatRoom(roomId);
        }
        if (chatListComponent != null) {
            chatListComponent.removeCollectMessage();
        }
    }

    private void releaseDialogs() {
        if (userManagerWrapper != null) {
            userManagerWrapper.dismiss();
            userManagerWrapper = null;
        }
        if (soundMixConsole != null) {
            soundMixConsole.dismiss();
            soundMixConsole = null;
        }
        if (musicWrapper != null) {
            // The music player is released before the sheet closes, so playback stops with it.
            LiveBgMusicListFragment fragment = getMusicFragment();
            if (fragment != null) {
                fragment.releasePlayer();
            }
            musicWrapper.dismiss();
            musicWrapper = null;
        }
        if (micEmotionDialog != null) {
            micEmotionDialog.dismiss();
            micEmotionDialog = null;
        }
        if (customerDialog != null) {
            customerDialog.dismissAllowingStateLoss();
        }
        if (guardianWrapper != null) {
            guardianWrapper.dismiss();
            guardianWrapper = null;
        }
        dismissFireworkDialog();
    }

    /**
     * 隐藏音效View
     */
    void hideSoundEffect() {
        // Reverse of showSoundEffect: slides down by the measured height from the current offset.
        // RoomViewAnimatorListener gets the root layout for when the animation ends.
        if (soundEffectView == null || !canUpdateUi()) {
            return;
        }

        RelativeLayout rootLayout = getRootLayout();
        float oldTranslate = soundEffectView.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(soundEffectView, "translationY", oldTranslate, soundEffectView.getMeasuredHeight());
        animator.addListener(new RoomViewAnimatorListener(this, rootLayout));
        animator.setDuration(200);
        animator.start();
    }

    void checkMusicWrapper() {
        if (getMusicFragment() != null && musicWrapper != null) {
            VerticalSlideWrapperFragment wrapperFragment = musicWrapper.wrapperFragment;
        }
    }

    private RelativeLayout getRootLayout() {
        // Returns the root that initRoomUi set, or looks it up if that has not happened yet.
        if (rootView == null) {
            rootView = (RelativeLayout) findViewById(R.id.live_ent_root_view);
        }
        return rootView;
    }

    final void openRedPacketH5() {
        // Child-protection mode blocks it, and the page opens only when hosted in MainActivity.
        if (LiveHelper.checkChildProtect(mActivity)) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            LiveWebUtil.openHybridUrl((MainActivity) getActivity(),
                    LiveRedPacketUrlConstants.getInstance().getSendRedPackH5Url(roomId, 5), true);
        }
    }

    final void openTreasure() {
        // An empty treasure URL shows a fail toast instead.
        if (TextUtils.isEmpty(EntSettingManager.getTreasureUrl())) {
            CustomToast.showFailToast("未获取到夺宝地址");
            return;
        }

        LiveWebUtil.openHybridUrl((MainActivity) getActivity(), EntSettingManager.getTreasureUrl(), true);
    }

    final void hideLoadingComponent() {
        if (loadingComponent != null) {
            loadingComponent.hide();
        }
    }

    private void initGiftLayout() {
        // A full-size layer on the root, resumed at once and registered as the GiftShowTask
        // resolver, so queued big gifts play in it. releaseGiftViews unregisters it.
        superGiftLayout = new SuperGiftLayout(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(superGiftLayout, lp);
        superGiftLayout.resume();
        superGiftLayout.setGiftLoader(BaseGiftLoader.getInstance(ConchHallGiftLoader.class));
        superGiftLayout.setCallback(new BigGiftCallback(this));
        AnimQueueManager.getInstance().registerResolver(GiftShowTask.class, superGiftLayout);
    }

    private void initFloatScreen() {
        // Built once, and the manager listener is added together with it, so dispatchMsg runs only
        // when the view exists.
        if (floatScreenView == null) {
            floatScreenView = new FloatScreenView(ContextUtils.getSafeMainActivity(getContext()));
            floatScreenView.addToContainer(mContainerView);
            floatScreenView.setActivity(getActivity());
            floatScreenView.setJumpInterceptor(new JumpInterceptor(this));
            FloatScreenMessageManager.getInstance().addListener(this);
        }
    }

    private void initBigSvg() {
        if (bigSvgLayout == null) {
            bigSvgLayout = new CommonBigSvgForSomeReasonLayout(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootView.addView(bigSvgLayout, lp);
            try {
                bigSvgLayout.setTemplateManager(TemplateManager.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            BigSvgMessageQueueManager.getInstance().addListener(bigSvgLayout);
        }
        // With nothing pending, the layer is stopped and hidden, and it is added as a listener
        // again.
        if (ToolUtil.isEmptyCollects(BigSvgMessageQueueManager.getInstance().getPending())) {
            bigSvgLayout.stopAndHide();
            BigSvgMessageQueueManager.getInstance().addListener(bigSvgLayout);
        }
    }

    private boolean isPreside() {
        // 2 is the stream role treated as preside.
        return streamRoleType == 2;
    }

    final void initGuardianInfo() {
        // Radio rooms only. Sets up the guardian provider, requests group, gift and privilege
        // info, then calls registerGuardianInfo on the presenter.
        if (!isRadioMode()) {
            return;
        }
        GuardianGroupInfoProvider.init(this);
        GuardianGroupInfoProvider.getInstance().getPresideGuardianGroupInfo();
        GuardianGroupInfoProvider.getInstance().requestOpenGuardGiftInfo();
        GuardianGroupInfoProvider.getInstance().requestPrivilegeInfo(false);
        if (hallPresenter != null) {
            hallPresenter.registerGuardianInfo();
        }
    }

    final void openDecorate() {
        // Login is required before the decorate center opens.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(mContext);
            return;
        }
        try {
            startFragment(Router.getLiveActionRouter().getFragmentAction().newDecorateCenterFragment(-1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void openImagePicker() {
        // This page is the finish callback, so the picked images come back through
        // onFinishCallback.
        BaseFragment2 fragment = ImageMultiPickFragment.newInstance(true, 1, 1, true, "发送");
        fragment.setCallbackFinish(this);
        startFragment(fragment);
    }

    final void showMyGuardianDialog() {
        MyGuardianDialog dialog = new MyGuardianDialog();
        dialog.setRoomId(roomId);
        dialog.setAnchorId(getRoomCurrentPresideUid());
        dialog.setFragment(this);
        dialog.setOnMyGuardClickListener(new GuardianClickListener(this, dialog));
        Context context = ContextUtils.getSafeMainActivity(mContext);
        // Screen height minus 220dp. For example, a 2340px screen at 3x density gives 2340 - 660 =
        // 1680px.
        int height = BaseUtil.getScreenHeight(context) - BaseUtil.dp2px(context, 220);
        guardianWrapper = VerticalSlideUtil.wrapFragment(dialog).setHeight(height)
                .setBgResource(R.drawable.live_ent_bg_gift_rank).setShowSlideView(false).setCanSlide(true);
        guardianWrapper.show(getFragmentManager(), "my_guardian_list_dialog");
    }

    private void registerCustomerReceiver() {
        // Registers only when not already registered, so repeated resumes do not stack receivers.
        if (customerDialogReceiver == null) {
            customerDialogReceiver = new CustomerDialogReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ximalaya.ting.android.live.OPEN_CUSTOMER_DIALOG");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(customerDialogReceiver, intentFilter);
        }
    }

    private void releaseComponents() {
        // Destroys each component that exists but does not clear the fields. switchRoom replaces
        // the common ones afterwards.
        if (chatListComponent != null) {
            chatListComponent.onLifeCycleDestroy();
        }
        if (seatPanelView != null) {
            seatPanelView.onLifeCycleDestroy();
        }
        if (headerComponent != null) {
            headerComponent.destroy();
        }
        if (bottomComponent != null) {
            bottomComponent.destroy();
        }
        if (waitPanelView != null) {
            waitPanelView.onLifeCycleDestroy();
        }
        if (presideWaitPanel != null) {
            presideWaitPanel.onLifeCycleDestroy();
        }
        if (seatOperationPanel != null) {
            seatOperationPanel.onLifeCycleDestroy();
        }
        if (singlePopPresentLayout != null) {
            singlePopPresentLayout.onLifeCycleDestroy();
        }
        if (giftPanelView != null) {
            giftPanelView.onLifeCycleDestroy();
        }
        if (userInfoPanelView != null) {
            userInfoPanelView.onLifeCycleDestroy();
        }
        if (enterRoomView != null) {
            enterRoomView.onLifeCycleDestroy();
        }
        if (backgroundView != null) {
            backgroundView.onDestory();
        }
        if (changeModeComponent != null) {
            changeModeComponent.destroy();
        }
        if (retryComponent != null) {
            // Pending retries are cancelled before the retry component is destroyed.
            retryComponent.cancelAll();
            retryComponent.destroy();
        }
        if (loadingComponent != null) {
            loadingComponent.hide();
        }
        if (inputComponent != null) {
            inputComponent.onLifeCycleDestroy();
        }
        if (redPacketView != null) {
            redPacketView.onLifeCycleDestroy();
        }
        if (roomExitComponent != null) {
            roomExitComponent.destroy();
        }
        if (privateChatView != null) {
            privateChatView.onDestory();
        }
    }

    private void releaseGiftViews() {
        // The resolver is unregistered first, so the queue stops handing tasks to the layer being
        // removed.
        AnimQueueManager.getInstance().unregisterResolver(GiftShowTask.class);
        if (superGiftLayout != null) {
            superGiftLayout.setCallback(null);
            if (superGiftLayout.getParent() != null) {
                ((ViewGroup) superGiftLayout.getParent()).removeView(superGiftLayout);
            }
            superGiftLayout = null;
        }
        BigSvgMessageQueueManager.getInstance().removeListener(bigSvgLayout);
        BigSvgMessageQueueManager.getInstance().release();
        if (bigSvgLayout != null) {
            bigSvgLayout.setCallback(null);
            if (bigSvgLayout.getParent() != null) {
                ((ViewGroup) bigSvgLayout.getParent()).removeView(bigSvgLayout);
            }
            bigSvgLayout = null;
        }
        BaseGiftLoader.release(ConchHallGiftLoader.class);
    }

    /**
     * 打开管理员列表
     */
    final void showUserManager(int tab) {
        // The previous sheet is closed, then a new manager fragment for the given tab opens at
        // getDialogHeight.
        if (!canUpdateUi()) {
            return;
        }
        if (userManagerWrapper != null) {
            userManagerWrapper.dismiss();
        }
        EntHallUserManagerFragment managerFragment = EntHallUserManagerFragment.newInstance(roomId, tab);
        int dialogHeight = getDialogHeight();
        userManagerWrapper = VerticalSlideUtil.wrapFragment(managerFragment);
        userManagerWrapper.setHeight(dialogHeight);
        userManagerWrapper.setBackground(LiveDrawableUtil.getDefaultBackground());
        userManagerWrapper.show(getChildFragmentManager(), "user_manager");
    }

    private void requestSeatJoin() {
        if (entMessageManager == null) {
            return;
        }
        // Rejoins the seat the user held: a preside asks for the preside seat, and any other
        // non-audience role rejoins with that role. Both then start the per-minute status sync,
        // while an audience user does nothing.
        if (isPreside()) {
            entMessageManager.reqPreside(null);
            startSyncUserStatus();
        } else if (streamRoleType != -1) {
            entMessageManager.reqJoin(0, streamRoleType, null);
            startSyncUserStatus();
        }
    }

    private void requestOnlineUserList() {
        if (entMessageManager != null) {
            // OnlineUserCallback receives the online snapshot.
            entMessageManager.reqOnlineUserList(new OnlineUserCallback(this));
        }
    }

    private void startSyncUserStatus() {
        // Only ent seat presenters support the per-minute status sync.
        if (seatPanelView != null && seatPanelView.getPresenter() instanceof IEntSeatPanelComponent.IPresenter) {
            ((IEntSeatPanelComponent.IPresenter) seatPanelView.getPresenter()).reqSyncUserStatusPerMinute(true);
        }
    }

    private void scrollChatToBottom() {
        if (chatListComponent != null) {
            chatListComponent.setListAtBottom();
        }
    }

    final void addGuardMessageIfNeeded() {
        // Rate-limited by slot 3, which starts only once a message has actually been added.
        if (!EntFiveMinuteLimitManager.isExpired(3)) {
            return;
        }
        GuardianGroupInfo guardianGroupInfo = GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo();
        if (guardianGroupInfo != null && !guardianGroupInfo.hasJoin) {
            CommonChatMessage message = new CommonChatMessage();
            message.mType = 14;
            if (chatListComponent != null) {
                chatListComponent.setGuardMessage(true);
                chatListComponent.onAddItemAndAutoRemoveAtFull(message);
                EntFiveMinuteLimitManager.start(3);
            }
        }
    }

    private void dismissFireworkDialog() {
        // Despite its name, this closes the mic invite dialog and clears the field.
        if (inviteDialog != null) {
            inviteDialog.dismiss();
            inviteDialog = null;
        }
    }

    void dismissMoreActionDialog() {
        // The soft reference may already be cleared, so get() is checked first.
        if (moreActionDialogRef != null && moreActionDialogRef.get() != null) {
            moreActionDialogRef.get().dismiss();
        }
    }

    private void resumeMusicIfNeeded() {
        if (musicOpenPending) {
            showMusicList();
            musicOpenPending = false;
        }
    }

    final void showMusicList() {
        // Reuses the sheet unless it is missing or dismissed, in which case a new list fragment is
        // built.
        if (musicWrapper == null || musicWrapper.isDismissed()) {
            LiveBgMusicListFragment fragment = new LiveBgMusicListFragment();
            fragment.setCallback(new ConchEntRoomBgMusicCallback(this));
            int dialogHeight = getDialogHeight();
            musicWrapper = VerticalSlideUtil.wrapFragment(fragment);
            musicWrapper.setHeight(dialogHeight).setBackground(LiveDrawableUtil.getDefaultBackground()).setCanSlide(false);
        }
        musicWrapper.show(getChildFragmentManager(), "music");
    }

    void checkShowFollowGuide() {
        // Gates in order: page visible, slot 1 expired, keyboard closed (otherwise marked
        // pending), no share dialog, and gift panel closed (otherwise retried when it dismisses).
        if (!isRealVisable()) {
            return;
        }
        if (!EntFiveMinuteLimitManager.isExpired(1)) {
            return;
        }
        if (inputComponent != null && inputComponent.isKeyboardPanelShowed()) {
            followGuidePending = true;
            return;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }

        if (giftPanelView != null && giftPanelView.isGiftPanelShowing()) {
            // 礼物面板关闭后再展示
            giftPanelView.setDismissCallback(new GiftPanelDismissCallback(this));
            return;
        }
        showFollowGuideDialog();
    }

    /**
     * Without a `ComponentManager` registered for the mode, the mode components stay null, and
     * callers null-check them.
     */
    protected void initModeComponents() {
        componentManager = ComponentManagerFactory.get(getRoomMode());
        if (componentManager == null) {
            CustomToast.showDebugFailToast("未注册该房间模式的 ComponentManager");
            return;
        }
        // Build order: gift, header, seat panel, bottom bar, wait panel, then the enter-room
        // component. Every call on rootView needs initRoomUi to have set it.
        giftPanelView = (IEntGiftPanelComponent.IView) componentManager.getGiftComponent();
        giftPanelView.init(this);
        headerComponent = (IHeaderComponent) componentManager.getHeaderComponent();
        ViewGroup headerLayout = (ViewGroup) rootView.findViewById(R.id.live_layout_ent_room_header);
        headerComponent.init(this, headerLayout, rootView, roomId);
        seatPanelView = (IBaseSeatPanel.IView) componentManager.getPanelComponent();
        seatPanelView.init(this, rootView, roomId, chatId);
        bottomComponent = (IBottomComponent) componentManager.getBottomComponent();
        bottomComponent.init(this, this, rootView, roomId);
        waitPanelView = (IBaseWaitPanel.IView) componentManager.getWaitComponent();
        waitPanelView.initWaitPanel(this, getChildFragmentManager());
        enterRoomView = new EntEnterRoomComponent(this, rootView);
    }

    protected BaseEntRoomExitComponent createRoomExitComponent() {
        // Subclasses override this to supply their own exit component.
        return new BaseEntRoomExitComponent(this);
    }

    /**
     * Empty hook, here and in onBeforeEnter and onRoomEnterFailed, for subclasses to fill.
     */
    protected void handleMicNormalClick() {
    }

    protected void onBeforeEnter() {
    }

    protected void onRoomEnterFailed() {
    }

    /** The base's hook before the chat room starts: the subclass's before-enter work. */
    @Override
    protected void prepareRoom() {
        super.prepareRoom();
        onBeforeEnter();
    }

    /**
     * The base calls this once its chat-room managers exist: the base's message and stream
     * managers. The mode's components wait for the room detail, which carries the mode
     * (applyRoomMode).
     */
    @Override
    protected void initRoomViews() {
        super.initRoomViews();
    }

    /** Ends the loading state: the loading view goes away. */
    void finishLoading() {
        if (loadingComponent != null) {
            loadingComponent.hide();
        }
    }

    /** Builds the components of the room mode the detail gave, once per page. */
    void applyRoomMode() {
        if (componentManager == null) {
            initModeComponents();
        }
    }

    /** The room detail is bound: the trace snapshot takes the new mode and room. */
    void onRoomDetailBound() {
        traceBaseAttributes();
    }

    void loadRoomBackground(String bgUrl) {
        // Forwards to updateBackground, which needs backgroundView.
        updateBackground(bgUrl);
    }

    /** The base reports a failed chat-room connection here. */
    @Override
    protected void onRoomConnecting() {
        onRoomEnterFailed();
    }

    protected void initRoomData() {
    }

    protected void requestRoomDetail() {
        // Needs hallPresenter, which createPresenter sets.
        hallPresenter.requestRoomDetail(roomId);
    }

    /**
     * The welcome button of a newcomer's join message: the room's own welcome words (set through
     * showDiyWelcomeDialog) are sent to the chat. A missing user id or empty words send nothing.
     */
    @Override
    protected void onUserIdEvent(long userId) {
        if (userId <= 0 || hallPresenter == null || roomId <= 0) {
            return;
        }
        hallPresenter.getWelcomeText(roomId, new IDataCallBack<String>() {
            @Override
            public void onSuccess(String words) {
                // The result may arrive after the page is gone, so the UI and the presenter are
                // checked again.
                if (canUpdateUi() && hallPresenter != null && !TextUtils.isEmpty(words)) {
                    hallPresenter.sendText(words);
                }
            }

            @Override
            public void onError(int code, String message) {
                CustomToast.showFailToast(TextUtils.isEmpty(message) ? "欢迎语获取失败" : message);
            }
        });
    }

    /** The more-action panel's room edit: the panel closes; the room kinds open their edit page. */
    protected void showRoomInfoEditPage() {
        dismissMoreActionDialog();
    }

    /** The more-action panel's room topic: the panel closes; the room kinds open their update page. */
    protected void showRoomInfoUpdatePage() {
        dismissMoreActionDialog();
    }

    /** The more-action panel's preside management: the user manager on its preside tab. */
    protected void showPresideManagePanel() {
        showUserManager(1);
    }

    /** The more-action panel's notify-fans: the dialog that pushes this room to the fans. */
    final void showNotifyFans() {
        if (!canUpdateUi()) {
            return;
        }
        NotifyFansDialogFragment.show(getContext(), getChildFragmentManager(), roomId);
    }

    /** Loads the room's current welcome text, then opens the dialog to edit it (WelcomeTextCallback). */
    void showDiyWelcomeDialog() {
        if (hallPresenter != null && roomId > 0) {
            hallPresenter.getWelcomeText(roomId, new WelcomeTextCallback(this));
        }
    }

    protected void refreshRoomInfo() {
        // The header shows the room detail again once the enter animation is over.
        doAfterAnimation(() -> {
            if (canUpdateUi() && headerComponent != null && roomDetail != null) {
                headerComponent.bindData(roomDetail);
            }
        });
    }

    @Override
    protected IBaseRoom.IPresenter createPresenter() {
        // The concrete presenter is also kept in hallPresenter for the hall-only calls.
        hallPresenter = new EntHallRoomPresenter(this, connectionManager);
        return hallPresenter;
    }

    @Override
    protected void loadExtraData() {
        // Offline shows the net error and stops. Otherwise other rooms' streams stop and the
        // red-packet list is requested.
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            showNetError();
            return;
        }
        stopPlayStream();
        hallPresenter.requestEntRedPacketList(roomId);
    }

    @Override
    protected void onKickedOut() {
        // Same release steps as onDestroyView, except that the presenter and the shared singletons
        // are left alone.
        if (streamManager != null && streamManager.getPublishManager() != null) {
            streamManager.getPublishManager().onStop();
        }
        if (streamManager != null && streamManager.getPlayManager() != null) {
            streamManager.stopPlayStream();
        }
        releaseComponents();
        releaseDialogs();
        releaseGiftViews();
        UserInfoManageProxy.getInstance().removeListener(this);
    }

    protected void handleRefreshData() {
        if (!canUpdateUi()) {
            return;
        }
        // Refresh order: online users, the preside's wait list, seat rejoin, then one status sync.
        requestOnlineUserList();
        reqWaitUserListIfPreside();
        requestSeatJoin();
        if (seatPanelView != null && seatPanelView.getPresenter() != null) {
            ((IBaseSeatPanel.IPresenter) seatPanelView.getPresenter()).reqSyncUserStatusSingle();
        }
    }

    @Override
    protected void releaseChatRoom() {
        super.releaseChatRoom();
        // The red-packet list is requested again after the chat room is released.
        hallPresenter.requestEntRedPacketList(roomId);
    }

    @Override
    protected void onNetworkAllowed() {
        // Decision order: publishing, then this room's stream already playing, then a seat-holder
        // stopping all audio, and only then pulling the stream.
        if (publishing) {
            return;
        }
        if (isPlayThisRoomStream() && streamManager.isPlaying()) {
            LiveHelper.Logger2.log("StreamPlay  isPlayThisRoomStream return ");
            return;
        }
        LiveHelper.Logger2.log("StreamPlay  not playThisRoomStream");

        stopPlayStream();
        // 串麦中/主持人不播音频流
        boolean onSeat = seatPanelView != null && (seatPanelView.isCurrentLoginUserOnMic()
                || seatPanelView.isCurrentLoginUserOnGuest()
                || seatPanelView.isCurrentLoginUserPreside());
        // A user on mic, on guest or preside gets no audio stream, so the player is stopped.
        if (onSeat) {
            PlayTools.stop(mContext);
            return;
        }

        // Plays only when the detail belongs to the current room id. If the URL is cached it
        // replays it; otherwise it requests one.
        if (roomDetail != null && roomDetail.getRoomId() == roomId) {
            if (TextUtils.isEmpty(pullStreamUrl)) {
                hallPresenter.requestPullStreamUrl(roomId);
            } else {
                hallPresenter.playStream(pullStreamUrl);
            }
        }
    }

    @Override
    public void onPublishNetworkRestored() {
        if (publishing) {
            return;
        }
        // Retries the publish only when it is not already publishing.
        streamManager.retryPublishStream();
    }

    protected LiveBgMusicListFragment getMusicFragment() {
        return musicWrapper != null ? musicWrapper.contentFragment : null;
    }

    protected void initOperationView() {
        bannerView = findViewById(R.id.live_layout_banner_activity);
        operationView = (EntOperationView) findViewById(R.id.live_ent_operation_view);
        operationView.setFragment(this);
        // The banner is set up with its fragment, source and room type, and a layout runnable runs
        // after two seconds.
        operationView.setFrom(2).setRoomType(3);
        operationView.setClickHandler(new AdClickActionHandler(this));
        operationView.postDelayed(new OperationViewLayoutRunnable(this), 2000);
    }

    protected void initCommonComponents() {
        // Builds the parts that do not depend on room mode. initRoomUi and switchRoom both call
        // it, and rootView must exist first.
        inputComponent = new InputComponent(rootView, getActivity());
        inputComponent.showBulletSwitch(false);
        inputComponent.setInputListener(inputListener);
        seatOperationPanel = new EntSeatOperationPanelComponent(this);
        singlePopPresentLayout = new EntSinglePopPresentLayoutComponent(this, rootView);
        roomExitComponent = createRoomExitComponent();
        changeModeComponent = new EntChangeModeComponent(this);
        backgroundView = new UGCBackgroundComponent();
        backgroundView.initBackgroundPanel(this, rootView);
        loadingComponent = new EntLoadingComponent(this, rootView);
        retryComponent = new EntRetryComponentImpl();
        // The retry registered under loginChatKey.
        retryComponent.addRetryAction(loginChatKey, new ChatRoomRetryRunnable(this));
        privateChatView = new EntPrivateChatComponentView();
        privateChatView.initPrivateChatView(this, rootView);
        initOperationView();
    }

    // 切换房间
    public void switchRoom(long newRoomId) {
        // A non-positive or identical room id is ignored.
        if (!canUpdateUi() || newRoomId <= 0) {
            return;
        }
        if (this.roomId == newRoomId) {
            return;
        }

        // The old chat room is left before roomId changes, because the call takes the old id.
        presenter.leaveChatRoom(this.roomId);

        this.roomId = newRoomId;
        this.pullStreamUrl = "";
        //切换房间 清空用户在本房间停留时间
        CoinTaskTimingManager.getInstance().exitRoom();

        //清除相关对象
        stopPlayStream();
        releaseComponents();

        // Cleared so that applyRoomMode rebuilds the mode components for the new room.
        componentManager = null;
        initCommonComponents();
        chatListComponent = new EntChatListContainerComponent(this, rootView);
        loadData();
    }

    static void openLottoCard(Context context, BaseFragment2 fragment, long lottoId, long targetRoomId) {
        // Appends the room id and roomType=3 to the card URL. Logged-out users are sent to login
        // instead.
        String url = LiveApi.getInstance().getChatRoomLottoCardViewUrl(lottoId)
                + "&roomId=" + targetRoomId + "&roomType=3";
        if (fragment != null && !TextUtils.isEmpty(url)) {
            Logger.log("xm_log", "" + url);
            if (UserInfoMannage.hasLogined()) {
                fragment.startFragment(NativeHybridFragment.newInstanceByUrl(url, true));
            } else {
                UserInfoMannage.gotoLogin(context);
            }
        }
    }

    @Override
    public void showGiftPanel(long uid) {
        if (!canUpdateUi()) {
            return;
        }
        if (giftPanelView != null && roomDetail != null) {
            giftPanelView.show(roomDetail.roomId, roomDetail.roomUid, uid);
        }
    }

    @Override
    public void onGiftReceived(CommonEntGiftMessage giftMessage) {
        if (!canUpdateUi()) {
            return;
        }
        if (giftMessage == null) {
            return;
        }
        BaseCommonChatUser sender = giftMessage.mSender;
        // A gift sent by this user runs the follow check. Animations and charm values update for
        // everyone.
        if (sender != null && sender.mUid == UserInfoMannage.getUid()) {
            handleReceivers(giftMessage.mReceiverList);
        }
        dispatchGiftAnimations(giftMessage);
        if (seatPanelView != null) {
            seatPanelView.updateCharmValues(giftMessage.mReceiverList);
        }
    }

    @Override
    protected void onMinimizedRoomRestored(VirtualRoom minimizeEntryInfo) {
        super.onMinimizedRoomRestored(minimizeEntryInfo);
        if (minimizeEntryInfo != null && minimizeEntryInfo.getMinimizeBGMService() != null) {
            restoreMusicFragment(minimizeEntryInfo);
        }
    }

    protected void updateBackground(String bgUrl) {
        if (backgroundView != null) {
            backgroundView.updateRoomBackGround(bgUrl);
        }
    }

    /**
     * Builds one GiftShowTask per receiver. Each task goes to the big queue or the small pop
     * layout by gift type.
     */
    private void dispatchGiftAnimations(CommonEntGiftMessage giftMessage) {
        if (!canUpdateUi()) {
            return;
        }
        if (giftMessage == null || giftMessage.mSender == null) {
            return;
        }
        List<CommonEntUserInfo> receivers = giftMessage.mReceiverList;
        if (receivers == null || receivers.isEmpty()) {
            return;
        }
        for (CommonEntUserInfo receiverInfo : giftMessage.mReceiverList) {
            // Looked up from the message, so every receiver's task uses the same gift info.
            GiftInfoCombine.GiftInfo giftInfo = BaseGiftLoader.getInstance(ConchHallGiftLoader.class).getGiftCompat(giftMessage);
            if (giftInfo != null) {
                GiftShowTask giftShowTask = new GiftShowTask();
                giftShowTask.giftId = giftMessage.mGiftId;
                giftShowTask.giftName = giftInfo.name;
                giftShowTask.animationPath = giftInfo.coverPath;
                giftShowTask.conseUnifiedNo = giftMessage.mConseUnifiedNo;
                giftShowTask.giftNum = giftMessage.mQuantity;
                if (giftShowTask.giftNum < 1) {
                    giftShowTask.giftNum = 1;
                }
                // Start and end indexes default to the hit count when they are still unset (0 or
                // below).
                giftShowTask.consecutiveIndex = (int) giftMessage.mHits;
                if (giftShowTask.startConsecutiveIndex <= 0) {
                    giftShowTask.startConsecutiveIndex = giftShowTask.consecutiveIndex;
                }
                if (giftShowTask.endConsecutiveIndex <= 0) {
                    giftShowTask.endConsecutiveIndex = giftShowTask.consecutiveIndex;
                }

                giftShowTask.senderUid = giftMessage.mSender.mUid;
                giftShowTask.senderName = giftMessage.mSender.mNickname;
                giftShowTask.receiverUid = receiverInfo.mUid;
                giftShowTask.receiverName = receiverInfo.mNickname;
                // The id joins the sender uid, the gift name and the thread's CPU time in
                // milliseconds.
                giftShowTask.taskId = giftShowTask.senderUid + giftShowTask.giftName + SystemClock.currentThreadTimeMillis();
                giftShowTask.giftNum = giftMessage.mQuantity;

                // Example: a duration of 3 with quantity 0 gives 3000ms and a count of 1. Quantity
                // 5 adds getBatchAnimationDuration(5) to the duration.
                int duration = giftMessage.mDuration;
                if (duration > 0) {
                    giftShowTask.showDuration = duration * 1000;
                }

                if (giftShowTask.giftNum < 1) {
                    giftShowTask.giftNum = 1;
                } else {
                    giftShowTask.showDuration += GiftShowTask.getBatchAnimationDuration(giftShowTask.giftNum);
                }
                if (giftShowTask.xiDiamondWorth <= 0) {
                    giftShowTask.xiDiamondWorth = giftInfo.xiDiamondWorth;
                }
                // Pay type 1 marks a coin gift.
                giftShowTask.isCoinGift = giftMessage.mPayType == 1;
                giftShowTask.setIsEntGift(true);
                addGiftToQueue(giftShowTask, giftInfo);
            }
        }
    }

    public static ConchEntRoomFragment newInstance(long roomId, int playSource) {
        ConchEntRoomFragment fragment = new ConchEntRoomFragment();
        Bundle bundle = new Bundle();
        // The same keys that onCreate reads back.
        bundle.putLong("roomId", roomId);
        bundle.putInt("playSource", playSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 收到当前用户送给主持人的礼物时，判断是否展示关注引导
     */
    private void handleReceivers(List<? extends CommonChatUser> userList) {
        // One-shot until updatePresideUid reopens it.
        if (waitListRequested) {
            return;
        }
        waitListRequested = true;
        if (!presideChanged) {
            onPresideSwitchHook();
        }

        if (ToolUtil.isEmptyCollects(userList)) {
            return;
        }
        for (CommonChatUser chatUser : userList) {
            long currentPresideUid = getRoomCurrentPresideUid();
            // Stops at the first receiver who is the current preside.
            if (chatUser.mUid == currentPresideUid && currentPresideUid > 0) { //送礼给当前主持人
                // The preside is this user, so there is nothing to suggest.
                if (chatUser.mUid == UserInfoMannage.getUid()) {
                    return;
                }
                // A radio room whose preside is already followed gets the guard message instead of
                // the follow guide.
                if (presideUserInfo != null && presideUserInfo.isFollowed() && isRadioMode()) {
                    addGuardMessageIfNeeded();
                    return;
                }
                checkShowFollowGuide();
                return;
            }
        }
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initRoomUi(Bundle savedInstanceState) {
        // The root comes first, then the common components, chat list, float screen, gift layer
        // and svg layer, and loading state 0 shows.
        rootView = (RelativeLayout) findViewById(R.id.live_ent_root_view);
        initCommonComponents();
        chatListComponent = new EntChatListContainerComponent(this, rootView);
        initFloatScreen();
        initGiftLayout();
        initBigSvg();
        showLoadingState(0);
        onFlagChanged(false);
        new UserTracking().setItem("room").setId("7004").setRoomId(roomId).statIting("event", "viewItem");
    }

    private void openGiftBox(CommonChatGiftBoxMessage openGiftBoxMessage) {
        if (openGiftBoxMessage == null) {
            return;
        }
        ConchHallGiftLoader giftLoader = BaseGiftLoader.getInstance(ConchHallGiftLoader.class);
        // Two animations: the box itself as a big gift, then the opened gift, big or small by its
        // type. A missing box gift stops everything; a missing opened gift still lets the box
        // play.
        GiftInfoCombine.GiftInfo boxGiftInfo = giftLoader.getGift((int) openGiftBoxMessage.mGiftId);
        LiveHelper.Logger2.log("ent-box s2 boxGiftInfo: " + boxGiftInfo);
        if (boxGiftInfo == null) {
            CustomToast.showDebugFailToast("没找到宝箱 id 对应礼物 " + openGiftBoxMessage.mGiftId);
            return;
        }
        GiftShowTask boxShowTask = GiftShowTask.createForEntGiftBox(openGiftBoxMessage, boxGiftInfo, giftLoader);
        boxShowTask.setBoxOpenedGiftInfo(openGiftBoxMessage);
        // 自己开的宝箱不显示大礼物文字
        boxShowTask.showSuperGiftWord = openGiftBoxMessage.mSender == null
                || openGiftBoxMessage.mSender.mUid <= 0
                || openGiftBoxMessage.mSender.mUid != UserInfoMannage.getUid();
        addToBigGiftTask(boxShowTask);

        GiftInfoCombine.GiftInfo openedGiftInfo = giftLoader.getGift((int) openGiftBoxMessage.mOpenedGiftId);
        LiveHelper.Logger2.log("ent-box s3 openedGiftInfo: " + openedGiftInfo);
        if (openedGiftInfo == null) {
            CustomToast.showDebugFailToast("没找到 id 对应礼物 " + openGiftBoxMessage.mOpenedGiftId);
            return;
        }
        addGiftToQueue(GiftShowTask.createForEntGiftBox(openGiftBoxMessage, openedGiftInfo, giftLoader), openedGiftInfo);
    }

    private void showRedPacketList(RedPacketListModel model) {
        doAfterAnimation(new RedPacketListReadyCallback(this, model));
    }

    private void showModeTip(int entMode) {
        if (changeModeComponent == null) {
            return;
        }
        String desc = changeModeComponent.getModeDesc(entMode);
        // A null or empty description, or no presenter, skips the tip.
        if (TextUtils.isEmpty(desc) || hallPresenter == null) {
            return;
        }
        desc = "主持人已开启" + desc;
        hallPresenter.addChatMessage("", desc);
    }

    @Override
    public void handleCacheMessages(List<CommonChatMessage> messages) {
        if (!canUpdateUi()) {
            return;
        }
        // Skipped once cached messages are already in a non-empty list.
        if (chatListComponent != null && chatListComponent.getSize() > 0 && messagesLoaded) {
            return;
        }
        for (CommonChatMessage message : messages) {
            if (message != null) {
                // Same color fill as onReceiveChatMessage, then the whole batch is added at once.
                if (message.mColor == 0) {
                    message.mColor = ChatColors.COLOR_CONTENT;
                }
                message.mUserNickNameColor = ChatColors.COLOR_NICKNAME;
            }
        }
        if (chatListComponent != null) {
            chatListComponent.onAddItemAndAutoRemoveAtFull(messages);
            messagesLoaded = true;
        }
    }

    private void addToSmallGiftQueue(GiftShowTask giftShowTask) {
        LiveHelper.Logger2.log("ent-box  addToSmallGiftPopTask: " + giftShowTask);
        // Dropped while the page is not resumed. The seat panel also gets the task.
        if (!isResumed() || !canUpdateUi()) {
            return;
        }
        if (singlePopPresentLayout != null) {
            if (singlePopPresentLayout.isHidden()) {
                singlePopPresentLayout.show();
            }
            singlePopPresentLayout.addGiftShowTask(giftShowTask);
        }
        if (seatPanelView != null) {
            seatPanelView.onReceiveGiftMessage(giftShowTask);
        }
    }

    @Override
    public void onWaitUserRspReceived(CommonEntWaitUserRsp message) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev-wait-list 批量: " + message);
        if (message == null) {
            return;
        }
        if (waitPanelView != null) {
            waitPanelView.onReceiveWaitUserListNotifyMessage(message);
        }
        // Full-list counterpart of the wait notify: the preside panel is fed only for the owner or
        // the preside.
        if (presideWaitPanel != null && isCurrentOwnerOrPreside()) {
            presideWaitPanel.onReceiveWaitUserListNotifyMessage(message);
        }
    }

    private void showLoadingState(int loadState) {
        if (loadingComponent != null) {
            loadingComponent.show(loadState);
        }
    }

    private void requestWaitUserList(int type) {
        if (entMessageManager != null) {
            // The type is passed on to the callback as well.
            entMessageManager.reqWaitUserList(type, new ConchEntWaitUserCallback(this, type));
        }
    }

    private void dispatchGiftBox(CommonChatGiftBoxMessage openGiftBoxMessage) {
        if (openGiftBoxMessage == null) {
            return;
        }
        ConchHallGiftLoader giftLoader = BaseGiftLoader.getInstance(ConchHallGiftLoader.class);
        // A super opened gift plays the whole box sequence through openGiftBox; any other opened
        // gift only pops as a small gift.
        GiftInfoCombine.GiftInfo openedGiftInfo = giftLoader.getGift(openGiftBoxMessage.mOpenedGiftId);
        LiveHelper.Logger2.log("ent-box s2 openedGiftInfo: " + openedGiftInfo);
        if (openedGiftInfo == null) {
            CustomToast.showDebugFailToast("没找到 id 对应礼物 " + openGiftBoxMessage.mOpenedGiftId);
            return;
        }
        GiftShowTask openedTask = GiftShowTask.createForEntGiftBox(openGiftBoxMessage, openedGiftInfo, giftLoader);
        if (openedGiftInfo.isSuperGift()) {
            LiveHelper.Logger2.log("ent-box s4 isBigGift: " + openedGiftInfo);
            openGiftBox(openGiftBoxMessage);
        } else {
            LiveHelper.Logger2.log("ent-box s3 isSmallGiftAnim: " + openedGiftInfo);
            addToSmallGiftQueue(openedTask);
        }
    }

    protected void restoreMusicFragment(VirtualRoom minimizeEntryInfo) {
        // Rebuilds the music sheet after a minimized room is restored, without showing it.
        // MusicDialogShowListener gets the minimize info.
        if (musicWrapper == null || musicWrapper.isDismissed()) {
            LiveBgMusicListFragment fragment = new LiveBgMusicListFragment();
            fragment.setCallback(new ConchEntRoomBgMusicCallback(this));
            fragment.setShowListener(new MusicDialogShowListener(this, minimizeEntryInfo, fragment));
            int dialogHeight = getDialogHeight();
            musicWrapper = VerticalSlideUtil.wrapFragment(fragment);
            musicWrapper.setHeight(dialogHeight).setBackground(LiveDrawableUtil.getDefaultBackground()).setCanSlide(false);
            onMusicFragmentReady(fragment);
        }
    }

    private void addGiftToQueue(GiftShowTask giftShowTask, GiftInfoCombine.GiftInfo giftInfo) {
        // Both the task and the gift info are required; isSuperGift picks the queue.
        if (null == giftShowTask || null == giftInfo) {
            return;
        }
        if (giftInfo.isSuperGift()) {
            addToBigGiftTask(giftShowTask);
        } else {
            addToSmallGiftQueue(giftShowTask);
        }
    }

    protected void addToBigGiftTask(GiftShowTask giftShowTask) {
        LiveHelper.Logger2.log("ent-box  addToBigGiftTask: " + giftShowTask);
        // Dropped while the page is not resumed, otherwise added to AnimQueueManager.
        if (!isResumed() || !canUpdateUi()) {
            return;
        }
        AnimQueueManager.getInstance().addTask(giftShowTask);
    }

    @Override
    public void onBattleTimeReceived(CommonEntBattleTimeMessage message) {
        // Battle time, info and result pushes reach only an ent seat panel.
        if (canUpdateUi() && seatPanelView instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanelView).onReceiveBattleTimeSyncMessage(message);
        }
    }

    @Override
    public void onBattleInfoReceived(CommonEntBattleInfoMessage message) {
        if (canUpdateUi() && seatPanelView instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanelView).onReceiveBattleInfoMessage(message);
        }
    }

    @Override
    public void onBattleResultReceived(CommonEntBattleResultMessage message) {
        if (canUpdateUi() && seatPanelView instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanelView).onReceiveBattleResultMessage(message);
        }
    }

    @Override
    protected void onHatUserReceived(CommonEntHatUserMessage message) {
        if (!canUpdateMyUi()) {
            return;
        }
        // Hat pushes reach only an ent seat panel.
        if (seatPanelView instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanelView).onReceiveHatUserMessage(message);
        }
    }

    @Override
    protected void onInviteReceived(CommonEntInviteMessage message) {
        if (!canUpdateMyUi() || message == null) {
            return;
        }
        // A new invite while the dialog shows only updates its text.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.setUserInfo(message.nickName, message.userId, message.msg);
            return;
        }
        // The dialog gets the ent message manager from the base, looked up by name.
        inviteDialog = new InviteJoinMicDialog(mActivity, (IEntMessageManager) getManager("EntMessageManager"));
        inviteDialog.setUserInfo(message.nickName, message.userId, message.msg);
        inviteDialog.show();
    }

    @Override
    protected void onInviteResultReceived(CommonEntInviteResultMessage message) {
        if (canUpdateMyUi() && message != null && !TextUtils.isEmpty(message.reason)) {
            CustomToast.showToast(message.reason);
        }
    }

    void showRetryDialog(String content, DialogBuilder.DialogCallback dialogCallback) {
        if (!canUpdateUi()) {
            return;
        }

        // A showing retry dialog is replaced, and empty content gets the default text.
        if (confirmDialogBuilder != null && confirmDialogBuilder.isShowing()) {
            confirmDialogBuilder.dismiss();
        }

        if (TextUtils.isEmpty(content)) {
            content = "出错了，是否重试？";
        }
        confirmDialogBuilder = new DialogBuilder<>(getActivity())
                .setTitle(content)
                .setOkBtn("确定", dialogCallback);
        confirmDialogBuilder.showConfirm();
    }

    @Override
    public boolean dispatchMsg(CommonFloatScreenMessage msg) {
        // While the float view is animating the message is not taken and false is returned.
        if (msg != null && floatScreenView != null && !floatScreenView.isAnimating()) {
            floatScreenView.setCurrentRoomId(getRoomId()).setNoticeInfo(msg);
            Logger.i(fragmentTag, "s2 dispatchMsg true");
            return true;
        }
        Logger.i(fragmentTag, "s2 dispatchMsg false");
        return false;
    }

    void traceMicEmotionClick(IEmojiItem item) {
        // A null emoji name is traced as an empty string.
        new XMTraceApi.Trace()
                .put("currPage", "live")
                .put("currPageId", "")
                .put("item", item.getName() != null ? item.getName() : "")
                .put("currModule", "gifType")
                .put("roomId", String.valueOf(roomId))
                .setMetaId(5802)
                .setServiceId("clickButton")
                .createTrace();
    }

    // 两数相加并截断到 byte 范围
    private byte clampToByte(int first, int second) {
        // Saturating add: 100 + 50 gives 127, -100 + -50 gives -128, and 20 + 30 gives 50.
        int sum = first + second;
        if (sum > 127) {
            sum = 127;
        } else if (sum < -128) {
            sum = -128;
        }
        return (byte) sum;
    }

    private void onFlagChanged(boolean changed) {
    }

    private void onPresideSwitchHook() {
    }

    /**
     * Empty here, so the more-action bottom click does nothing unless a subclass overrides it.
     */
    protected void showMoreActionDialog(EntUserInfoModel roomUserInfoModel) {
    }

    protected void onMusicFragmentReady(LiveBgMusicListFragment fragment) {
    }

    @Override
    public void bottomClickQuestion() {
    }

    protected void onMyUserInfoUpdated() {
    }

    @Override
    public MoreMenuModel getMoreMenuData() {
        return null;
    }

    @Override
    protected String getPageLogicName() {
        return "娱乐厅直播间";
    }

    @Override
    public String getPageName() {
        return "ConchEntRoomFragment";
    }

    @Override
    public EntUserInfoModel getUserInfoModel() {
        return null;
    }

    @Override
    protected boolean isPageBgDark() {
        return true;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected void onRoomPaused() {
    }

    @Override
    public AuxDataEx onAuxDataCallback(int dataLen) {
        return null;
    }

    @Override
    public void onKickOut() {
    }

    @Override
    public void sendUserGift(long toUid) {
    }

    final class CustomerDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while the page is resumed and can update its UI, and only for the one
            // action it was registered for.
            if (intent == null || !canUpdateUi() || !isResumed()
                    || !"com.ximalaya.ting.android.live.OPEN_CUSTOMER_DIALOG".equals(intent.getAction())) {
                return;
            }
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(ConchEntRoomFragment.this.mActivity);
                return;
            }
            Bundle bundleExtra = intent.getBundleExtra(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_BUNDLE);
            if (bundleExtra == null) {
                return;
            }
            String url = bundleExtra.getString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_EXTRAURL);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The URL gets the room, source, preside and owner ids; the owner uid goes in both
            // roomOwnerId and anchorUid.
            url = LiveWebUtil.appendQueryParam(url, "roomId=" + ConchEntRoomFragment.this.roomId);
            url = LiveWebUtil.appendQueryParam(url, "from=2");
            url = LiveWebUtil.appendQueryParam(url, "presideId=" + getRoomCurrentPresideUid());
            url = LiveWebUtil.appendQueryParam(url, "roomOwnerId=" + getRoomUid());
            url = LiveWebUtil.appendQueryParam(url, "anchorUid=" + getRoomUid());
            LiveHelper.Logger2.log(fragmentTag, "tmp_url = " + url);
            bundleExtra.putString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_EXTRAURL, url);

            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            try {
                // The previous dialog is removed synchronously with commitNow before the new one
                // shows.
                if (customerDialog != null) {
                    transaction.remove(customerDialog);
                    transaction.commitNowAllowingStateLoss();
                }
                customerDialog = ProvideForH5CustomerDialogFragment.newInstance(bundleExtra);
                customerDialog.showNow(fragmentManager, "ProvideForH5CustomerDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
