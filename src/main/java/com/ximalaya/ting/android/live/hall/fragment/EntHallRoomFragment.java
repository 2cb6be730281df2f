/*
 * Runs the entertainment-hall live room screen: it builds the header, seat, bottom, wait, gift,
 * chat and other components, then routes each chat-room message it receives to the component that
 * shows it. Components are chosen per room mode through a component manager created in
 * initRoomComponents, and most handlers first check canUpdateUi and null-check the component they
 * forward to. Shared fields such as mode, micType, streamRoleType, loginUserInfo and presideUid
 * hold room state that several handlers read and that updateBaseAttributeTrace copies into a trace
 * record. The fragment also starts or stops stream playback, mixes DJ-effect and music audio for
 * the publisher, and hands stream, chat and music state to MinimizeManager when the room is
 * minimized. Teardown runs through destroyComponents, dismissDialogs and releaseGiftResources,
 * from onDestroyView, releaseRoom or changeRoom.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import com.ximalaya.ting.android.host.manager.ThreadManager;
import com.ximalaya.ting.android.live.conchugc.fragment.EntHallUserManagerFragment;

import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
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
import com.ximalaya.ting.android.host.manager.handler.HandlerUtil;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.play.PlayBarManager;
import com.ximalaya.ting.android.host.manager.share.ShareDialog;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.constant.BundleKeyConstants;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;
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
import com.ximalaya.ting.android.live.biz.push.NotifyFansDialogFragment;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.RadioGuardTaskManager;
import com.ximalaya.ting.android.live.biz.radio.dialog.GuardOpenSuccessDialog;
import com.ximalaya.ting.android.live.biz.radio.dialog.MyGuardianDialog;
import com.ximalaya.ting.android.live.biz.radio.dialog.UseSeatDecorateDialog;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.view.LiveMicEmotionDialog;
import com.ximalaya.ting.android.live.common.dialog.web.PodcastRightBottomDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.ProvideForH5CustomerDialogFragment;
import com.ximalaya.ting.android.live.common.enterroom.EnterRoomRecord;
import com.ximalaya.ting.android.live.common.floatscreen.FloatScreenMessageManager;
import com.ximalaya.ting.android.live.common.floatscreen.FloatScreenView;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.lib.SeatDecorateManager;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.base.msgmanager.MessageManager;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.entity.MoreMenuModel;
import com.ximalaya.ting.android.live.common.lib.gift.anim.SuperGiftLayout;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.manager.AnimQueueManager;
import com.ximalaya.ting.android.live.common.lib.manager.LiveFragmentRegistry;
import com.ximalaya.ting.android.live.common.lib.manager.LiveLifecycleManager;
import com.ximalaya.ting.android.live.common.lib.manager.LiveResourceReleaser;
import com.ximalaya.ting.android.live.common.lib.net.request.LiveMenuApi;
import com.ximalaya.ting.android.live.common.lib.templateanim.BigSvgAnimManager;
import com.ximalaya.ting.android.live.common.lib.templateanim.CommonBigSvgForSomeReasonLayout;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveContextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.music.LiveHostMusicListFragment;
import com.ximalaya.ting.android.live.common.sound.effect.view.LiveDjEffectView;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.common.view.dialog.warning.LiveWarningDialog;
import com.ximalaya.ting.android.live.common.view.dialog.warning.LiveWarningDialogBuilder;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.components.EntBackgroundComponent;
import com.ximalaya.ting.android.live.hall.components.EntChatListContainerComponent;
import com.ximalaya.ting.android.live.hall.components.EntEnterRoomComponent;
import com.ximalaya.ting.android.live.hall.components.EntPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.hall.components.EntPrivateChatComponentImpl;
import com.ximalaya.ting.android.live.hall.components.EntRedPacketComponent;
import com.ximalaya.ting.android.live.hall.components.EntSeatOperationPanelComponent;
import com.ximalaya.ting.android.live.hall.components.EntSinglePopPresentLayoutComponent;
import com.ximalaya.ting.android.live.hall.components.EntUserInfoPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntBackgroundComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntChangeModeComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntChatListContainerComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntEnterRoomComponent;
import com.ximalaya.ting.android.live.hall.components.IEntGiftPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntLoadingComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.hall.components.IEntRedPacketComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntRetryComponent;
import com.ximalaya.ting.android.live.hall.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntSeatOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntSinglePopPresentLayoutComponent;
import com.ximalaya.ting.android.live.conchugc.components.IEntUserInfoPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.IPrivateChatComponent;
import com.ximalaya.ting.android.live.conchugc.components.ISoundMixConsoleComponent;
import com.ximalaya.ting.android.live.hall.components.bottom.BottomQuestionSwitchComponent;
import com.ximalaya.ting.android.live.hall.components.impl.EntChangeModeComponentImpl;
import com.ximalaya.ting.android.live.hall.components.impl.EntLoadingComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.EntRetryComponentImpl;
import com.ximalaya.ting.android.live.hall.components.impl.EntRoomExitComponentImpl;
import com.ximalaya.ting.android.live.hall.components.impl.EntSoundMixComponentImpl;
import com.ximalaya.ting.android.live.hall.components.impl.seat.PodcastSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.seat.RadioSeatPanelComponent;
import com.ximalaya.ting.android.live.hall.components.seatpanel.IBaseSeatPanel;
import com.ximalaya.ting.android.live.hall.components.seatpanel.IEntSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IBaseWaitPanel;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IEntWaitPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.waitpanel.IRadioWaitPanelComponent;
import com.ximalaya.ting.android.live.hall.entity.EntRoomDetail;
import com.ximalaya.ting.android.live.hall.entity.Question;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntGiftMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntQuestionMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserInfo;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.manager.EntFiveMinuteLimitManager;
import com.ximalaya.ting.android.live.conchugc.manager.EntHallRoomListenMinuteManager;
import com.ximalaya.ting.android.live.hall.manager.HallConfigManager;
import com.ximalaya.ting.android.live.hall.manager.HallPlaybackManager;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.hall.manager.minimize.MinimizeRoomParams;
import com.ximalaya.ting.android.live.conchugc.manager.resource.IResourceLoader;
import com.ximalaya.ting.android.live.hall.manager.resource.impl.EntResourceManager;
import com.ximalaya.ting.android.live.hall.presenter.EntHallRoomPresenter;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.util.HallMicStatusConverter;
import com.ximalaya.ting.android.live.hall.view.dialog.ChooseTopicBottomDialog;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntHallMessageReminderDialog;
import com.ximalaya.ting.android.live.hall.view.dialog.EntHallMoreActionFragmentDialog;
import com.ximalaya.ting.android.live.hall.view.dialog.EntHostFollowGuideDialog;
import com.ximalaya.ting.android.live.hall.view.dialog.InviteJoinMicDialog;
import com.ximalaya.ting.android.live.hall.view.dialog.VoteBottomDialog;
import com.ximalaya.ting.android.live.hall.view.gift.HallGiftLoader;
import com.ximalaya.ting.android.live.hall.view.input.InputComponent;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatPanelContainer;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.host.manager.minimize.MinimizeManager;
import com.ximalaya.ting.android.live.common2.minimize.music.IAddMusicService;
import com.ximalaya.ting.android.live.host.manager.minimize.music.MinimizeMusicService;
import com.ximalaya.ting.android.live.host.manager.stat.LiveHostStatManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAnchorMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAudienceMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftBoxMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftLotMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnchorVerifyWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnswerQuestionMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomInviteMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomLoveValueChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNoticeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomQuestionSwitchMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRuleInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomSkinUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomWarningMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.RadioGuardianJoinSuccessMessage;
import com.ximalaya.ting.android.live.lib.redpacket.LiveRedPacketUrlConstants;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.Logger;
import com.zego.zegoavkit2.entities.AuxDataEx;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间主容器
 * 里面包含 聊天、礼物、榜单、守护榜；底部操作；
 */
public class EntHallRoomFragment extends BaseEntHallRoomFragment implements IEntHallRoom.IView, MessageManager.IMsgListener<CommonFloatScreenMessage>, IFragmentFinish, ILoginStatusChangeListener, View.OnClickListener {
    /**
     * Log tag used when dispatching float-screen messages and when logging the URLs of the H5
     * customer and podcast dialogs.
     */
    private final String logTag = "EntHallRoomFragment";

    //登录业务聊天出错后，直接重试的 key
    private final String loginChatKey = "login_chat";

    //直播间数据
    EntRoomDetail roomDetail;
    /**
     * Uid of the current preside as last seen by updatePresideUid; 0 until the first value
     * arrives, and that first assignment is treated differently from later changes.
     */
    private long presideUid;
    /**
     * Set once handleJoinUsers has run for the current preside, so the follow or guard prompt
     * after the user's own gift fires at most once; updatePresideUid clears it when the preside
     * changes.
     */
    private boolean firstGiftHandled;
    /**
     * Becomes true after the preside changes to a new non-zero uid; while true, handleJoinUsers
     * skips the collect tip.
     */
    private boolean presideChanged;

    /**
     * Current room play mode as pushed by onCurrentEntRoomMode; a new value different from this
     * one triggers the mode announcement and dismisses mode-specific dialogs.
     */
    int mode = 0;
    /**
     * Current mic type, pushed by onCurrentEntRoomMicType and read when the more-action panel is
     * built.
     */
    private int micType = 0;
    /**
     * Set in onCreate to the EntResourceManager singleton and exposed to components through
     * getResourceLoader.
     */
    IResourceLoader resourceLoader;
    /**
     * True after the first history batch has been added to the chat list; with a non-empty list it
     * blocks later history batches.
     */
    private boolean historyLoaded;

    //用户信息
    EntUserInfoModel loginUserInfo, presideUserInfo;
    /**
     * Pull-stream URL cached by onPullStreamUrl so playRoomStream can replay it without asking the
     * presenter for a new URL.
     */
    private String pullStreamUrl;

    //UI
    private RelativeLayout rootLayout;
    /**
     * Retry dialog built by showRetryDialog; kept so a new retry prompt first dismisses the one
     * still showing.
     */
    private DialogBuilder confirmDialog;

    //礼物和聊天区元素
    InputComponent inputComponent; //输入框布局控件
    /**
     * Float-screen banner view, created once in initFloatScreen and fed by dispatchMsg.
     */
    FloatScreenMessageManager.IFloatScreenView floatScreenView;//飘屏区布局
    /**
     * Full-screen layer for big gift animations, registered with AnimQueueManager in
     * initGiftLayout and removed in releaseGiftResources.
     */
    private SuperGiftLayout giftLayout;//小礼物view
    /**
     * Full-screen layer for big SVG animations, registered with BigSvgAnimManager in
     * initBigSvgLayout.
     */
    private CommonBigSvgForSomeReasonLayout bigSvgLayout;

    /**
     * Slide-up wrapper around the host music list; its content fragment supplies wave data for
     * audio mixing and is the music source handed over on minimize.
     */
    VerticalSlideUtil.VerticalSlideWrapper<LiveHostMusicListFragment> musicListWrapper;
    private VerticalSlideUtil.VerticalSlideWrapper<EntHallUserManagerFragment> userManagerWrapper;
    private VerticalSlideUtil.VerticalSlideWrapper guardianListWrapper;
    LiveDjEffectView djEffectView;
    EntOperationView operationView;
    LiveMicEmotionDialog micEmotionDialog;
    private InviteJoinMicDialog inviteJoinMicDialog;
    UseSeatDecorateDialog seatDecorateDialog;
    ShareDialog shareDialog;

    //子组件
    IBottomComponent bottomComponent;//底部操作槽容器
    IHeaderComponent headerComponent2;//头部信息容器
    IEntChatListContainerComponent.IView chatListComponent;//聊天区容器
    EntHallRoomPresenter presenter;
    private IComponentManager componentManager;//组件管理器

    //子组件的接口
    IBaseSeatPanel.IView seatPanel;
    IBaseWaitPanel.IView waitPanel;
    IEntPresideWaitOperationPanelComponent.IView presideWaitComponent;
    private IEntSeatOperationPanelComponent.IView seatOperationComponent;
    private IEntSinglePopPresentLayoutComponent.IView singlePopPresentComponent;
    private IEntGiftPanelComponent.IView giftPanel;
    private IEntUserInfoPanelComponent.IView userInfoPanel;
    private IEntEnterRoomComponent.IView enterRoomComponent;
    IEntBackgroundComponent.IView backgroundComponent;
    IEntRoomExitComponent roomExitComponent;
    IEntChangeModeComponent changeModeComponent;
    private IEntLoadingComponent loadingComponent;
    IEntRetryComponent retryComponent;
    private ISoundMixConsoleComponent soundMixComponent;
    IEntRedPacketComponent.IView redPacketComponent;
    IPrivateChatComponent.IView privateChatComponent;

    /**
     * Stream role of the login user; -1 is the default and the value at which publishing is reset
     * to false, and 2 is what isPreside checks for.
     */
    private int streamRoleType = -1;

    //底部more实体
    boolean followGuidePending;
    MoreMenuModel moreMenuModel;
    /**
     * Weak reference so a dismissed more-action dialog can be collected; dismissMoreActionDialog
     * closes it when the login role or stream role changes.
     */
    WeakReference<EntHallMoreActionFragmentDialog> moreActionDialogRef;
    VoteBottomDialog voteDialog;
    ChooseTopicBottomDialog chooseTopicDialog;
    /**
     * When set, onMyResume reopens the music list and clears the flag.
     */
    boolean pendingMusicList;
    /**
     * True while the bottom bar is hidden for the DJ effect panel; showDjEffect does nothing while
     * it is set.
     */
    boolean bottomHidden;
    /**
     * True while publishing succeeded; playRoomStream and resumePublishStream both return early
     * when it is set.
     */
    private boolean publishing;
    /**
     * True when the last mic status sync reported status 1; passed to MinimizeRoomParams when the
     * room is minimized.
     */
    private boolean micOnline = false;
    /**
     * Direct buffer reused for the aux audio callback; onAuxDataCallback replaces it with a larger
     * one when a call asks for more bytes than it holds.
     */
    private ByteBuffer auxBuffer = ByteBuffer.allocateDirect(1764);

    /**
     * Listener objects created once per fragment instance and handed to the more-action dialog,
     * input component and bottom component.
     */
    private EntHallMoreActionFragmentDialog.IOnMoreClickItemListener moreItemClickListener = new EntHallRoomMoreItemClickListener(this);
    private InputComponent.InputListener inputListener = new EntHallRoomInputListener(this);
    private IBottomComponent.IView bottomCallback = new EntHallRoomBottomViewCallback(this);
    /**
     * Share state shared with the share listener; the follow guide checks shareDialog so it does
     * not cover a share in progress.
     */
    boolean shareStarted = false;
    ShareResultManager.ShareListener shareListener = new EntHallRoomShareListener(this);
    /**
     * Last known question-switch state, set by updateQuestionSwitch and passed to the more-action
     * panel.
     */
    private boolean questionSwitchOpen = false;

    /**
     * Local broadcast receiver for H5-triggered actions; non-null only between
     * registerActionReceiver and unregisterActionReceiver.
     */
    private RoomActionReceiver actionReceiver;
    /**
     * Currently shown H5 customer dialog; kept so the next one replaces it and dismissDialogs can
     * close it.
     */
    private ProvideForH5CustomerDialogFragment customerDialog;
    /**
     * Currently shown podcast dialog, replaced on each new request and closed in dismissDialogs.
     */
    private PodcastRightBottomDialogFragment podcastDialog;

    /**
     * Defers room initialisation until doAfterAnimation runs its task, so setup does not run
     * during the enter transition.
     */
    private void init() {
        doAfterAnimation(new EntHallRoomInitTask(this));
    }

    /**
     * Wraps an audience message as a type 3 chat line in the system color and routes it through
     * onReceiveChatMessage, which also sets the nickname color and hides the enter-room banner.
     */
    @Override
    public void addAudienceMessage(CommonChatAudienceMessage message) {
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mSender = message.mUserInfo;
        chatMessage.mMsgContent = message.mContent;
        chatMessage.mType = 3;
        chatMessage.mColor = ChatColors.SYSTEM_MESSAGE_COLOR;
        onReceiveChatMessage(chatMessage);
    }

    /**
     * Same conversion as for audience messages, for anchor messages: type 3, system color, routed
     * through onReceiveChatMessage.
     */
    @Override
    public void addChatAnchorMessage(CommonChatAnchorMessage message) {
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mSender = message.mUserInfo;
        chatMessage.mMsgContent = message.mContent;
        chatMessage.mColor = ChatColors.SYSTEM_MESSAGE_COLOR;
        chatMessage.mType = 3;
        onReceiveChatMessage(chatMessage);
    }

    /**
     * Builds a titled type 2 chat line; since onReceiveChatMessage returns before hiding the
     * enter-room banner for type 2, rule updates leave the banner as it is.
     */
    @Override
    public void addRoomGameRulesUpdateMessage(long presideUid, CommonChatRoomRuleInfoUpdateMessage message) {
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mTitle = message.txtType;
        chatMessage.mTitleColor = ChatColors.NOTICE_COLOR;
        chatMessage.mMsgContent = message.txt;
        chatMessage.mColor = ChatColors.CONTENT_COLOR;
        chatMessage.mType = 2;
        onReceiveChatMessage(chatMessage);
    }

    /**
     * Notice lines use the notice color for both title and text, and as type 2 they also leave the
     * enter-room banner visible.
     */
    @Override
    public void addRoomNoticeMessage(CommonChatRoomNoticeMessage message) {
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mTitle = message.prefix;
        chatMessage.mTitleColor = ChatColors.NOTICE_COLOR;
        chatMessage.mMsgContent = message.text;
        chatMessage.mType = 2;
        chatMessage.mColor = ChatColors.NOTICE_COLOR;
        onReceiveChatMessage(chatMessage);
    }

    /**
     * Warning text becomes an untitled type 2 chat line in the system color.
     */
    @Override
    public void addWarningMessage(long presideUid, CommonChatRoomWarningMessage message) {
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mMsgContent = message.txt;
        chatMessage.mColor = ChatColors.SYSTEM_MESSAGE_COLOR;
        chatMessage.mType = 2;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void atNickName(String userName) {
        if (inputComponent != null) {
            //弹出软键盘
            inputComponent.showInputPanel(mContext);
            if (!TextUtils.isEmpty(userName)) {
                inputComponent.setText("@" + userName + " ");
            }
        }
    }

    /**
     * Expects rootLayout to be set already by initRoomUi; the seat panel view is placed in the
     * live_mode_panel container.
     */
    @Override
    public void attachSeatPanelView(View view) {
        SeatPanelContainer seatPanelContainer = (SeatPanelContainer) rootLayout.findViewById(R.id.live_mode_panel);
        seatPanelContainer.setSeatPanelView(view);
    }

    @Override
    public boolean canUpdateMyUi() {
        return canUpdateUi();
    }

    @Override
    public boolean checkMicOnline(IEntRoomExitComponent.IActionCallback actionCallback) {
        if (roomExitComponent != null) {
            return roomExitComponent.checkMicOnline(actionCallback);
        }
        return false;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_hall_room;
    }

    /**
     * Falls back to role 9 when no login user info has arrived; updateBaseAttributeTrace and the
     * answer-permission checks use the same value as their default.
     */
    @Override
    public int getCurrentUserRoleType() {
        if (loginUserInfo == null) {
            return 9;
        }
        return loginUserInfo.getRoleType();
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
        return presenter;
    }

    @Override
    public IResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Preside name and uid are read from the seat panel, so they are null and 0 until
     * initRoomComponents has created it.
     */
    @Override
    public String getRoomCurrentPresideName() {
        if (seatPanel != null) {
            return seatPanel.getCurrentPresideName();
        }
        return null;
    }

    @Override
    public long getRoomCurrentPresideUid() {
        if (seatPanel != null) {
            return seatPanel.getCurrentPresideUid();
        }
        return 0L;
    }

    @Override
    public int getRoomMode() {
        return hallMode;
    }

    /**
     * Room owner uid from the room detail, or 0 before the detail has loaded.
     */
    @Override
    public long getRoomUid() {
        if (roomDetail != null) {
            return roomDetail.roomUid;
        }
        return 0L;
    }

    /**
     * Hands the live stream, chat connection and any playing music over to MinimizeManager so they
     * outlive this fragment.
     */
    @Override
    public void handleRequestMinimizeRoom() {
        MinimizeRoomParams minimizeRoomParams = new MinimizeRoomParams();

        minimizeRoomParams.setRoomId(roomId);
        minimizeRoomParams.setStreamManager(streamManager);
        // The stream listeners are removed first so the minimized room's stream no longer calls
        // back into this fragment or its presenter.
        streamManager.removeOperationListener(streamOperationListener);
        streamManager.removeStreamPlayStateListener(presenter);
        minimizeRoomParams.chatRoomConnectionManager = chatConnectionManager;
        minimizeRoomParams.micOnline = micOnline;

        LiveHostMusicListFragment liveHostMusicListFragment = getMusicListFragment();
        if (liveHostMusicListFragment != null) {
            MinimizeMusicService musicService = new MinimizeMusicService();
            LiveLocalPlayer localPlayer = liveHostMusicListFragment.localPlayer;
            if (localPlayer != null) {
                // The local player is detached from the music fragment and its callback cleared
                // before moving into the music service, so the fragment no longer drives it.
                liveHostMusicListFragment.localPlayer = null;
                localPlayer.setPlayerCallBack(null);
                musicService.setLocalMediaPlayer(localPlayer);
                musicService.setPlayingMusic(liveHostMusicListFragment.playingMusic);
                musicService.addMusics(liveHostMusicListFragment.getMusicList());
                minimizeRoomParams.setAddMusicService(musicService);
            }
        }
        //封面图
        if (TextUtils.isEmpty(roomDetail.coverPath)) {
            if (loginUserInfo != null) {
                loginUserInfo.getAvatar();
            }
        }

        // Nulling these means onDestroyView skips stopPublishStream and leaveChatRoom, which would
        // otherwise stop the stream and chat now owned by the minimized room.
        chatConnectionManager = null;
        presenter = null;
        streamManager = null;
        MinimizeManager.getInstance().addMinimizeRoom(roomId, minimizeRoomParams);
    }

    @Override
    public void hideNormalEnterRoomView() {
        if (canUpdateUi()) {
            if (enterRoomComponent != null) {
                enterRoomComponent.hideNormalEnterRoomView();
            }
        }
    }

    @Override
    public boolean isChatListComponentLastItemVisible() {
        if (chatListComponent != null) {
            return chatListComponent.isAtBottom();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        if (seatPanel != null) {
            return seatPanel.isCurrentLoginUserOnGuest();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        if (seatPanel != null) {
            return seatPanel.isCurrentLoginUserOnMic();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        return isPreside();
    }

    /**
     * True only when a stream manager exists and reports that its current stream belongs to this
     * room id.
     */
    @Override
    public boolean isPlayThisRoomStream() {
        return streamManager != null && streamManager.isPlayThisRoomStream(getRoomId());
    }

    @Override
    public boolean isPodcastMode() {
        // Podcast mode is recognised purely by hallMode being 5.
        return hallMode == 5;
    }

    @Override
    public boolean isRadioMode() {
        return isRadioRoom();
    }

    /**
     * Supplies mixed PCM for the publisher: the bytes come from mixAudioData, marked as 2 channels
     * at 44100 Hz.
     */
    @Override
    public AuxDataEx onAuxDataCallback(int bufLen) {
        AuxDataEx auxDataEx = new AuxDataEx();

        // Grows the buffer only when needed; with capacity 1764 and bufLen 3528 a new 3528-byte
        // direct buffer replaces it, while smaller requests reuse the old one.
        if (auxBuffer.capacity() < bufLen) {
            auxBuffer = ByteBuffer.allocateDirect(bufLen);
        }

        // Clearing resets the position to 0 so the put below writes from the start of the buffer.
        auxBuffer.clear();

        // For zero or negative lengths the callback returns the buffer with a length of 0 and no
        // data is written.
        if (bufLen <= 0) {
            auxDataEx.auxDataBuf = auxBuffer;
            auxDataEx.auxDataBufLen = 0;
        } else {
            auxBuffer.put(mixAudioData(bufLen));
            auxDataEx.auxDataBuf = auxBuffer;
            auxDataEx.auxDataBufLen = bufLen;
        }

        auxDataEx.channelCount = 2;
        auxDataEx.sampleRate = 44100;

        return auxDataEx;
    }

    /**
     * Back presses are offered in order to the private chat, the input box, a podcast seat panel
     * and then the exit component; the first that consumes it ends the chain, and only if none
     * does is the fragment's default back handling used.
     */
    @Override
    public boolean onBackPressed() {

        if (privateChatComponent != null && privateChatComponent.onBackPress()) {
            return true;
        }

        if (inputComponent != null) {
            if (inputComponent.onBackPressed()) {
                return true;
            }
        }

        if ((seatPanel instanceof PodcastSeatPanelComponent) && ((PodcastSeatPanelComponent) seatPanel).onBackPress()) {
            return true;
        }

        // The exit component is asked only when room exit is not suppressed.
        if (!isRoomExitSuppressed()) {
            if (roomExitComponent != null && roomExitComponent.onBackPressed()) {
                return true;
            }
        }

        return super.onBackPressed();
    }

    /**
     * On a successful join, the seat panel is told, the header starts polling the online count,
     * and the rule notice is posted; on failure the login-chat retry action registered in
     * initComponents is run.
     */
    @Override
    public void onChatRoomJoinResult(boolean joined) {
        LiveHelper.Logger2.log("dev onChatRoomJoined: " + joined);
        if (joined) {
            if (seatPanel != null) {
                seatPanel.onChatRoomJoined();
            }
            if (headerComponent2 != null) {
                headerComponent2.startReqOnlineCount();
            }
            showRuleInfoNotice();
            if (presenter != null) {
                // The enter-room stat is sent once per room id; when the record already holds this
                // room the method returns here, before the retry cancel below.
                if (EnterRoomRecord.isRecorded() && EnterRoomRecord.getRecordRoomId() == roomId) {
                    return;
                }
                EnterRoomRecord.record(roomId);
                presenter.statEnterRoomEvent(roomId);
            }
            if (retryComponent != null) {
                retryComponent.cancel(loginChatKey);
            }

        } else {
            if (retryComponent != null) {
                retryComponent.retry(loginChatKey);
            }
        }
    }

    /**
     * OneClickHelper filters repeated taps on the same view before any click is processed.
     */
    @Override
    public void onClick(final View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        v.getId();
    }

    /**
     * Reads the room id from the arguments written by newInstance, defaulting to 0 when absent,
     * then registers with the lifecycle and stat managers before deferring init.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveFragmentRegistry.register(EntHallRoomFragment.class.getName());

        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getLong("roomId", 0L);
        }

        // A negative id only triggers a debug toast; setup continues with that id.
        if (roomId < 0) {
            CustomToast.showDebugFailToast("没有传入直播间id信息");
        }

        LiveLifecycleManager.getInstance().register(this);
        LiveHostStatManager.getInstance().setRoomId(roomId);
        resourceLoader = EntResourceManager.getInstance();
        init();
    }

    /**
     * Stores the mic type and pushes it to the seat panel (only for ent seat panels), the bottom
     * bar and the preside wait panel.
     */
    @Override
    public void onCurrentEntRoomMicType(int micType) {
        if (!canUpdateUi()) {
            return;
        }
        this.micType = micType;
        if (seatPanel != null) {
            if (seatPanel instanceof IEntSeatPanelComponent.IView) {
                ((IEntSeatPanelComponent.IView) seatPanel).setEntMicType(micType);
            }
        }

        if (bottomComponent != null) {
            bottomComponent.setEntMicType(micType);
        }

        if (presideWaitComponent != null) {
            presideWaitComponent.updateWaitOperationViewState();
        }
    }

    /**
     * Announces the new mode and closes the wait panel and mic-emotion dialog only when the mode
     * differs from the stored one; for example 0 then 1 announces once, while a repeated 1 just
     * re-pushes the mode to the components.
     */
    @Override
    public void onCurrentEntRoomMode(int mode) {
        if (!canUpdateUi()) {
            return;
        }
        if (this.mode != mode) {
            //显示当前模式提示
            announceMode(mode);
            if (waitPanel != null) {
                waitPanel.dismiss();
            }

            if (micEmotionDialog != null && micEmotionDialog.isShowing()) {
                micEmotionDialog.dismiss();
            }
        }

        this.mode = mode;
        updateBaseAttributeTrace();

        if (seatPanel != null) {
            if (seatPanel instanceof IEntSeatPanelComponent.IView) {
                ((IEntSeatPanelComponent.IView) seatPanel).setEntMode(mode);
            }
        }

        if (bottomComponent != null) {
            bottomComponent.setEntMode(mode);
        }

        if (changeModeComponent != null) {
            changeModeComponent.setCurrentMode(mode);
        }
    }

    /**
     * Replaces the login user info; streamRoleType lives in this fragment, so it is copied onto
     * each new model before the stream manager and views see it.
     */
    @Override
    public void onCurrentLoginUserInfo(EntUserInfoModel userInfo) {
        if (!canUpdateUi()) {
            return;
        }

        // When the role type changes, the more-action dialog was built for the old role, so it is
        // closed.
        if (userInfo != null && loginUserInfo != null) {
            if (userInfo.getRoleType() != loginUserInfo.getRoleType()) {
                //角色变化，更多弹窗的内容已经不对了，关闭它
                dismissMoreActionDialog();
            }
        }

        loginUserInfo = userInfo;
        if (loginUserInfo != null) {
            loginUserInfo.setStreamRoleType(streamRoleType);
        }
        if (streamManager != null) {
            streamManager.setCurrentLoginUserInfo(loginUserInfo);
        }
        refreshUserInfoView();
        refreshSeatInfo();
        refreshRoomViews();
        updateBaseAttributeTrace();
        updatePodcastRole();
    }

    /**
     * A stream role change closes the more-action dialog; any role other than -1 closes the
     * invite-to-mic dialog, and -1 also clears publishing so playRoomStream can start playback
     * again.
     */
    @Override
    public void onCurrentUserStreamTypeChanged(int streamRoleType) {
        //变化
        if (this.streamRoleType != streamRoleType) {
            dismissMoreActionDialog();
        }
        this.streamRoleType = streamRoleType;
        updateBaseAttributeTrace();

        if (this.streamRoleType != -1) {
            dismissInviteJoinMicDialog();
        }

        if (this.streamRoleType == -1) {
            publishing = false;
            LiveHelper.Logger2.log("StreamPlay mStreamRoleType changed to USER_TYPE_AUDIENCE ");
        }
        if (loginUserInfo != null) {
            loginUserInfo.setStreamRoleType(streamRoleType);
            refreshUserInfoView();
        }

        if (waitPanel != null) {
            waitPanel.setStreamRoleType(streamRoleType);
        }

        if (privateChatComponent != null) {
            // Private chat is told the user is on mic whenever the role is anything but -1.
            privateChatComponent.updateOnMic(streamRoleType != -1);
        }

        if (presideWaitComponent != null) {
            presideWaitComponent.updateWaitOperationViewState();
        }

        if (seatPanel != null && seatPanel instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanel).setStreamRoleType(streamRoleType);
        }
    }

    /**
     * Float-screen and big-SVG singletons are released after super.onDestroy; the listener is
     * removed first so the manager stops dispatching here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatScreenMessageManager.getInstance().removeListener(this);
        FloatScreenMessageManager.getInstance().release();
        BigSvgAnimManager.getInstance().release();
        AnimQueueManager.getInstance().clear();
    }

    /**
     * Teardown order: listeners and components first, then stop publishing if started, leave the
     * chat room, dismiss dialogs, release gift layers, release singletons, and call super last.
     */
    @Override
    public void onDestroyView() {
        removeListeners();
        destroyComponents();
        if (streamManager != null && streamManager.isPublishStarted()) {
            streamManager.stopPublishStream(false);
        }

        if (presenter != null) {
            presenter.leaveChatRoom(getRoomId());
            presenter.onDestroy();
        }
        dismissDialogs();
        releaseGiftResources();
        LiveLifecycleManager.getInstance().unregister(this);
        RadioGuardTaskManager.getInstance().release();
        LiveMicEmotionManager.getInstance().release();
        GuardianGroupInfoProvider.destroy();
        LiveResourceReleaser.release();
        AnimQueueManager.getInstance().clear();
        LiveBaseAttributeRecord.getInstance().release();
        if (operationView != null) {
            operationView.destroy();
        }
        EntHallRoomListenMinuteManager.getInstance().release();
        EntFiveMinuteLimitManager.reset();
        super.onDestroyView();
    }

    /**
     * Request code 22001 carries a map whose values become the new music list; an image picker
     * result sends the first selected image path as a chat image and scrolls the chat down.
     */
    @Override
    public void onFinishCallback(Class fromFragment, int requestCode, Object... values) {
        if (!canUpdateUi()) {
            return;
        }
        if (requestCode == 22001) {
            if (values != null && values.length > 0 && values[0] instanceof Map && getMusicListFragment() != null) {
                ArrayList list = new ArrayList<>(((Map) values[0]).values());
                getMusicListFragment().setMusicList(list);
            }
        } else if (ImageMultiPickFragment.class == fromFragment && values != null && values.length > 0) {
            List<ImgItem> selectedImgList = (List<ImgItem>) values[0];
            if (selectedImgList.size() > 0) {
                LiveHelper.Logger2.log("onFinishCallback select image path: " + selectedImgList.get(0).getPath());
                if (presenter != null) {
                    presenter.sendImgMessage(selectedImgList.get(0).getPath());
                }
                scrollChatToBottom();
            }
        }
    }

    @Override
    public void onLogin(LoginInfoModelNew oldInfoModel) {
        // Login changes may arrive off the main thread; refreshAfterLogin runs at once on the main
        // looper, otherwise a task is posted to the UI thread.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            refreshAfterLogin();
        } else {
            postOnUiThread(new EntHallRoomLoginTask(this));
        }
    }

    @Override
    public void onLogout(LoginInfoModelNew oldInfoModel) {
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            refreshAfterLogin();
        } else {
            postOnUiThread(new EntHallRoomLogoutTask(this));
        }
    }

    /**
     * Forwards the full mic wait list to the preside wait panel with the refresh flag set to true.
     */
    @Override
    public void onMicWaitDataChanged(List<CommonEntMicUser> userList) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev onMicWaitDataChanged in roomFragment: " + userList);
        if (presideWaitComponent != null) {
            presideWaitComponent.onMicWaitDataChanged(true, userList);
        }
    }

    /**
     * Restarts playback unless publishing, reopens a pending music list, resumes animations, hides
     * the global play bar and registers the H5 action receiver that onPause unregisters.
     */
    @Override
    public void onMyResume() {
        tabIdInBugly = 139531;
        super.onMyResume();
        resumeMusicListIfPending();
        if (!publishing) {
            playRoomStream();
        }

        if (giftLayout != null) {
            giftLayout.resumeAnim();
        }

        if (bigSvgLayout != null) {
            bigSvgLayout.resumeAnim();
        }

        if (bottomComponent != null) {
            bottomComponent.resume();
        }
        if (operationView != null) {
            operationView.onResume();
        }
        PlayBarManager.getInstance().setPlayBarVisible(false);
        registerActionReceiver();
    }

    /**
     * The chat list relayout is posted with a 20 ms delay so it runs after the enter-room banner's
     * visibility change has been applied.
     */
    @Override
    public void onNormalEnterRoomViewVisibilityChanged(boolean visible) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatListComponent != null) {
            postOnUiThreadDelayed(new EntHallRoomEnterViewChangedTask(this), 20L);
        }
    }

    @Override
    public void onOperationTabChangeMessageReceived() {
        loadOperationData();
    }

    /**
     * Clears queued small-gift pops, pauses animations, closes the invite dialog, releases hall
     * playback and unregisters the receiver before super.onPause.
     */
    @Override
    public void onPause() {
        if (singlePopPresentComponent != null) {
            singlePopPresentComponent.clearQueue();
        }
        if (giftLayout != null) {
            giftLayout.pauseAnim();
        }

        if (bigSvgLayout != null) {
            bigSvgLayout.pauseAnim();
        }

        if (operationView != null) {
            operationView.onPause();
        }
        dismissInviteJoinMicDialog();
        HallPlaybackManager.getInstance().release();
        unregisterActionReceiver();
        super.onPause();
    }

    /**
     * Stores the preside info; when the flag is set and the user does not yet follow the preside,
     * the follow guide is attempted.
     */
    @Override
    public void onPresideUserInfo(EntUserInfoModel userInfoModel, boolean isPreside) {
        this.presideUserInfo = userInfoModel;
        //显示关注指引弹窗
        if (isPreside && userInfoModel != null) {
            if (!userInfoModel.isFollowed()) {
                showHostFollowGuide();
            }
        }
    }

    /**
     * Records whether publishing succeeded; a failure shows the retry dialog, and either result
     * updates the header's stream state.
     */
    @Override
    public void onPublishStreamStateChanged(boolean success) {
        if (canUpdateUi()) {
            this.publishing = success;
            if (!success) {
                showPublishFailedDialog();
            }
            CustomToast.showDebugFailToast(success ? "推流成功" : "推流失败");
            onStreamState(success);
        }
    }

    /**
     * Empty URLs are ignored; a valid one is cached in pullStreamUrl and played at once.
     */
    @Override
    public void onPullStreamUrl(long liveId, String liveUrl) {
        if (canUpdateUi() && !TextUtils.isEmpty(liveUrl) && presenter != null) {
            this.pullStreamUrl = liveUrl;
            presenter.playStream(pullStreamUrl);
        }
    }

    /**
     * Leaves the chat room and stops streams before showing the warning dialog, whose callback is
     * handled by EntHallRoomWarningDialogListener.
     */
    @Override
    public void onReceiveAnchorVerifyWarningMessage(CommonChatRoomAnchorVerifyWarningMessage message) {
        leaveRoomAndStopStream();
        LiveWarningDialog dialog = new LiveWarningDialogBuilder().build(message);
        dialog.setCallback(new EntHallRoomWarningDialogListener(this));
        dialog.showNow(getFragmentManager(), LiveWarningDialog.class.getName());
    }

    @Override
    public void onReceiveBalanceInfoUpdateMessage() {
        if (!canUpdateUi()) {
            return;
        }
        BaseGiftLoader.getInstance(HallGiftLoader.class).updatePackageInfo();
    }

    /**
     * Big SVG messages of type 2 go only to a radio seat panel and are dropped in other modes; all
     * other types are queued in BigSvgAnimManager.
     */
    @Override
    public void onReceiveBigSvgMessage(CommonChatRoomBigSvgMessage message) {
        if (canUpdateUi() && message != null) {
            if (message.type == 2) {
                if (seatPanel instanceof RadioSeatPanelComponent) {
                    ((RadioSeatPanelComponent) seatPanel).onReceiveGoldOnSeatMessage(message);
                }
            } else {
                BigSvgAnimManager.getInstance().addMessage(message);
            }
        }
    }

    /**
     * Every chat line gets the content color when none is set and the standard nickname color
     * before it is shown.
     */
    @Override
    public void onReceiveChatMessage(CommonChatMessage chatMessage) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatMessage != null) {
            if (chatMessage.mColor == 0) {
                chatMessage.mColor = ChatColors.CONTENT_COLOR;
            }
            chatMessage.mUserNickNameColor = ChatColors.NICKNAME_COLOR;
        }

        // A gift chat line sent by the login user passes its receiver to handleJoinUsers, which
        // may show the follow guide or guard tip.
        if (chatMessage != null && chatMessage.mSender != null && chatMessage.mSender.mUid == UserInfoMannage.getUid() && chatMessage.mGiftAttachInfo != null && chatMessage.mType == 1) {
            List userList = new ArrayList<>();
            userList.add(chatMessage.mReceiver);
            handleJoinUsers(userList);
        }

        if (chatListComponent != null) {
            chatListComponent.onAddItemAndAutoRemoveAtFull(chatMessage);
        }

        // Type 2 lines return here, so they do not hide the enter-room banner; other types do.
        if (chatMessage != null && chatMessage.mType == 2) {
            return;
        }
        //隐藏进入房间的提醒
        if (enterRoomComponent != null) {
            enterRoomComponent.hideNormalEnterRoomView();
        }
    }

    /**
     * micOnline is taken from the raw message, then the converted status drives the seat panel,
     * bottom mic button and exit component.
     */
    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp micStatusSynMessage) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev onReceiveCurrentUserMicStatusSyncMessage: " + (micStatusSynMessage != null ? micStatusSynMessage.mUserStatus : null));
        micOnline = micStatusSynMessage != null && micStatusSynMessage.mUserStatus == 1;

        CommonEntUserStatusSynRsp handle = HallMicStatusConverter.convert(micStatusSynMessage);
        if (handle == null) {
            return;
        }
        if (seatPanel != null) {
            seatPanel.onReceiveCurrentUserMicStatusSyncMessage(handle);
        }
        // In status 2 the mic button shows open when mute type is 0 and closed for any other mute
        // type.
        if (handle.mUserStatus == 2) {
            boolean isMicOn = handle.mMuteType == 0;
            if (bottomComponent != null) {
                bottomComponent.updateUiForMicOpenOrClose(isMicOn);
            }
        }

        if (roomExitComponent != null) {
            roomExitComponent.updateUserStatus(handle);
        }
        // A status of 0 closes the mic-emotion dialog if it is showing.
        if (micEmotionDialog != null && micEmotionDialog.isShowing() && handle.mUserStatus == 0) {
            micEmotionDialog.dismiss();
        }
    }

    @Override
    public void onReceiveEntHallRoomLoveValueChange(CommonChatRoomLoveValueChangeMessage message) {
        if (!canUpdateUi() || headerComponent2 == null) {
            return;
        }
        headerComponent2.updateLoveValue(message.amount);
    }

    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message) {

        if (!canUpdateUi()) {
            return;
        }

        if (message == null) {
            return;
        }

        // Messages without content get the default text before the enter-room banner shows them.
        if (enterRoomComponent != null) {
            if (TextUtils.isEmpty(message.mContent)) {
                message.mContent = "进入房间";
            }
            enterRoomComponent.onReceiveEnterRoomMessage(message);
        }
    }

    @Override
    public void onReceiveGameRulesUpdateMessage(String title) {

        if (!canUpdateUi()) {
            return;
        }

        // The rule text is stored on roomDetail and the header re-binds the whole detail; nothing
        // happens before the detail has loaded.
        if (roomDetail == null) {
            return;
        }

        roomDetail.ruleInfo = title;
        LiveHelper.Logger2.log("onReceiveGameRulesUpdateMessage-user:  ruleInfo = " + title);
        if (headerComponent2 != null) {
            headerComponent2.bindData(roomDetail);
        }
    }

    /**
     * Needs sender and receiver; otherwise the message is dropped.
     */
    @Override
    public void onReceiveGiftBoxMessage(CommonChatGiftBoxMessage giftMessage) {
        if (!canUpdateUi() || giftMessage == null || giftMessage.mSender == null || giftMessage.mReceiverInfo == null) {
            return;
        }

        LiveHelper.Logger2.log("ent-box s1 onReceiveGiftBoxMessage: " + giftMessage);

        // A box sent by the login user plays its own box animation and runs the follow logic for
        // its receiver; boxes from others go through handleOthersGiftBox.
        if (giftMessage.mSender.mUid > 0 && giftMessage.mSender.mUid == UserInfoMannage.getUid()) {
            LiveHelper.Logger2.log("ent-box s1 my box: " + giftMessage);
            handleGiftBox(giftMessage, true);

            List userList = new ArrayList<>();
            userList.add(giftMessage.mReceiverInfo);
            handleJoinUsers(userList);
        } else {
            LiveHelper.Logger2.log("ent-box s1 others: " + giftMessage);
            handleOthersGiftBox(giftMessage);
        }
        // Every accepted box also becomes a type 1 gift chat line; for the user's own box,
        // handleJoinUsers runs again through onReceiveChatMessage but returns at once because
        // firstGiftHandled is already set.
        HallGiftLoader giftLoader = BaseGiftLoader.getInstance(HallGiftLoader.class);
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mSender = giftMessage.mSender;
        chatMessage.mReceiver = giftMessage.mReceiverInfo;
        chatMessage.mChatId = giftMessage.mChatId;
        chatMessage.mType = 1;
        chatMessage.mGiftAttachInfo = buildGiftAttachInfo(giftLoader, giftMessage);
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void onReceiveGuardianRankChangeMessage(CommonChatRoomGuardianRankMessage message) {
        super.onReceiveGuardianRankChangeMessage(message);
        if (headerComponent2 != null && canUpdateMyUi()) {
            headerComponent2.updateGuardianRankInfo(message);
        }
    }

    /**
     * Invitations to the mic are shown as type 15 chat lines.
     */
    @Override
    public void onReceiveInviteMicMessage(CommonChatRoomInviteMicMessage inviteMicMessage) {
        super.onReceiveInviteMicMessage(inviteMicMessage);
        if (!canUpdateMyUi() || inviteMicMessage == null) {
            return;
        }

        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mType = 15;
        chatMessage.inviteMicMessage = inviteMicMessage;
        if (chatListComponent != null) {
            chatListComponent.onAddItemAndAutoRemoveAtFull(chatMessage);
        }
    }

    @Override
    public void onReceiveJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message) {
        LiveHelper.Logger2.log("join-guard: " + message);
        if (message != null) {
            GuardOpenSuccessDialog.show(getContext(), message.getType(), message.getTip(), new EntHallRoomGuardOpenListener(this, message));
        }
        if (chatListComponent != null) {
            chatListComponent.onGuardJoinSuccess();
        }
        //更新一下底部状态
        if (bottomComponent != null) {
            bottomComponent.joinGuardianSuccess();
        }
    }

    /**
     * Refreshes the user's info (only for positive room ids) and guardian info, then reloads the
     * more-menu data.
     */
    @Override
    public void onReceiveMyInfoUpdateMessage() {
        if (canUpdateUi() && presenter != null) {
            if (roomId > 0) {
                presenter.requestMyUserInfo(roomId);
            }
        }
        if (canUpdateUi() && GuardianGroupInfoProvider.getInstance() != null) {
            GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
        }
        requestRoomMembers();
    }

    /**
     * Mode and mic type from the snapshot are applied first, so the seat and gift panels then see
     * the updated state; the preside uid is also sent to the operation view.
     */
    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp userList) {
        if (!canUpdateUi()) {
            return;
        }

        LiveHelper.Logger2.log("online-user: " + userList);
        if (userList == null) {
            return;
        }

        LiveHelper.Logger2.log("online-user battle open?  " + userList.isBattleOpen());
        onCurrentEntRoomMode(userList.mEntMode);
        onCurrentEntRoomMicType(userList.mMicType);
        if (seatPanel != null) {
            seatPanel.onReceiveOnlineUserNotifyMessage(userList);
        }
        if (giftPanel != null) {
            giftPanel.onReceiveOnlineUserNotifyMessage(userList);
        }
        if (changeModeComponent != null) {
            changeModeComponent.setBattleOpen(userList.isBattleOpen());
        }
        if (userList.mPreside != null && operationView != null) {
            operationView.setPresideId(userList.mPreside.mUid);
        }
    }

    /**
     * Stops the chat room and streams, lets the exit component handle the close, and toasts the
     * given title or a default text.
     */
    @Override
    public void onReceiveRoomCloseMessage(String title) {

        if (!canUpdateUi()) {
            return;
        }

        leaveRoomAndStopStream();

        //直播间关闭
        if (roomExitComponent != null) {
            roomExitComponent.onRoomCloseMessageReceived();
        }
        CustomToast.showFailToast(TextUtils.isEmpty(title) ? "房间已关闭" : title);
    }

    @Override
    public void onReceiveRoomSkinUpdateMessage(CommonChatRoomSkinUpdateMessage message) {
        if (canUpdateUi() && backgroundComponent != null) {
            backgroundComponent.updateRoomBackGround(message.bgUrl);
        }
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo) {
        if (canUpdateUi() && seatPanel != null) {
            seatPanel.onReceiveStreamSdkInfo(streamSdkInfo);
        }
    }

    @Override
    public void onReceiveTitleUpdateMessage(String title) {
        if (!canUpdateUi()) {
            return;
        }
        // Empty titles are ignored; otherwise the header re-binds the updated detail.
        if (roomDetail == null || TextUtils.isEmpty(title)) {
            return;
        }
        roomDetail.title = title;
        LiveHelper.Logger2.log("onReceiveTitleUpdateMessage-user:  title = " + title);
        if (headerComponent2 != null) {
            headerComponent2.bindData(roomDetail);
        }
    }

    /**
     * Wait-list diffs go to the wait panel, and to the preside wait panel only when the login user
     * is the preside.
     */
    @Override
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev-wait-list 差量: " + message);
        if (message == null) {
            return;
        }
        if (waitPanel != null) {
            waitPanel.onReceiveWaitUserNotifyMessage(message);
        }
        if (presideWaitComponent != null && isCurrentLoginUserPreside()) {
            presideWaitComponent.onReceiveWaitUserNotifyMessage(message);
        }
    }

    @Override
    public void onReceiveWeekRankChangeMessage(CommonChatRoomFansRankMessage message) {
        super.onReceiveWeekRankChangeMessage(message);
        if (headerComponent2 != null && canUpdateMyUi()) {
            headerComponent2.updateWeekRankInfo(message);
        }
    }

    /**
     * In radio or podcast mode the welcome is not added to the chat; otherwise it becomes a type
     * 17 line from the anchor.
     */
    @Override
    public void onReceiveWelComeUserMessage(CommonWelcomeUserMessage extendInfo) {
        super.onReceiveWelComeUserMessage(extendInfo);
        if (isRadioMode() || isPodcastMode()) {
            return;
        }
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mSender = extendInfo.anchorUser;
        chatMessage.extendInfo = extendInfo;
        chatMessage.mType = 17;
        chatListComponent.onAddItemAndAutoRemoveAtFull(chatMessage);
    }

    /**
     * Only podcast seat panels handle question answering and ending.
     */
    @Override
    public void onReceivedAnsweringOrEndQuestionMessage(CommonChatRoomAnswerQuestionMessage message) {
        if (message == null) {
            return;
        }
        if (seatPanel instanceof PodcastSeatPanelComponent) {
            ((PodcastSeatPanelComponent) seatPanel).onReceivedAnswerQuestionMessage(message);
        }
    }

    @Override
    public void onReceivedFansClubUpdateMessage(CommonChatRoomFansClubUpdateMessage mMessage) {
        if (seatPanel instanceof RadioSeatPanelComponent) {
            ((RadioSeatPanelComponent) seatPanel).onFansClubUpdateMessageReceived(mMessage);
        }
    }

    @Override
    public void onReceivedQuestionSwitchMessage(CommonChatRoomQuestionSwitchMessage mMessage) {
        if (mMessage == null) {
            return;
        }
        // The switch state is stored and passed on to the bottom bar by updateQuestionSwitch.
        updateQuestionSwitch(mMessage.isSwitchOpen());
    }

    @Override
    public void onReceivedRoomCoverChangeMessage(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        // The cover only reaches the seat panel in podcast mode, through setRoomCover2.
        setRoomCover2(coverUrl);
    }

    @Override
    public void onRequestRoomDetailSuccess(IRoomDetail detail) {
        // Room detail handling is deferred through doAfterAnimation, like the other refresh tasks.
        doAfterAnimation(new EntHallRoomDetailTask(this, detail));
    }

    @Override
    public void onRetryClick() {
        // The retry button reloads through the base class loadData.
        super.loadData();
    }

    @Override
    public void onSendMessageFailed(CommonChatMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatListComponent != null) {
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
    public void onSendingMessage(CommonChatMessage chatMessage) {

        if (!canUpdateUi()) {
            return;
        }

        if (chatListComponent != null) {
            chatListComponent.onAddItemAndAutoRemoveAtFull(chatMessage);
        }

        //隐藏进入房间的提醒
        if (enterRoomComponent != null) {
            enterRoomComponent.hideNormalEnterRoomView();
        }
    }

    @Override
    public void onStreamState(boolean isStreaming) {
        LiveHelper.Logger2.log("dev onStreamState: " + isStreaming);
        if (!canUpdateUi()) {
            return;
        }
        if (headerComponent2 != null) {
            headerComponent2.onStreamState(isStreaming);
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldUserInfo, LoginInfoModelNew userInfo) {
        // Same thread handling as onLogin: direct call on the main looper, otherwise posted.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            refreshAfterLogin();
        } else {
            postOnUiThread(new EntHallRoomUserChangeTask(this));
        }
    }

    /**
     * Only the preside requests the wait list, using sort type 0, and only once the ent message
     * manager exists.
     */
    @Override
    public void reqWaitUserListIfPreside() {
        if (!canUpdateUi()) {
            return;
        }
        if (entMessageManager == null) {
            return;
        }

        if (isPreside()) {
            LiveHelper.Logger2.log("dev: reqWaitUserListIfPreside");
            requestWaitList(0);
        }
    }

    /**
     * Skipped when publishing is already up; otherwise the stream manager retries the publish.
     */
    @Override
    public void resumePublishStream() {
        if (publishing) {
            return;
        }
        if (streamManager != null) {
            streamManager.retryPublishStream();
        }
    }

    @Override
    public void showClickExitDialog(String officialName) {
        if (canUpdateUi() && roomExitComponent != null) {
            roomExitComponent.showClickExitDialog(officialName);
        }
    }

    @Override
    public void showExitDialog() {
        // Triggers the exit component's back handling, which presents its exit flow.
        if (canUpdateUi() && roomExitComponent != null) {
            roomExitComponent.onBackPressed();
        }
    }

    @Override
    public void showGiftPanel() {

        if (!canUpdateUi()) {
            return;
        }
        // The gift panel opens for the loaded room; before roomDetail exists nothing happens.
        if (giftPanel != null && roomDetail != null) {
            giftPanel.show(roomDetail.roomId, roomDetail.roomUid);
        }
    }

    @Override
    public void showGuardGroupDialog() {
        if (seatPanel instanceof RadioSeatPanelComponent) {
            ((RadioSeatPanelComponent) seatPanel).showGuardGroupDialog(getRoomCurrentPresideUid());
        }
    }

    @Override
    public void showGuestWaitingPanel() {

        if (!canUpdateUi()) {
            return;
        }
        // Each wait-panel entry point first syncs the stream role from the login user, then opens
        // the panel only when it has the matching interface.
        if (waitPanel != null) {
            if (loginUserInfo != null) {
                waitPanel.setStreamRoleType(loginUserInfo.getStreamRoleType());
            }
            if (waitPanel instanceof IEntWaitPanelComponent.IView) {
                ((IEntWaitPanelComponent.IView) waitPanel).showGuestWaitPanel();
            }
        }
    }

    @Override
    public void showLoading() {
        if (!canUpdateUi()) {
            return;
        }
        // Loading states: showLoading uses 1, showNoContent 2, showNetError 3, and initRoomUi
        // starts with 0.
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

    @Override
    public void showPrivateChatView(long userId, String commonUrl) {
        if (privateChatComponent != null) {
            privateChatComponent.showPrivateChatView(userId, commonUrl);
        }
    }

    @Override
    public void showPublishFailedDialog() {
        if (canUpdateUi()) {
            showRetryDialog("推流失败，是否重试？", new EntHallRoomRetryPublishCallback(this));
        }
    }

    @Override
    public void showRadioWaitingPanel(Boolean md5) {
        if (!canUpdateUi()) {
            return;
        }
        if (waitPanel != null) {
            if (loginUserInfo != null) {
                waitPanel.setStreamRoleType(loginUserInfo.getStreamRoleType());
            }
            if (waitPanel instanceof IRadioWaitPanelComponent.IView) {
                ((IRadioWaitPanelComponent.IView) waitPanel).showWaitPanel(md5);
            }
        }
    }

    @Override
    public void showRequestPullStreamUrlFailedDialog() {
        if (canUpdateUi()) {
            showRetryDialog("播放出错，是否重试？", new EntHallRoomRetryPullStreamCallback(this));
        }
    }

    @Override
    public void showSeatOperatePanel(EntSeatInfo seatInfo, int seatIndex) {
        if (!canUpdateUi()) {
            return;
        }

        if (seatOperationComponent != null) {
            seatOperationComponent.showSeatOperationPanel(seatInfo, seatIndex);
        }
    }

    @Override
    public void showUserInfoPanel(long uid, boolean isPreside) {
        if (canUpdateUi() && userInfoPanel != null) {
            // A fresh at-listener is set each time before the user info panel opens for the given
            // uid.
            userInfoPanel.setOnAtListener(new EntHallRoomAtListener(this));
            userInfoPanel.show(roomId, getCurrentUserRoleType(), uid, isPreside);
        }
    }

    @Override
    public void showWaitingPanel(int position) {
        if (!canUpdateUi()) {
            return;
        }
        if (waitPanel != null) {
            if (loginUserInfo != null) {
                waitPanel.setStreamRoleType(loginUserInfo.getStreamRoleType());
            }
            if (waitPanel instanceof IEntWaitPanelComponent.IView) {
                ((IEntWaitPanelComponent.IView) waitPanel).showWaitPanel(position);
            }
        }
    }

    /**
     * Builds a question message with status 1 from the given question and hands it to the same
     * path as server messages.
     */
    @Override
    public void updateAnsweringQuestion(Question question) {
        if (question == null) {
            return;
        }

        CommonChatRoomAnswerQuestionMessage message = new CommonChatRoomAnswerQuestionMessage();
        message.content = question.getQuestion();
        message.status = 1;
        message.questionId = question.getQuestionId();
        this.onReceivedAnsweringOrEndQuestionMessage(message);
    }

    @Override
    public void updateCollectItemState(boolean visibility) {
        if (chatListComponent != null) {
            chatListComponent.collectMessageUpdate(visibility);
        }
    }

    /**
     * Updates the red-packet component, offers the reminder dialog when notifications are off
     * after favoriting, and stores the state for the trace.
     */
    @Override
    public void updateFavoriteState(boolean hasFavorite) {
        if (redPacketComponent != null) {
            redPacketComponent.updateFavoriteState(hasFavorite);
        }
        if (hasFavorite && !DeviceUtil.isNotificationEnabled(mContext)) {
            showReminderDialog();
        }
        roomDetail.hasFavorited = hasFavorite;
        updateBaseAttributeTrace();
    }

    /**
     * The operation view and header always get the new uid; the rest only runs for a non-negative
     * uid that differs from the stored one.
     */
    @Override
    public void updatePresideUid(long newPresideUid) {
        LiveHelper.Logger2.log("updatePresideUid: " + newPresideUid);
        if (operationView != null) {
            operationView.setPresideId(newPresideUid);
        }
        if (headerComponent2 != null) {
            headerComponent2.updatePresideUid(newPresideUid);
        }

        // For example 0 then 100 only stores 100 and requests preside info, while 100 then 200
        // also starts the listen timer with isFreeSpeak true and sets presideChanged.
        if (newPresideUid >= 0 && this.presideUid != newPresideUid) {
            if (this.presideUid != 0) { //首次赋值时不处理
                startListenTimer(true);
                presideChanged = true;
            }
            this.presideUid = newPresideUid;
            updateBaseAttributeTrace();
            if (presenter != null) {
                presenter.requestPresideUserInfo(roomId, getRoomCurrentPresideUid(), false);
            }

            // Clearing this lets the user's next own gift to the new preside show the follow
            // prompt again.
            firstGiftHandled = false;
        }
    }

    @Override
    public void updateQuestionOpenStatu(boolean isOpenQuestion) {
        updateQuestionSwitch(isOpenQuestion);
    }

    @Override
    public void updateRedPacketList(RedPacketListModel redPacketList) {
        LiveHelper.Logger2.log("tester_redpacket", "s1");
        postRedPacketList(redPacketList);
    }

    /**
     * Re-requests the user's info and rejoins the chat room with the same listener; the collect
     * prompt line is removed since it belonged to the previous login state.
     */
    final void refreshAfterLogin() {
        presenter.requestMyUserInfo(roomId);
        if (chatConnectionManager != null) {
            chatConnectionManager.addChatRoomListener(chatRoomListener);
            presenter.joinChatRoom(roomId);
        }

        if (chatListComponent != null) {
            chatListComponent.removeCollectMessage();
        }
    }

    /**
     * Closes each panel or dialog and clears its field so a later show builds a new one.
     */
    private void dismissDialogs() {
        if (userManagerWrapper != null) {
            userManagerWrapper.dismiss();
            userManagerWrapper = null;
        }

        if (soundMixComponent != null) {
            soundMixComponent.dismiss();
            soundMixComponent = null;
        }

        if (musicListWrapper != null) {
            // The music player is destroyed before the wrapper is dismissed, so music does not
            // keep playing after the panel is gone.
            LiveHostMusicListFragment fragment = getMusicListFragment();
            if (fragment != null) {
                fragment.destroyPlayer();
            }
            musicListWrapper.dismiss();
            musicListWrapper = null;
        }

        if (micEmotionDialog != null) {
            micEmotionDialog.dismiss();
            micEmotionDialog = null;
        }
        if (customerDialog != null) {
            customerDialog.dismissAllowingStateLoss();
        }
        if (podcastDialog != null) {
            podcastDialog.dismissAllowingStateLoss();
        }

        if (guardianListWrapper != null) {
            guardianListWrapper.dismiss();
            guardianListWrapper = null;
        }

        if (voteDialog != null) {
            voteDialog.dismiss();
            voteDialog = null;
        }

        if (chooseTopicDialog != null) {
            chooseTopicDialog.dismiss();
            chooseTopicDialog = null;
        }

        dismissInviteJoinMicDialog();
    }

    /**
     * Slides the DJ panel down by its measured height over 200 ms; the end listener receives the
     * root layout for the work after the slide.
     */
    final void hideDjEffectView() {
        if (djEffectView != null && canUpdateUi()) {
            final RelativeLayout root = getRootLayout();
            float y = djEffectView.getTranslationY();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                    djEffectView,
                    "translationY",
                    y,
                    djEffectView.getMeasuredHeight()
            );

            objectAnimator.addListener(new EntHallRoomDjHideAnimListener(this, root));

            objectAnimator.setDuration(200L);
            objectAnimator.start();
        }
    }

    final void updateMusicListView() {
        if (getMusicListFragment() != null && musicListWrapper != null) {
            VerticalSlideWrapperFragment slideFragment = musicListWrapper.wrapperFragment;
        }
    }

    /**
     * Panels fill the screen minus 80 dp; on a 2000 px screen where 80 dp is 240 px this gives
     * 1760 px.
     */
    private int getPanelHeight() {
        return BaseUtil.getScreenHeight(mActivity) - BaseUtil.dp2px(mActivity, 80.0F);
    }

    private LiveHostMusicListFragment getMusicListFragment() {
        return musicListWrapper != null ? musicListWrapper.contentFragment : null;
    }

    /**
     * Looked up lazily, so callers before initRoomUi still get the root view.
     */
    private RelativeLayout getRootLayout() {
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) findViewById(R.id.live_ent_root_view);
        }
        return rootLayout;
    }

    private void openRedPacketPage() {
        if (LiveHelper.isActivityUnavailable(mActivity)) {
            return;
        }
        // Opens the send-red-packet H5 page only when hosted in MainActivity.
        if (getActivity() instanceof MainActivity) {
            String vipH5Url = LiveRedPacketUrlConstants.getInstance().getSendRedPackH5Url(roomId, 5);
            LiveWebUtil.startWebView((MainActivity) getActivity(), vipH5Url, true);
        }
    }

    final void openTreasurePage() {
        // Without a configured treasure URL a toast is shown and no page opens.
        if (TextUtils.isEmpty(HallConfigManager.getTreasureUrl())) {
            CustomToast.showFailToast("未获取到夺宝地址");
            return;
        }
        LiveRouterUtil.startWebViewFragment((MainActivity) getActivity(), HallConfigManager.getTreasureUrl(), true);
    }

    final void hideLoading() {
        if (loadingComponent != null) {
            loadingComponent.hide();
        }
    }

    /**
     * The operation view is bound to this fragment with from value 2 and room type 3, and its
     * clicks go to EntHallRoomOperationClickHandler.
     */
    private void initOperationView() {
        operationView = (EntOperationView) findViewById(R.id.live_ent_operation_view);
        operationView.setFragment(this);
        operationView.setFrom(2).setRoomType(3);
        operationView.setClickHandler(new EntHallRoomOperationClickHandler(this));
    }

    /**
     * The gift layout fills the root and is registered with AnimQueueManager for GiftShowTask
     * tasks. releaseGiftResources undoes each step.
     */
    private void initGiftLayout() {
        giftLayout = new SuperGiftLayout(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.addView(giftLayout, layoutParams);
        giftLayout.resumeAnim();
        giftLayout.setGiftLoader(BaseGiftLoader.getInstance(HallGiftLoader.class));
        giftLayout.setCallback(new EntHallRoomSuperGiftCallback(this));
        AnimQueueManager.getInstance().registerLayout(GiftShowTask.class, giftLayout);
    }

    /**
     * Creates the mode-independent components; changeRoom calls it again after destroyComponents,
     * so every field here is rebuilt for the new room id.
     */
    private void initComponents() {
        inputComponent = new InputComponent(rootLayout, getActivity());
        inputComponent.showBulletSwitch(false);
        inputComponent.setInputListener(inputListener);
        seatOperationComponent = new EntSeatOperationPanelComponent(this);
        singlePopPresentComponent = new EntSinglePopPresentLayoutComponent(this, rootLayout);
        userInfoPanel = new EntUserInfoPanelComponent(this);
        roomExitComponent = new EntRoomExitComponentImpl(this);
        changeModeComponent = new EntChangeModeComponentImpl(this);
        backgroundComponent = new EntBackgroundComponent();
        backgroundComponent.initBackgroundPanel(this, rootLayout);
        loadingComponent = new EntLoadingComponent(this, rootLayout);
        retryComponent = new EntRetryComponentImpl();
        // The retry action is stored under loginChatKey, which onChatRoomJoinResult later runs or
        // cancels.
        retryComponent.addRetryAction(loginChatKey, new EntHallRoomLoginChatRetryAction(this));
        redPacketComponent = new EntRedPacketComponent(this, rootLayout, roomId);
        privateChatComponent = new EntPrivateChatComponentImpl();
        privateChatComponent.initPrivateChatView(this, rootLayout);
        initOperationView();
    }

    /**
     * The null check makes this run once, so the float-screen listener is added only one time.
     */
    private void initFloatScreen() {
        if (floatScreenView == null) {
            floatScreenView = new FloatScreenView(LiveContextUtil.getOriginContext(getContext()));
            floatScreenView.addToContainer(mContainerView);
            floatScreenView.setActivity(getActivity());
            floatScreenView.setJumpInterceptor(new EntHallRoomFloatScreenJumpInterceptor(this));
            FloatScreenMessageManager.getInstance().addListener(this);
        }
    }

    /**
     * Creates the mode-specific components from the manager for the current room mode; if none is
     * registered it returns after creating only the chat list, leaving the other fields null.
     */
    final void initRoomComponents() {

        chatListComponent = new EntChatListContainerComponent(this, rootLayout);
        componentManager = ComponentManagerFactory.get(getRoomMode());
        if (componentManager == null) {
            CustomToast.showDebugFailToast("未注册该房间模式的 ComponentManager");
            return;
        }

        // The casts require the manager's components to implement these view interfaces.
        giftPanel = (IEntGiftPanelComponent.IView) componentManager.getGiftComponent();
        giftPanel.init(EntHallRoomFragment.this);

        headerComponent2 = (IHeaderComponent) componentManager.getHeaderComponent();
        ViewGroup headerContainer = (ViewGroup) rootLayout.findViewById(R.id.live_layout_ent_room_header);
        headerComponent2.init(this, headerContainer, rootLayout, roomId);

        seatPanel = (IBaseSeatPanel.IView) componentManager.getPanelComponent();
        seatPanel.init(this, rootLayout, roomId, chatRoomListener);

        bottomComponent = (IBottomComponent) componentManager.getBottomComponent();
        bottomComponent.init(bottomCallback, this, rootLayout, roomId);

        waitPanel = (IBaseWaitPanel.IView) componentManager.getWaitComponent();
        waitPanel.initWaitPanel(this, getChildFragmentManager());

        presideWaitComponent = new EntPresideWaitOperationPanelComponent(this, rootLayout);

        enterRoomComponent = new EntEnterRoomComponent(this, rootLayout);
    }

    /**
     * The SVG layer is created once; whenever the animation queue is empty it is reset and added
     * to the manager again.
     */
    private void initBigSvgLayout() {
        if (bigSvgLayout == null) {
            bigSvgLayout = new CommonBigSvgForSomeReasonLayout(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            rootLayout.addView(bigSvgLayout, layoutParams);
            try {
                bigSvgLayout.setResourceProvider(SeatDecorateManager.getResourceProvider());
            } catch (Exception e) {
                e.printStackTrace();
            }
            BigSvgAnimManager.getInstance().addLayout(bigSvgLayout);
        }
        if (ToolUtil.isEmptyCollects(BigSvgAnimManager.getInstance().getMessageQueue())) {
            bigSvgLayout.resetAnim();
            BigSvgAnimManager.getInstance().addLayout(bigSvgLayout);
        }
    }

    private boolean isPreside() {
        return streamRoleType == 2;
    }

    /**
     * 初始化守护团信息
     */
    final void initGuardianInfo() {
        if (isRadioMode()) {
            GuardianGroupInfoProvider.init(this);
            GuardianGroupInfoProvider.getInstance().getPresideGuardianGroupInfo();
            GuardianGroupInfoProvider.getInstance().requestOpenGuardGiftInfo();
            GuardianGroupInfoProvider.getInstance().requestPrivilegeInfo(false);
            if (presenter != null) {
                presenter.registerGuardianInfo();
            }
        }
    }

    final void loadOperationData() {
        if (operationView != null) {
            operationView.loadData(roomId);
        }
    }

    private void openDecorateCenter() {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(mContext);
            return;
        }
        try {
            startFragment(Router.getLiveActionRouter().getFragmentAction().newDecorateCenterFragment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a single-image picker; the chosen image comes back through onFinishCallback and is
     * sent as a chat image.
     */
    final void openImagePicker() {
        BaseFragment2 baseFragment2 = ImageMultiPickFragment.newInstance(true, 1, 1, true, "发送");
        baseFragment2.setCallbackFinish(this);
        startFragment(baseFragment2);
    }

    final void showMyGuardianDialog() {
        MyGuardianDialog fragment = new MyGuardianDialog();
        fragment.setRoomId(roomId);
        fragment.setAnchorId(getRoomCurrentPresideUid());
        fragment.setFragment(this);
        fragment.setOnMyGuardClickListener(new EntHallRoomMyGuardClickListener(this, fragment));

        Context context = LiveContextUtil.getOriginContext(mContext);
        // The guardian list is the screen height minus 220 dp tall and cannot be slid away.
        int dv = BaseUtil.getScreenHeight(context) - BaseUtil.dp2px(context, 220.0F);

        guardianListWrapper = VerticalSlideUtil.wrapFragment(fragment)
                .setHeight(dv)
                .setBackground(R.drawable.live_ent_bg_gift_rank)
                .setSlideEnabled(false)
                .setCancelable(true);

        guardianListWrapper.show(getFragmentManager(), "my_guardian_list_dialog");
    }

    /**
     * The null check keeps one registration at a time; onPause unregisters and clears the field so
     * the next resume registers again.
     */
    private void registerActionReceiver() {
        if (actionReceiver == null) {
            actionReceiver = new RoomActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ximalaya.ting.android.live.OPEN_CUSTOMER_DIALOG");
            filter.addAction("com.ximalaya.ting.android.live_OPEN_PODCAST_DIALOG");
            filter.addAction("action_send_message_XmlObjcJsCall");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(actionReceiver, filter);
        }
    }

    /**
     * Each component is destroyed only if it was created; this runs from onDestroyView,
     * releaseRoom and changeRoom.
     */
    private void destroyComponents() {
        if (chatListComponent != null) {
            chatListComponent.onLifeCycleDestroy();
        }

        if (seatPanel != null) {
            seatPanel.onLifeCycleDestroy();
        }

        if (headerComponent2 != null) {
            headerComponent2.destroy();
        }

        if (bottomComponent != null) {
            bottomComponent.destroy();
        }

        if (waitPanel != null) {
            waitPanel.onLifeCycleDestroy();
        }

        if (presideWaitComponent != null) {
            presideWaitComponent.onLifeCycleDestroy();
        }

        if (seatOperationComponent != null) {
            seatOperationComponent.onLifeCycleDestroy();
        }

        if (singlePopPresentComponent != null) {
            singlePopPresentComponent.onLifeCycleDestroy();
        }

        if (giftPanel != null) {
            giftPanel.onLifeCycleDestroy();
        }

        if (userInfoPanel != null) {
            userInfoPanel.onLifeCycleDestroy();
        }

        if (enterRoomComponent != null) {
            enterRoomComponent.onLifeCycleDestroy();
        }

        if (backgroundComponent != null) {
            backgroundComponent.onDestory();
        }

        if (changeModeComponent != null) {
            changeModeComponent.destroy();
        }

        // Pending retries are cancelled before the retry component is destroyed, so none run
        // afterwards.
        if (retryComponent != null) {
            retryComponent.cancelAll();
            retryComponent.destroy();
        }

        if (loadingComponent != null) {
            loadingComponent.hide();
        }
        if (inputComponent != null) {
            inputComponent.onLifeCycleDestroy();
        }

        if (redPacketComponent != null) {
            redPacketComponent.onLifeCycleDestroy();
        }

        if (roomExitComponent != null) {
            roomExitComponent.destroy();
        }

        if (privateChatComponent != null) {
            privateChatComponent.onDestory();
        }
    }

    /**
     * Unregisters the gift layer from the queue, detaches both animation layers from their parents
     * and drops the gift loader.
     */
    private void releaseGiftResources() {
        AnimQueueManager.getInstance().unregisterLayout(GiftShowTask.class);
        if (giftLayout != null) {
            giftLayout.setCallback(null);
            if (giftLayout.getParent() != null) {
                ((ViewGroup) giftLayout.getParent()).removeView(giftLayout);
            }
            giftLayout = null;
        }
        BigSvgAnimManager.getInstance().removeLayout(bigSvgLayout);
        BigSvgAnimManager.getInstance().release();
        if (bigSvgLayout != null) {
            bigSvgLayout.setCallback(null);
            if (bigSvgLayout.getParent() != null) {
                ((ViewGroup) bigSvgLayout.getParent()).removeView(bigSvgLayout);
            }
            bigSvgLayout = null;
        }
        BaseGiftLoader.release(HallGiftLoader.class);
    }

    private void reqOnlineUserList() {
        if (entMessageManager != null) {
            entMessageManager.reqOnlineUserList(new EntHallRoomOnlineUserCallback(this));
        }
    }

    /**
     * Per-minute status sync is asked only of ent seat panel presenters.
     */
    private void reqSyncUserStatus() {
        if (seatPanel != null
                && seatPanel.getPresenter() instanceof IEntSeatPanelComponent.IPresenter) {
            ((IEntSeatPanelComponent.IPresenter) seatPanel.getPresenter()).reqSyncUserStatusPerMinute(true);
        }
    }

    /**
     * Requests the more-menu model with type 5, the room mode, the room id and the host uid; the
     * callback stores the result for the more-action panel.
     */
    final void requestRoomMembers() {
        LiveMenuApi.requestMoreMenu(5, getRoomMode(), roomId, hostUid, new EntHallRoomMoreMenuCallback(this));
    }

    private void scrollChatToBottom() {
        if (chatListComponent != null) {
            chatListComponent.setListAtBottom();
        }
    }

    /**
     * 显示收藏item
     */
    final void showCollectTip() {
        if (loginUserInfo != null && loginUserInfo.isHasFavorited()) {
            return;
        }

        if (!EntFiveMinuteLimitManager.isExpired(2)) {
            return;
        }

        CommonChatMessage message = new CommonChatMessage();
        message.mType = 13;

        if (chatListComponent != null) {
            // The flag is set and the limit started only when the chat list exists to show the
            // tip.
            chatListComponent.setCollectMessage(true);
            chatListComponent.onAddItemAndAutoRemoveAtFull(message);

            EntFiveMinuteLimitManager.start(2);
        }
    }

    /**
     * Shows the join-guardian tip only when the limit for key 3 has expired and guardian info says
     * the user has not joined.
     */
    final void showGuardTip() {
        if (!EntFiveMinuteLimitManager.isExpired(3)) {
            return;
        }
        GuardianGroupInfo info = GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo();
        if (info == null || info.hasJoin) {
            return;
        }
        CommonChatMessage message = new CommonChatMessage();
        message.mType = 14;
        if (chatListComponent != null) {
            chatListComponent.setGuardMessage(true);
            chatListComponent.onAddItemAndAutoRemoveAtFull(message);

            EntFiveMinuteLimitManager.start(3);
        }
    }

    private void dismissInviteJoinMicDialog() {
        if (inviteJoinMicDialog != null) {
            inviteJoinMicDialog.dismiss();
            inviteJoinMicDialog = null;
        }
    }

    /**
     * The dialog is only reachable while the weak reference still holds it.
     */
    private void dismissMoreActionDialog() {
        if (moreActionDialogRef != null && moreActionDialogRef.get() != null) {
            moreActionDialogRef.get().dismiss();
        }
    }

    /**
     * Shows the music list and then clears the flag, so it opens once per pending request.
     */
    private void resumeMusicListIfPending() {
        if (pendingMusicList) {
            showMusicList();
            pendingMusicList = false;
        }
    }

    /**
     * A new fragment and wrapper are built only when there is none or the last one was dismissed;
     * otherwise the existing wrapper is shown again.
     */
    final void showMusicList() {
        if (musicListWrapper == null || musicListWrapper.isDismissed()) {
            LiveHostMusicListFragment fragment = new LiveHostMusicListFragment();
            fragment.setCallback(new EntHallRoomMusicListCallback(this));
            int dv = getPanelHeight();
            musicListWrapper = VerticalSlideUtil.wrapFragment(fragment);
            musicListWrapper.setHeight(dv)
                    .setBackground(AvatarOptions.getDialogBg())
                    .setCancelable(false);
        }
        musicListWrapper.show(getChildFragmentManager(), "music");
    }

    /**
     * 展示关注指引弹窗
     */
    final void showHostFollowGuide() {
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
            //分享的优先级比较高
            return;
        }

        if (giftPanel != null && giftPanel.isGiftPanelShowing()) {
            giftPanel.setDismissCallback(new EntHallRoomGiftPanelDismissCallback(this));
            return;
        }

        showFollowGuideDialog();
    }

    /**
     * Skips when any dialog is showing, the preside is already followed or no preside uid is
     * known.
     */
    final void showFollowGuideDialog() {
        if (ViewUtil.haveDialogIsShowing(getActivity()))
            return;
        if (presideUserInfo != null && presideUserInfo.isFollowed()) {
            return;
        }

        long presideUid = getRoomCurrentPresideUid();
        if (presideUid <= 0) {
            return;
        }

        EntHostFollowGuideDialog dialog = EntHostFollowGuideDialog.newInstance(presideUid, new EntHallRoomFollowGuideCallback(this));
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A stale dialog with the same tag is removed first so only one follow guide exists;
            // data is set after showNow because the dialog must be shown before it is filled.
            Fragment prev = fragmentManager.findFragmentByTag("EntHostFollowGuideDialog");
            if (prev != null && transaction != null) {
                transaction.remove(prev);
                transaction.commitAllowingStateLoss();
            }
            dialog.showNow(fragmentManager, "EntHostFollowGuideDialog");
            dialog.setData(presideUid, ChatUserAvatarCache.self().getAvatarUrl(presideUid, false), getRoomCurrentPresideName());

            // The limit starts only after the dialog was shown.
            EntFiveMinuteLimitManager.start(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showJoinGuardDialog2() {
        if (seatPanel instanceof RadioSeatPanelComponent) {
            ((RadioSeatPanelComponent) seatPanel).showJoinGuardDialog(null);
        }
    }

    /**
     * 显示声音特效
     */
    final void showDjEffect() {
        if (canUpdateUi()) {
            if (!bottomHidden) {
                findViewById(R.id.live_layout_ent_room_bottom).setVisibility(View.INVISIBLE);
                bottomHidden = true;
                final RelativeLayout root = getRootLayout();
                // The panel is created once, pinned to the bottom of the root, and reused on later
                // calls.
                if (djEffectView == null) {
                    djEffectView = new LiveDjEffectView(mActivity);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                    djEffectView.setOnClickCloseButtonListener(new EntHallRoomDjCloseListener(this));
                    djEffectView.setLayoutParams(layoutParams);
                    root.addView(djEffectView);
                    AutoTraceHelper.bindData(djEffectView, "");
                }

                // Measuring with unspecified specs gives the panel's height, and the slide runs
                // from that offset back to its current translation over 200 ms.
                float y = djEffectView.getTranslationY();
                djEffectView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                        djEffectView,
                        "translationY",
                        djEffectView.getMeasuredHeight(),
                        y
                );
                objectAnimator.setDuration(200L);
                objectAnimator.start();
            }
        }
    }

    /**
     * 消息提醒弹窗
     */
    final void showReminderDialog() {
        EntHallMessageReminderDialog reminderDialog = new EntHallMessageReminderDialog();
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag("EntHallMessageReminderDialog");
            if (prev != null && transaction != null) {
                transaction.remove(prev);
                transaction.commitAllowingStateLoss();
            }
            reminderDialog.showNow(fragmentManager, "EntHallMessageReminderDialog");
            reminderDialog.loadAvatar(ChatUserAvatarCache.self().getAvatarUrl(getRoomCurrentPresideUid(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示魔法表情弹窗
     */
    final void showMicEmotionDialog() {
        if (micEmotionDialog == null) {
            micEmotionDialog = new LiveMicEmotionDialog(mActivity, this, 2);
            micEmotionDialog.setOnMicEmotionItemClickListener(new EntHallRoomMicEmotionClickListener(this));
        }
        micEmotionDialog.setCurrentUserIsGoldGuardian(isCurrentLoginUserOnGuest());
        micEmotionDialog.setCurrentModeIsRadio(isRadioMode());
        micEmotionDialog.myShow();
    }

    /**
     * The sound-mix component is created lazily from the stream manager's publish manager and
     * reused.
     */
    final void showSoundMixPanel() {
        if (canUpdateUi()) {
            if (soundMixComponent == null) {
                soundMixComponent = new EntSoundMixComponentImpl(streamManager.getPublishManager(), getContext());
            }
            soundMixComponent.show(getChildFragmentManager());
        }
    }

    final void showNotifyFans() {

        if (!canUpdateUi()) {
            return;
        }
        NotifyFansDialogFragment.show(getContext(), getChildFragmentManager(), roomId);
    }

    /**
     * Confirming runs EntHallRoomSwitchMicTypeCallback; cancelling does nothing.
     */
    final void showMicModeSwitchDialog() {
        new ConfirmDialog.Builder()
                .setContext(getActivity())
                .setFragmentManager(getChildFragmentManager())
                .setMessage("切换抢麦模式会清空排麦列表，确认切换？")
                .setCancelBtn("否", null)
                .setOkBtn("是", new EntHallRoomSwitchMicTypeCallback(this))
                .build()
                .show("switch_mic_type");
    }

    /**
     * Stops playback only when the stream manager is not already playing this room's stream.
     */
    private void stopPlayStream() {
        if (isPlayThisRoomStream()) {
            return;
        }
        if (streamManager != null) {
            streamManager.stopPlayStream();
            CustomToast.showDebugFailToast("切换房间，停止播放");
        }
    }

    private void unregisterActionReceiver() {
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    /**
     * View refreshes are queued through doAfterAnimation so they run once the enter transition is
     * over.
     */
    private void refreshUserInfoView() {
        doAfterAnimation(new EntHallRoomUserInfoTask(this));
    }

    final void delayedRefresh() {
        // Posts the delayed refresh task 300 ms later on the UI thread.
        HandlerUtil.postOnUiThreadDelayed(new EntHallRoomDelayedTask(this), 300L);
    }

    private void refreshSeatInfo() {
        doAfterAnimation(new EntHallRoomSeatInfoTask(this));
    }

    /**
     * Rebuilds the trace record from current fields, all as strings; role defaults to 9 and the
     * favorite flag to false before loginUserInfo or roomDetail exist.
     */
    final void updateBaseAttributeTrace() {
        String bigScreen = hallMode + "";
        String currRoomMode = getMode() + "";
        String role = (loginUserInfo == null ? 9 : loginUserInfo.getRoleType()) + "";
        String streamRlType = streamRoleType + "";
        boolean isStar = roomDetail == null ? false : roomDetail.hasFavorited;
        LiveBaseAttributeRecord.BaseAttribute baseAttributeTrace = new LiveBaseAttributeRecord
                .BaseAttribute.Builder()
                .setRoomMode(bigScreen)
                .setCurrRoomMode(currRoomMode)
                .setRole(role)
                .setStreamRoleType(streamRlType)
                .setRoomId(roomId + "")
                .setIsStar(String.valueOf(isStar))
                .setAnchorId(presideUid + "")
                .build();
        LiveBaseAttributeRecord.getInstance().setBaseAttributeTrace(baseAttributeTrace);
    }

    /**
     * Closes the music panel before routing to the music module; without a wrapper only a debug
     * toast is shown.
     */
    final void openMusicRouter() {
        if (musicListWrapper == null) {
            CustomToast.showDebugFailToast("wrapper is null!!");
            return;
        }
        musicListWrapper.dismiss();
        Router.getMusicActionRouter(new EntHallRoomMusicActionCallback(this));
    }

    private void refreshRoomViews() {
        doAfterAnimation(new EntHallRoomViewsTask(this));
    }

    /**
     * Posts the rule text as a chat notice only when the room has one.
     */
    private void showRuleInfoNotice() {
        if (presenter != null && roomDetail != null) {
            if (!TextUtils.isEmpty(roomDetail.ruleInfo)) {
                presenter.showChatNotice("玩法介绍", roomDetail.ruleInfo);
            }
        }
    }

    /**
     * Only podcast seat panels receive the login user's role model.
     */
    final void updatePodcastRole() {
        if (seatPanel instanceof PodcastSeatPanelComponent) {
            ((PodcastSeatPanelComponent) seatPanel).setUserRoleType(loginUserInfo);
        }
    }

    /**
     * Rebuilds the music panel around the player restored from a minimized room; the wrapper is
     * prepared but not shown here.
     */
    protected void showMusicListWithService(final MinimizeRoomParams roomParams) {
        if (musicListWrapper == null || musicListWrapper.isDismissed()) {
            LiveHostMusicListFragment fragment = new LiveHostMusicListFragment();
            fragment.setCallback(new EntHallRoomMinimizeMusicCallback(this, roomParams, fragment));
            fragment.setShowListener(new EntHallRoomMusicShowListener(this));
            int dv = getPanelHeight();
            musicListWrapper = VerticalSlideUtil.wrapFragment(fragment);
            musicListWrapper
                    .setHeight(dv)
                    .setBackground(AvatarOptions.getDialogBg())
                    .setCancelable(false);
            attachMusicPlayer(fragment, roomParams);
        }
    }

    /**
     * Reuses the service's media player as the fragment's local player when the service has one.
     */
    protected void attachMusicPlayer(LiveHostMusicListFragment musicListFragment, MinimizeRoomParams roomParams) {
        if (musicListFragment != null && roomParams != null) {
            IAddMusicService musicService = roomParams.getAddMusicService();
            if (musicService != null && musicService.getMediaPlayer() != null) {
                musicListFragment.localPlayer = musicService.getMediaPlayer();
            }
        }
    }

    /**
     * Without a network the error state is shown and nothing loads; otherwise a stream of another
     * room is stopped and red packets are requested.
     */
    @Override
    protected void loadRoomData() {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            showNetError();
            return;
        }
        stopPlayStream();
        presenter.requestEntRedPacketList(roomId);
    }

    @Override
    protected void onInitRoomData() {

    }

    /**
     * Stops publishing, then runs the same component, dialog and gift cleanup as onDestroyView.
     */
    @Override
    protected void releaseRoom() {
        if (streamManager != null && streamManager.getPublishManager() != null) {
            streamManager.getPublishManager().onStop();
        }
        destroyComponents();
        dismissDialogs();
        releaseGiftResources();
        LiveLifecycleManager.getInstance().unregister(this);
    }

    @Override
    public void onKickOut() {

    }

    @Override
    public boolean isCurrentOwnerOrPreside() {
        return loginUserInfo != null && loginUserInfo.canBePresenter();
    }

    /**
     * Leaves the room a second after the kick-out notice, as the conch room does.
     */
    @Override
    public void exitRoomByKickOut() {
        // The finish runs one second later and only if the fragment can still update its UI.
        ThreadManager.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canUpdateUi()) {
                    finish();
                }
            }
        }, 1000L);
    }

    /**
     * Opens the gift panel with the given user as receiver.
     */
    @Override
    public void sendUserGift(long targetUid) {
        if (canUpdateUi() && giftPanel != null && roomDetail != null) {
            giftPanel.show(roomDetail.roomId, roomDetail.roomUid, targetUid);
        }
    }

    /**
     * Re-requests online users, the wait list when preside, and a single user status sync.
     */
    @Override
    protected void syncRoomStatus() {

        if (!canUpdateUi()) {
            return;
        }
        reqOnlineUserList();
        reqWaitUserListIfPreside();
        if (seatPanel != null && seatPanel.getPresenter() != null) {
            ((IBaseSeatPanel.IPresenter) seatPanel.getPresenter()).reqSyncUserStatusSingle();
        }
    }

    @Override
    protected void reloadRoomData() {
        super.reloadRoomData();
        presenter.requestEntRedPacketList(roomId);
    }

    /**
     * Does nothing while publishing or when this room's stream is already playing; a user on mic,
     * on guest seat or presiding stops the player and gets no pull stream.
     */
    @Override
    protected void playRoomStream() {
        if (publishing) {
            return;
        }
        if (isPlayThisRoomStream() && streamManager != null && streamManager.isPlaying()) {
            LiveHelper.Logger2.log("StreamPlay  isPlayThisRoomStream return ");
            return;
        }
        LiveHelper.Logger2.log("StreamPlay  not playThisRoomStream");
        stopPlayStream();
        boolean onMic = seatPanel != null && (seatPanel.isCurrentLoginUserOnMic() || seatPanel.isCurrentLoginUserOnGuest() || seatPanel.isCurrentLoginUserPreside());
        if (onMic) {
            PlayTools.stop(mContext);
            return;
        }
        // With no cached URL the presenter requests one, and onPullStreamUrl plays it when it
        // arrives.
        if (TextUtils.isEmpty(pullStreamUrl)) {
            presenter.requestPullStreamUrl(roomId);
        } else {
            presenter.playStream(pullStreamUrl);
        }
    }

    @Override
    public void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage timedRedPacketMessage) {

    }

    @Override
    public void onReceiveRedPacketMessage(CommonChatRedPacketMessage redPacketMessage) {

    }

    @Override
    public void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage packetOverMessage) {

    }

    /**
     * Leaves the chat room, stops the publish manager and destroys the play manager.
     */
    protected void leaveRoomAndStopStream() {
        if (roomPresenter != null) {
            roomPresenter.leaveChatRoom(roomId);
        }
        if (streamManager != null) {
            if (streamManager.getPublishManager() != null) {
                streamManager.getPublishManager().onStop();
            }

            if (streamManager.getPlayManager() != null) {
                streamManager.getPlayManager().onDestroy(true);
            }
        }
    }

    private void requestQuestionSwitch(boolean isOpen) {
        // The callback receives the requested state so it can apply it after the server answers.
        HallApi.switchQuestion(getRoomId(), isOpen, new EntHallRoomQuestionSwitchCallback(this, isOpen));
    }

    private void showLoadingState(int state) {
        if (loadingComponent != null) {
            loadingComponent.show(state);
        }
    }

    /**
     * The presenter is kept in a typed field so the ent-specific calls in this class can reach it.
     */
    @Override
    protected IBaseRoom.IPresenter createPresenter() {

        presenter = new EntHallRoomPresenter(this, chatConnectionManager);
        return presenter;
    }

    private void setRoomCover2(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        if (seatPanel != null &&
                seatPanel instanceof PodcastSeatPanelComponent) {
            ((PodcastSeatPanelComponent) seatPanel).setRoomCover(coverUrl);
        }
    }

    /**
     * Ignored for non-positive ids or the current room; otherwise it leaves the old chat room,
     * stops another room's stream, rebuilds the components and reloads.
     */
    public void changeRoom(long newRoomId) {
        if (canUpdateUi()) {
            if (newRoomId > 0) {
                if (roomId == newRoomId) {
                    return;
                }
                roomPresenter.leaveChatRoom(roomId);
                roomId = newRoomId;
                stopPlayStream();
                destroyComponents();
                initComponents();
                loadData();
            }
        }
    }

    @Override
    public void showGiftPanel(long tabIndex) {
        if (!canUpdateUi()) {
            return;
        }
        if (giftPanel != null && roomDetail != null) {
            giftPanel.show(roomDetail.roomId, roomDetail.roomUid, tabIndex);
        }
    }

    /**
     * The state is stored and pushed only to a bottom bar that supports the question switch.
     */
    final void updateQuestionSwitch(boolean isOpen) {
        questionSwitchOpen = isOpen;
        if (bottomComponent instanceof BottomQuestionSwitchComponent) {
            ((BottomQuestionSwitchComponent) bottomComponent).setQuestionSwitchOpen(isOpen);
        }
    }

    /**
     * Any open user-manager panel is dismissed and replaced by one for the given type.
     */
    final void showUserManagerDialog(int type) {
        if (!canUpdateUi()) {
            return;
        }
        if (userManagerWrapper != null) {
            userManagerWrapper.dismiss();
        }
        EntHallUserManagerFragment fragment = EntHallUserManagerFragment.newInstance(roomId, type);
        int dv = getPanelHeight();
        userManagerWrapper = VerticalSlideUtil.wrapFragment(fragment);
        userManagerWrapper.setHeight(dv);
        userManagerWrapper.setBackground(AvatarOptions.getDialogBg());
        userManagerWrapper.show(getChildFragmentManager(), "user_manager");
    }

    @Override
    public void showUserInfoPanel(long uid, DialogInterface.OnDismissListener dismissListener) {
        if (canUpdateUi() && userInfoPanel != null) {
            userInfoPanel.setOnAtListener(new EntHallRoomPanelAtListener(this));
            userInfoPanel.show(roomId, getCurrentUserRoleType(), uid, false);
            userInfoPanel.setExtendDismissListener(dismissListener);
        }
    }

    /**
     * The sort type is passed to the callback as well as the request.
     */
    private void requestWaitList(int sortType) {
        if (entMessageManager != null) {
            entMessageManager.reqWaitUserList(sortType, new EntHallRoomWaitUserListCallback(this, sortType));
        }
    }

    final void submitQuestion(long questionId, String content) {
        // Sends room id, question id and text as string parameters.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", "" + roomId);
        params.put("questionId", String.valueOf(questionId));
        params.put("question", content);

        HallApi.submitQuestion(params, new EntHallRoomSubmitQuestionCallback(this));
    }

    /**
     * Confirming runs EntHallRoomAnswerQuestionCallback with the question id and content.
     */
    private void showAnswerDialog(long questionId, String content) {
        new ConfirmDialog.Builder()
                .setContext(getContext())
                .setFragmentManager(getChildFragmentManager())
                .setTitle("")
                .setCancelable(true)
                .setMessage("是否立即回答当前用户的提问?")
                .setCancelBtn("再想想", null)
                .setOkBtn("确定", new EntHallRoomAnswerQuestionCallback(this, questionId, content))
                .build()
                .show("answer-ques");
    }

    /**
     * likeStatus sent to the server is "1" when selected and "0" otherwise; the old likeStatus is
     * passed only to the callback.
     */
    @Override
    void onPraiseQuestion(long questionId, int likeStatus, boolean isSelect) {
        Map<String, String> params = new HashMap<>();
        params.put("questionId", "" + questionId);
        params.put("likeStatus", isSelect ? "1" : "0");

        HallApi.praiseQuestion(params, new EntHallRoomPraiseQuestionCallback(this, isSelect, likeStatus));
    }

    /**
     * Logged-out users are sent to login; logged-in users with role 9 get a no-permission toast
     * instead of the answer dialog.
     */
    @Override
    void onAnswerQuestion(long questionId, String content) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(getActivity());
            return;
        }
        boolean canAnswer = UserInfoMannage.hasLogined() && (loginUserInfo != null && loginUserInfo.getRoleType() != 9);
        if (canAnswer) {
            showAnswerDialog(questionId, content);
        } else {
            CustomToast.showFailToast("您没有权限进行次操作哦");
        }
    }

    /**
     * The listen timer is owned by EntHallRoomListenMinuteManager and reports back through the
     * callback with the given flag.
     */
    private void startListenTimer(boolean isFreeSpeak) {
        EntHallRoomListenMinuteManager.getInstance().start(EntHallRoomFragment.this, new EntHallRoomListenMinuteCallback(this, isFreeSpeak));
    }

    /**
     * Runs once per preside; after the user's first gift, the collect tip appears unless the
     * preside changed, and if a receiver is the current preside the follow guide or, in radio mode
     * when already following, the guard tip is shown.
     */
    private void handleJoinUsers(List<? extends CommonChatUser> users) {
        if (firstGiftHandled) {
            return;
        }
        firstGiftHandled = true;

        //直播间关注
        if (!presideChanged) {
            showCollectTip();
        }

        if (ToolUtil.isEmptyCollects(users)) {
            return;
        }
        for (CommonChatUser user : users) {
            long hostUid = getRoomCurrentPresideUid();
            if (user.mUid == hostUid && hostUid > 0) {

                // When the preside is the login user, no prompt is shown.
                if (user.mUid == UserInfoMannage.getUid()) {
                    //自己的异常情况就不会弹关注窗了。
                    return;
                }
                if (presideUserInfo != null && presideUserInfo.isFollowed() && isRadioMode()) {
                    //当前已经关注了,并且是电台模式,弹加入团的窗口。
                    showGuardTip();
                } else {
                    showHostFollowGuide();
                }

                break;
            }
        }
    }

    /**
     * 消息闪屏
     *
     * @param message
     * @return
     */
    @Override
    public boolean dispatchMsg(CommonFloatScreenMessage message) {
        // Returns true only when the banner exists and is idle and takes the message; otherwise
        // false.
        if (message != null
                && floatScreenView != null && !floatScreenView.isAnimating()) {
            floatScreenView.setCurrentRoomId(getRoomId())
                    .setNoticeInfo(message);
            Logger.logInfo(logTag, "s2 dispatchMsg true");
            return true;
        }
        Logger.logInfo(logTag, "s2 dispatchMsg false");

        return false;
    }

    private void traceEmojiClick(IEmojiItem item) {
        // Sends an emoji click trace with the item name, or an empty string when it has none.
        new XMTraceApi.Trace()
                .put("currPage", "live")
                .put("currPageId", "")
                .put("item", item.getName() != null ? item.getName() : "")
                .put("currModule", "gifType")
                .put("roomId", String.valueOf(roomId)).setMetaId(5802)
                .setServiceId("clickButton")
                .send();
    }

    @Override
    protected void restoreFromMinimize(MinimizeRoomParams roomParams) {
        // Music is restored only when the minimize params carry a music service.
        if (roomParams != null && roomParams.getAddMusicService() != null) {
            showMusicListWithService(roomParams);
        }
    }

    @Override
    protected String getPageLogicName() {
        return "娱乐厅直播间";
    }

    @Override
    protected boolean isPageBgDark() {
        return true;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * The room id written here is read back in onCreate.
     */
    public static EntHallRoomFragment newInstance(long roomId, int playSource) {
        EntHallRoomFragment fragment = new EntHallRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putInt("playSource", playSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds UI in order: base components, float screen, gift layer, SVG layer, the initial
     * loading state, then the listen timer and the view event.
     */
    @Override
    protected void initRoomUi(Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) findViewById(R.id.live_ent_root_view);

        initComponents();

        initFloatScreen();

        initGiftLayout();

        initBigSvgLayout();

        showLoadingState(0);
        startListenTimer(false);

        new UserTracking()
                .setItem("room")
                .setId("7004")
                .setRoomId(roomId)
                .statIting("event", "viewItem");
    }

    /**
     * Creates one animation task for each receiver; gifts unknown to the loader are skipped.
     */
    private void handleGiftMessage(CommonEntGiftMessage message) {
        if (!canUpdateUi()) {
            return;
        }

        if (message == null || message.mSender == null) {
            return;
        }
        if (message.mReceiverList != null && !message.mReceiverList.isEmpty()) {
            GiftShowTask giftAnimModel;
            for (CommonEntUserInfo receiverInfo : message.mReceiverList) {
                GiftInfoCombine.GiftInfo giftInfo = BaseGiftLoader.getInstance(HallGiftLoader.class).getGift((int) message.mGiftId);
                if (giftInfo != null) {
                    giftAnimModel = new GiftShowTask();
                    giftAnimModel.giftId = message.mGiftId;
                    giftAnimModel.giftName = giftInfo.name;
                    giftAnimModel.animationPath = giftInfo.coverPath;
                    giftAnimModel.senderUid = message.mSender.mUid;
                    giftAnimModel.senderName = message.mSender.mNickname;
                    giftAnimModel.receiverUid = receiverInfo.mUid;
                    giftAnimModel.receiverName = receiverInfo.mNickname;
                    // The task id joins sender uid, gift name and the calling thread's running
                    // time in milliseconds.
                    giftAnimModel.taskId = giftAnimModel.senderUid + giftAnimModel.giftName + SystemClock.currentThreadTimeMillis();
                    giftAnimModel.giftNum = message.mQuantity;
                    if (message.mDuration > 0) {
                        giftAnimModel.showDuration = message.mDuration;
                    }

                    // 如果礼物数量少于1，则数量为1
                    if (giftAnimModel.giftNum < 1) giftAnimModel.giftNum = 1;
                    else {
                        // 如果礼物数量多于1，则礼物显示时长增加多出数量的时长
                        giftAnimModel.showDuration += GiftShowTask.getBatchAnimationDuration(giftAnimModel.giftNum);
                    }
                    // Falls back to the gift's catalog worth when the task has none.
                    if (giftAnimModel.xiDiamondWorth <= 0) {
                        giftAnimModel.xiDiamondWorth = giftInfo.xiDiamondWorth;
                    }
                    giftAnimModel.setIsEntGift(true);

                    dispatchGiftAnim(giftAnimModel, giftInfo);
                }
            }
        }
    }

    /**
     * Configures the more-action dialog from current fields, replaces any dialog with the same
     * tag, and keeps a weak reference for later dismissal.
     */
    private void showMoreActionPanel(EntUserInfoModel userInfoModel) {
        if (!canUpdateUi() || componentManager == null) {
            return;
        }

        EntHallMoreActionFragmentDialog moreActionFragmentDialog = (EntHallMoreActionFragmentDialog) componentManager.getMoreActionFragmentDialog();
        moreActionFragmentDialog.setOnMoreClickListener(moreItemClickListener);
        moreActionFragmentDialog.setMicType(micType);
        moreActionFragmentDialog.setQuestionSwitchOpen(questionSwitchOpen);
        moreActionFragmentDialog.setMoreMenuData(moreMenuModel);
        moreActionFragmentDialog.setUserInfoModel(userInfoModel);
        moreActionFragmentDialog.setBgDrawable(AvatarOptions.getDialogBg());
        moreActionFragmentDialog.setRoomId(getRoomId());
        moreActionFragmentDialog.setHostUid(getHostUid());
        if (roomDetail != null) {
            moreActionFragmentDialog.setLiveType(roomDetail.getLiveType());
            moreActionFragmentDialog.setRoomMode(roomDetail.mode);
        }

        moreActionFragmentDialog.setOnMoreItemNotifyListener(new EntHallRoomMoreItemNotifyListener(this));
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag("more_action_panel");
            if (prev != null) {
                transaction.remove(prev);
                transaction.commitAllowingStateLoss();
            }
            moreActionFragmentDialog.showNow(fragmentManager, "more_action_panel");
        } catch (Exception e) {
            e.printStackTrace();
            // Debug builds rethrow the show failure so it surfaces during development.
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalStateException(e.getMessage());
            }
        }
        moreActionDialogRef = new WeakReference<>(moreActionFragmentDialog);
    }

    /**
     * Handles the three actions registered in registerActionReceiver, only while the fragment can
     * update its UI and is resumed.
     */
    final class RoomActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (!canUpdateUi() || !isResumed()) {
                return;
            }
            if ("com.ximalaya.ting.android.live.OPEN_CUSTOMER_DIALOG".equals(intent.getAction())) {
                openCustomerDialog(intent);
            } else if ("com.ximalaya.ting.android.live_OPEN_PODCAST_DIALOG".equals(intent.getAction())) {
                showPodcastDialog(intent);
            } else if ("action_send_message_XmlObjcJsCall".equals(intent.getAction())) {
                // Forwards non-empty H5 text as a chat message through the room presenter.
                String message = intent.getStringExtra("key_send_message_XmlObjcJsCall");
                if (!TextUtils.isEmpty(message) && roomPresenter != null) {
                    roomPresenter.sendMessage(message);
                }
            }
        }
    }

    /**
     * Small gifts are dropped while not resumed; the pop layout is shown if hidden, and the seat
     * panel also plays its seat animation.
     */
    private void addSmallGiftTask(GiftShowTask giftAnimModel) {
        LiveHelper.Logger2.log("ent-box  addToSmallGiftPopTask: " + giftAnimModel);
        if (!isResumed() || !canUpdateUi()) {
            return;
        }
        if (singlePopPresentComponent != null) {
            if (singlePopPresentComponent.isHidden()) {
                singlePopPresentComponent.show();
            }
            singlePopPresentComponent.addGiftShowTask(giftAnimModel);
        }
        //座位动画
        if (seatPanel != null) {
            seatPanel.onReceiveGiftMessage(giftAnimModel);
        }
    }

    /**
     * 打开口令卡片页面
     */
    private static void openLottoCard(Context context, BaseFragment2 fragment, long cardId, long roomId) {
        // The card URL gets roomId and roomType=3 appended; logged-out users are sent to login
        // instead.
        String url = LiveApi.getInstance().getChatRoomLottoCardViewUrl(cardId)
                + "&roomId=" + roomId
                + "&roomType=3";

        if (fragment != null && !TextUtils.isEmpty(url)) {
            Logger.log("xm_log", "" + url);
            if (UserInfoMannage.hasLogined()) {
                fragment.startFragment(NativeHybridFragment.newInstance(url, true));
            } else {
                UserInfoMannage.gotoLogin(context);
            }
        }
    }

    /**
     * Picks the audio source: music wave data mixed with DJ audio when both exist, either one
     * alone, or bufLen zero bytes when neither exists.
     */
    private byte[] mixAudioData(int bufLen) {
        byte[] data1 = null, data2 = null;
        try {
            if (djEffectView != null) {
                data1 = djEffectView.getAudioData(bufLen);
            }
        } catch (Exception e) {
            e.printStackTrace();
            data1 = null;
        }

        try {
            if (getMusicListFragment() != null) {
                data2 = getMusicListFragment().getWaveData(bufLen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data2 != null) {
            if (data1 != null) {
                // Each music byte is replaced by its clamped sum with the DJ byte at the same
                // index.
                for (int i = 0; i < bufLen; i++) {
                    data2[i] = mixSample(data2[i], data1[i]);
                }
            }
            return data2;
        } else if (data1 != null) {
            return data1;
        } else {
            return new byte[bufLen];
        }
    }

    // 两路采样相加，结果限制在 byte 范围内
    private byte mixSample(int a, int b) {
        // For example 100 and 50 give 127 and -100 and -60 give -128, so loud mixes clip instead
        // of wrapping around.
        int sum = a + b;
        if (sum > 127) {
            sum = 127;
        } else if (sum < -128) {
            sum = -128;
        }
        return (byte) sum;
    }

    private void postRedPacketList(RedPacketListModel redPacketList) {
        // Red packet updates are queued to run after the enter animation.
        doAfterAnimation(new EntHallRoomRedPacketTask(this, redPacketList));
    }

    /**
     * Posts "the host enabled" plus the mode description as a chat notice, but only when the mode
     * has a description.
     */
    private void announceMode(int mode) {
        if (changeModeComponent != null) {
            String desc = changeModeComponent.getModeDesc(mode);
            if (!TextUtils.isEmpty(desc) && presenter != null) {
                String content = "主持人已开启" + desc;
                presenter.showChatNotice("", content);
            }
        }
    }

    @Override
    public void onReceiveHistoryMessages(List<CommonChatMessage> list) {
        if (canUpdateUi()) {
            // History is skipped once a batch was added and the chat list already has items.
            if (chatListComponent != null && chatListComponent.getSize() > 0 && historyLoaded) {
                return;
            }

            //修复颜色
            for (CommonChatMessage message : list) {
                if (message != null) {
                    if (message.mColor == 0) {
                        message.mColor = ChatColors.CONTENT_COLOR;
                    }
                    message.mUserNickNameColor = ChatColors.NICKNAME_COLOR;
                }
            }
            if (chatListComponent != null) {
                chatListComponent.onAddItemAndAutoRemoveAtFull(list);
                historyLoaded = true;
            }
        }
    }

    /**
     * 显示播客弹窗
     *
     * @param intent
     */
    private void showPodcastDialog(Intent intent) {
        // Without a URL nothing opens; width and height default to -1 when the intent omits them.
        String url = intent.getStringExtra(BundleKeyConstants.KEY_LIVE_ENT_PODCAST_DIALOG_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int width = intent.getIntExtra(BundleKeyConstants.KEY_LIVE_ENT_PODCAST_DIALOG_WIDTH, -1);
        int heigh = intent.getIntExtra(BundleKeyConstants.KEY_LIVE_ENT_PODCAST_DIALOG_HEIGH, -1);
        LiveHelper.Logger2.log(logTag, "h5_url = " + url);
        FragmentManager fm = getChildFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        try {
            // Any existing podcast dialog is removed synchronously before the new one is shown.
            if (podcastDialog != null) {
                ft.remove(podcastDialog);
                ft.commitNowAllowingStateLoss();
            }
            podcastDialog = PodcastRightBottomDialogFragment.newInstance(url, width, heigh);
            podcastDialog.addDismissListener(new EntHallRoomPodcastDismissListener(this));
            podcastDialog.addShowListener(new EntHallRoomPodcastShowListener(this));
            podcastDialog.showNow(fm, "PodcastRightBottomDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-out users go to login; otherwise the H5 URL gets room id, from=2, preside id and room
     * owner id appended before the dialog opens.
     */
    protected void openCustomerDialog(Intent intent) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(mActivity);
            return;
        }
        Bundle bundleExtra = intent.getBundleExtra(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_BUNDLE);
        if (bundleExtra == null) {
            return;
        }
        String extraUrl = bundleExtra.getString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_EXTRAURL);
        if (TextUtils.isEmpty(extraUrl)) {
            return;
        }
        String url = LiveWebUtil.appendParam(LiveWebUtil.appendParam(LiveWebUtil.appendParam(LiveWebUtil.appendParam(extraUrl,
                "roomId=" + roomId), "from=2"), "presideId=" + getRoomCurrentPresideUid()), "roomOwnerId=" + getRoomUid());
        LiveHelper.Logger2.log(logTag, "h5_url = " + url);
        // The extended URL is written back into the bundle passed to the dialog.
        bundleExtra.putString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_EXTRAURL, url);
        FragmentManager fm = getChildFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        try {
            // The previous customer dialog is removed synchronously so only one is shown.
            if (customerDialog != null) {
                ft.remove(customerDialog);
                ft.commitNowAllowingStateLoss();
            }
            customerDialog = ProvideForH5CustomerDialogFragment.newInstance(bundleExtra);
            customerDialog.showNow(fm, "ProvideForH5CustomerDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full wait-list updates go to the wait panel, and to the preside wait panel only when the
     * login user is the preside.
     */
    @Override
    public void onReceiveWaitUserListMessage(CommonEntWaitUserRsp waitUserRsp) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev-wait-list 批量: " + waitUserRsp);
        if (waitUserRsp == null) {
            return;
        }
        if (waitPanel != null) {
            waitPanel.onReceiveWaitUserListNotifyMessage(waitUserRsp);
        }
        if (presideWaitComponent != null && isCurrentLoginUserPreside()) {
            presideWaitComponent.onReceiveWaitUserListNotifyMessage(waitUserRsp);
        }
    }

    /**
     * The user's own gifts run the follow logic for all receivers; every gift then plays its
     * animations and updates receivers' charm values on the seat panel.
     */
    @Override
    public void onReceiveEntGiftMessage(CommonEntGiftMessage giftMessage) {
        if (!canUpdateUi()) {
            return;
        }
        if (giftMessage == null) {
            return;
        }

        if (giftMessage.mSender != null && giftMessage.mSender.mUid == UserInfoMannage.getUid()) {
            List<CommonEntUserInfo> userInfos = giftMessage.mReceiverList;
            handleJoinUsers(userInfos);
        }

        handleGiftMessage(giftMessage);
        //魅力值更新
        if (seatPanel != null) {
            seatPanel.updateCharmValues(giftMessage.mReceiverList);
        }
    }

    /**
     * For lot gifts the displayed quantity is the lot quantity; without a message or loader a
     * placeholder with quantity 1 is returned, or -1 in debug builds.
     */
    private CommonChatMessage.GiftAttachInfo buildGiftAttachInfo(BaseGiftLoader giftLoader, CommonChatGiftBoxMessage giftMessage) {
        if (giftMessage != null && giftLoader != null) {
            String giftName = giftLoader.getGiftName(giftMessage.mGiftId);
            String giftPath = giftLoader.getGiftPath(giftMessage.mGiftId);
            CommonChatMessage.GiftAttachInfo info = new CommonChatMessage.GiftAttachInfo();
            info.mGiftId = giftMessage.mGiftId;
            info.mGiftName = giftName;
            info.mGiftPath = giftPath;
            if (giftMessage instanceof CommonChatGiftLotMessage) {
                info.mGiftQuantity = ((CommonChatGiftLotMessage) giftMessage).mLotQuantity;
            } else {
                info.mGiftQuantity = giftMessage.mQuantity;
            }
            return info;
        }
        CommonChatMessage.GiftAttachInfo info = new CommonChatMessage.GiftAttachInfo();
        info.mGiftName = ConstantsOpenSdk.isDebug ? "NULL!!!" : "礼物";
        info.mGiftQuantity = ConstantsOpenSdk.isDebug ? -1L : 1L;
        return info;
    }

    /**
     * For another user's box only the opened gift is shown: big gifts go through handleGiftBox,
     * small ones straight to the small-gift queue.
     */
    private void handleOthersGiftBox(CommonChatGiftBoxMessage giftMessage) {
        if (giftMessage == null) {
            return;
        }
        HallGiftLoader giftLoader = BaseGiftLoader.getInstance(HallGiftLoader.class);
        GiftInfoCombine.GiftInfo openedGiftInfo = giftLoader.getGift((int) giftMessage.mOpenedGiftId);
        LiveHelper.Logger2.log("ent-box s2 openedGiftInfo: " + openedGiftInfo);
        if (openedGiftInfo == null) {
            CustomToast.showDebugFailToast("没找到 id 对应礼物 " + giftMessage.mOpenedGiftId);
            return;
        }
        GiftShowTask giftAnimModel = GiftShowTask.createForEntGiftBox(giftMessage, openedGiftInfo, giftLoader);
        if (openedGiftInfo.isSuperGift()) {
            LiveHelper.Logger2.log("ent-box s4 isBigGift: " + openedGiftInfo);
            handleGiftBox(giftMessage, false);
        } else {
            LiveHelper.Logger2.log("ent-box s3 isSmallGiftAnim: " + openedGiftInfo);
            addSmallGiftTask(giftAnimModel);
        }
    }

    /**
     * Plays the box animation unless it is a lot gift from someone else, then dispatches the
     * opened gift as a big or small animation.
     */
    private void handleGiftBox(CommonChatGiftBoxMessage giftMessage, boolean isMine) {
        if (giftMessage == null) {
            return;
        }
        HallGiftLoader giftLoader = BaseGiftLoader.getInstance(HallGiftLoader.class);
        GiftInfoCombine.GiftInfo boxGiftInfo = giftLoader.getGift((int) giftMessage.mGiftId);
        LiveHelper.Logger2.log("ent-box s2 boxGiftInfo: " + boxGiftInfo);
        if (boxGiftInfo == null) {
            CustomToast.showDebugFailToast("没找到id 对应的赠送礼物 " + giftMessage.mGiftId);
            return;
        }
        if (!boxGiftInfo.isLotGift() || isMine) {
            GiftShowTask boxAnimModel = GiftShowTask.createForEntGiftBox(giftMessage, boxGiftInfo, giftLoader);
            boxAnimModel.setBoxOpenedGiftInfo(giftMessage);
            boxAnimModel.showSuperGiftWord = !isMine;
            // Lot and box gifts always show a count of 1 in the box animation.
            if (boxGiftInfo.isLotGift() || boxGiftInfo.isBoxGift()) {
                boxAnimModel.giftNum = 1L;
            }
            addBigGiftTask(boxAnimModel);
        }
        GiftInfoCombine.GiftInfo openedGiftInfo = giftLoader.getGift((int) giftMessage.mOpenedGiftId);
        LiveHelper.Logger2.log("ent-box s3 openedGiftInfo: " + openedGiftInfo);
        if (openedGiftInfo == null) {
            CustomToast.showDebugFailToast("没找到 id 对应的开出礼物 " + giftMessage.mOpenedGiftId);
            return;
        }
        dispatchGiftAnim(GiftShowTask.createForEntGiftBox(giftMessage, openedGiftInfo, giftLoader), openedGiftInfo);
    }

    /**
     * Super gifts go to the big-animation queue and all others to the small pop layout.
     */
    private void dispatchGiftAnim(GiftShowTask giftAnimModel, GiftInfoCombine.GiftInfo giftInfo) {
        if (giftAnimModel != null && giftInfo != null) {
            if (giftInfo.isSuperGift()) {
                addBigGiftTask(giftAnimModel);
            } else {
                addSmallGiftTask(giftAnimModel);
            }
        }
    }

    private void addBigGiftTask(GiftShowTask giftAnimModel) {
        LiveHelper.Logger2.log("ent-box  addToBigGiftTask: " + giftAnimModel);
        // Big gifts are queued only while resumed and able to update the UI.
        if (isResumed() && canUpdateUi()) {
            AnimQueueManager.getInstance().addTask(giftAnimModel);
        }
    }

    @Override
    public void onReceiveBattleTimeMessage(CommonEntBattleTimeMessage message) {
        // Battle messages are only meaningful to ent seat panels, so other panels ignore them.
        if (canUpdateUi() && seatPanel != null && seatPanel instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanel).onReceiveBattleTimeSyncMessage(message);
        }
    }

    @Override
    public void onReceiveBattleInfoMessage(CommonEntBattleInfoMessage message) {
        if (canUpdateUi() && seatPanel != null && seatPanel instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanel).onReceiveBattleInfoMessage(message);
        }
    }

    @Override
    public void onReceiveBattleResultMessage(CommonEntBattleResultMessage message) {
        if (canUpdateUi() && seatPanel != null && seatPanel instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanel).onReceiveBattleResultMessage(message);
        }
    }

    @Override
    protected void onReceiveHatUserMessage(CommonEntHatUserMessage commonEntHatUserMessage) {
        if (!canUpdateMyUi()) {
            return;
        }
        if (seatPanel != null && seatPanel instanceof IEntSeatPanelComponent.IView) {
            ((IEntSeatPanelComponent.IView) seatPanel).onReceiveHatUserMessage(commonEntHatUserMessage);
        }
    }

    @Override
    protected void onReceiveInviteMessage(CommonEntInviteMessage inviteMessage) {
        if (!canUpdateMyUi() || inviteMessage == null) {
            return;
        }
        // A dialog already showing is updated with the new inviter instead of opening a second
        // one.
        if (inviteJoinMicDialog != null && inviteJoinMicDialog.isShowing()) {
            inviteJoinMicDialog.setUserInfo(inviteMessage.nickName, inviteMessage.userId, inviteMessage.msg);
            return;
        }

        // A dialog is created only when the manager registered as EntMessageManager implements
        // IEntMessageManager.
        if (getManager("EntMessageManager") instanceof IEntMessageManager) {
            inviteJoinMicDialog = new InviteJoinMicDialog(mActivity, (IEntMessageManager) getManager("EntMessageManager"));
            inviteJoinMicDialog.setUserInfo(inviteMessage.nickName, inviteMessage.userId, inviteMessage.msg);
            inviteJoinMicDialog.show();
        }
    }

    @Override
    protected void onReceiveInviteResultMessage(CommonEntInviteResultMessage inviteResultMessage) {
        if (!canUpdateMyUi() || inviteResultMessage == null) {
            return;
        }

        if (!TextUtils.isEmpty((inviteResultMessage.reason))) {
            CustomToast.showToast(inviteResultMessage.reason);
        }
    }

    @Override
    protected void onReceiveQuestionMessage(CommonEntQuestionMessage message) {
        if (!canUpdateMyUi() || message == null) {
            return;
        }
        CommonChatMessage commonChatMessage = new CommonChatMessage();
        commonChatMessage.mSender = message.userInfo;
        commonChatMessage.mMsgContent = message.content;
        commonChatMessage.mType = 16;
        commonChatMessage.questionId = message.questionId;
        // canAnswer uses the same rule as onAnswerQuestion: logged in and a role other than 9.
        commonChatMessage.canAnswer = UserInfoMannage.hasLogined() && (loginUserInfo != null && loginUserInfo.getRoleType() != 9);
        onReceiveChatMessage(commonChatMessage);
    }

    /**
     * Shows at most one retry dialog, closing a visible one first; an empty message falls back to
     * the default text.
     */
    private void showRetryDialog(String message, DialogBuilder.DialogCallback callback) {
        if (!canUpdateUi()) {
            return;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (TextUtils.isEmpty(message)) {
            message = "出错了，是否重试？";
        }
        confirmDialog = new DialogBuilder<>(getActivity())
                .setMessage(message)
                .setOkBtn("确定", callback);
        confirmDialog.showConfirm();
    }
}
