/*
 * Runs the host-side screen of a PGC conch live room. It takes the header, bottom bar and seat
 * panel from the PgcComponentManager registered for mode 9, and it switches the mic operation
 * panel by the current user's role. Chat-room messages update roomDetail, the seat panel,
 * OnlineUserDataManager and the header. Joining the room leads to either the creation guide or an
 * automatic mic start for the host. Minimizing hands the chat client, stream manager and
 * background music player to a ConchVirtualRoom shown in a floating window. Every dialog show
 * reports its join point to PluginAgent.afterDFShow in a finally block.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.GsonUtils;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.appresource.ConchRoomResource;
import com.ximalaya.ting.android.host.common.appresource.IConchRoomResourceListener;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.biz.mode.factory.ComponentManagerFactory;
import com.ximalaya.ting.android.live.common.enterroom.EnterRoomConfig;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment;
import com.ximalaya.ting.android.live.common2.minimize.IExitRoomHandler;
import com.ximalaya.ting.android.live.common2.minimize.music.MinimizeBGMServiceImpl;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.components.ConchPGCSeatPanelComponent;
import com.ximalaya.ting.android.live.conch.components.ConchRoomExitComponent;
import com.ximalaya.ting.android.live.conch.components.ConchUserInfoComponent;
import com.ximalaya.ting.android.live.conch.components.RoomOnlineUserPanel;
import com.ximalaya.ting.android.live.conch.components.header.PGCHeaderComponent;
import com.ximalaya.ting.android.live.conch.components.tabs.PlaceholderTabProvider;
import com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog;
import com.ximalaya.ting.android.live.conch.fragment.create.ChangRoomModeFragment;
import com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment2;
import com.ximalaya.ting.android.live.conch.fragment.create.RoomInfoUpdateFragment;
import com.ximalaya.ting.android.live.conch.fragment.exit.ConchRoomCloseFragment;
import com.ximalaya.ting.android.live.conch.fragment.preside.PresideManageFragment;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardActionListener;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardOptionFragment;
import com.ximalaya.ting.android.live.conch.manager.data.OnlineUserDataManager;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.manager.minimizeroom.ConchVirtualRoom;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.conch.manager.PgcComponentManager;
import com.ximalaya.ting.android.live.conchugc.components.EntBottomComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.PGCNormalUserOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.BaseEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment;
import com.ximalaya.ting.android.live.conchugc.manager.GuideManager;
import com.ximalaya.ting.android.live.conchugc.view.dialog.PGCMoreActionFragmentDialog;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.host2.IdStringCache;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonCharmValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAvatarDecorateUpdateValueMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomCategoryChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineUserListChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomStatusChangeMessage;
import com.ximalaya.ting.android.liveav.lib.audio.IXmLiveBGMPlayer;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.ximalaya.ting.android.main.coin.BoxTimerView;
import com.ximalaya.ting.android.main.coin.fragment.share.ShareToThirdFragment;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskTimingManager;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.lang.ref.SoftReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as the seat-panel host, user-card action listener, online-user click listener,
 * room-resource listener and exit handler all at once; the resource listener registration in
 * onCreate is undone in onDestroy.
 */
public class ConchPGCHostRoomFragment extends ConchEntRoomFragment implements IConchRoomView,
        ConchPGCSeatPanelComponent.IConchSeatFragment, IConchUserCardActionListener<ActionWindowItem>,
        IConchUserCardOptionFragment,
        HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomOnlineUser, RoomOnlineUserPanel.OnlineUserViewHolder>,
        IConchRoomResourceListener, IExitRoomHandler {

    /**
     * Log tag used by updateMicOperationPanel.
     */
    private static final String TAG9 = "ConchPGCHostRoomFragment";
    /**
     * Shadows super.componentManager with the PGC-typed cast; once non-null it marks
     * initComponents as done, so later calls return at once.
     */
    protected PgcComponentManager componentManager;
    protected ConchPGCSeatPanelComponent seatPanelComponent;
    protected EntBottomComponent bottomComponent;
    /**
     * Despite its name, this holds the exit component built in createRoomExitComponent;
     * showRoomCloseFragment calls exitRoom on it.
     */
    protected ConchRoomExitComponent headerComponent;
    /**
     * The real header, rebound with roomDetail whenever charm value, user count or category data
     * change.
     */
    protected PGCHeaderComponent roomHeaderComponent;
    /**
     * Same object as presenter and hallPresenter after createPresenter runs.
     */
    protected ConchRoomPresenter roomPresenter;
    /**
     * Last value passed to onPresideUserInfo, possibly null; used for the close-page avatar and as
     * the last cover fallback when minimizing.
     */
    protected EntUserInfoModel presideUserInfo;
    /**
     * Keeps the creation guide to one show per fragment instance; after it is set,
     * showCreateRoomGuide falls through to autoSeatUpHost.
     */
    protected boolean hasShownCreateGuide;
    protected View coinIconView;
    protected BoxTimerView coinTimerView;
    /**
     * Allows autoSeatUpHost to skip the automatic mic start only once, on the first matching
     * entry.
     */
    private boolean firstEnterRoom = true;
    /**
     * Read by showCreateRoomGuide; while null, no guide is shown and the host goes straight to the
     * automatic mic start.
     */
    protected CreateRoomResult createRoomResult;

    static {
        // ajc$preClinit must fill the ajc$tjp descriptors before any show call builds a join point
        // from them; registering 9 uses the same value getRoomMode returns.
        ajc$preClinit();
        ComponentManagerFactory.register(9, PgcComponentManager.class);
    }

    @Override
    protected void initModeComponents() {
        // super runs first. updateMicOperationPanel only touches the mic panels and rootView, and
        // initComponents only the component fields, so their relative order does not matter.
        super.initModeComponents();
        updateMicOperationPanel();
        initComponents();
    }

    @Override
    protected BaseEntRoomExitComponent createRoomExitComponent() {
        // The instance is kept in a field as well as returned, so this class can reach its
        // exitRoom later.
        headerComponent = new ConchRoomExitComponent(this);
        return headerComponent;
    }

    @Override
    protected void handleMicNormalClick() {
        super.handleMicNormalClick();
        // Role types 1 and 3 count as preside here, the same test onConchItemClick uses to pick
        // the host menu.
        int roleType = seatPanelComponent.getRoomComponent().getCurrentUserRoleType();
        boolean isPreside = roleType == 1 || roleType == 3;
        // A preside user with no one in the preside seat takes that seat directly. Everyone else,
        // including a preside user when the seat is taken, requests seat 0 through a bare
        // EntSeatInfo whose only set field is the seat number.
        if (isPreside && seatPanelComponent.isNoPreside()) {
            seatPanelComponent.autoStartPresideMic();
        } else {
            //申请上 0 号麦位
            EntSeatInfo info = new EntSeatInfo();
            info.mSeatNo = 0;
            seatPanelComponent.handleRoleSeatClick(info);
        }
    }

    @Override
    protected void showPresideManagePanel() {
        // 主持管理
        PresideManageFragment presideManageFragment = (PresideManageFragment) getChildFragmentManager().findFragmentByTag(PresideManageFragment.class.getSimpleName());
        // Acts as a toggle: calling again while the manage dialog is showing dismisses it instead
        // of stacking a second one.
        if (presideManageFragment != null && presideManageFragment.isShowing()) {
            //主持管理界面已在显示时关闭它
            presideManageFragment.dismissAllowingStateLoss();
        } else {
            BaseDialogFragment fragment = PresideManageFragment.newInstance(roomId, hostUid);
            FragmentManager fragmentManager = getChildFragmentManager();
            String tag = PresideManageFragment.class.getSimpleName();
            // The join point is built before show and reported in finally, so afterDFShow runs
            // even if show throws.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, this, fragment, fragmentManager, tag);
            try {
                fragment.show(fragmentManager, tag);
            } finally {
                PluginAgent.aspectOf().afterDFShow(joinPoint);
            }
        }
    }

    @Override
    protected void showRoomInfoEditPage() {
        super.showRoomInfoEditPage();
        RoomInfoUpdateFragment updateRoomFragment = new RoomInfoUpdateFragment();
        Bundle bundle = new Bundle();
        // roomDetail is dereferenced without a check, so this page must only be opened after room
        // details have loaded.
        ConchRoomDetail roomDetail = this.roomDetail;
        bundle.putLong("roomId", roomDetail.roomId);
        bundle.putString("coverUrl", roomDetail.coverUrl);
        bundle.putString("notice", roomDetail.notice);
        updateRoomFragment.setArguments(bundle);
        startFragment(updateRoomFragment);
    }

    @Override
    protected void showRoomInfoUpdatePage() {
        super.showRoomInfoUpdatePage();
        // Any earlier mode dialog under the same tag is dismissed first, so it does not stay
        // behind the new one.
        ChangRoomModeFragment roomModeFragment = (ChangRoomModeFragment) getChildFragmentManager().findFragmentByTag("ChangRoomModeFragment");
        if (roomModeFragment != null) {
            roomModeFragment.dismissAllowingStateLoss();
        }
        // The dialog is seeded with the current room id, category and title, so it opens on the
        // room's present mode.
        BaseLoadDialogFragment newRoomModeFragment = ChangRoomModeFragment.newInstance(roomId, roomDetail.categoryId, roomDetail.title);
        FragmentManager fragmentManager = getChildFragmentManager();
        final String tag = "ChangRoomModeFragment";
        JoinPoint joinPoint;
        joinPoint = Factory.makeJP(ajc$tjp_4, this, newRoomModeFragment, fragmentManager, tag);
        try {
            newRoomModeFragment.show(fragmentManager, tag);
        } finally {
            PluginAgent.aspectOf().afterDFShow(joinPoint);
        }
    }

    @Override
    protected void handleRefreshData() {
        super.handleRefreshData();
    }

    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Example: createRoomResult.firstOpening is true and the guide has not been shown, so the
     * dialog opens and the flag is set; a second join result then goes to autoSeatUpHost instead.
     */
    protected void showCreateRoomGuide() {
        if (createRoomResult != null && createRoomResult.firstOpening && !hasShownCreateGuide) {
            CreateConchRoomFragment2 createConchRoomFragment = CreateConchRoomFragment2.newInstance(roomDetail.getRoomId(), roomDetail.categoryId, roomDetail.title);
            // The dismiss listener is handed this fragment so it can act on the room once the
            // guide closes.
            createConchRoomFragment.addDismissListener(new PgcHostRoomDismissListener(this));
            FragmentManager fragmentManager = getChildFragmentManager();
            final String tag = "CreateConchRoomFragment2";
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, createConchRoomFragment, fragmentManager, tag);
            try {
                createConchRoomFragment.show(fragmentManager, tag);
            } finally {
                PluginAgent.aspectOf().afterDFShow(joinPoint);
            }
            // The flag is set only after show returns; if show throws, the exception propagates
            // and the guide stays eligible.
            hasShownCreateGuide = true;
        } else {
            autoSeatUpHost();
        }
    }

    /**
     * Called from initModeComponents, onChatRoomJoinResult, onRequestRoomDetailSuccess and
     * updatePresideInfo. While super.componentManager is still null, each call builds a fresh
     * ConchUserInfoComponent and leaves componentManager null, so the next call tries again.
     */
    protected void initComponents() {
        if (componentManager != null) {
            return;
        }

        userInfoPanelView = new ConchUserInfoComponent(this, false);
        componentManager = (PgcComponentManager) super.componentManager;
        if (componentManager != null) {
            // Each cast is applied only while its field is still null, so a component already
            // picked up is kept.
            if (roomHeaderComponent == null) {
                roomHeaderComponent = (PGCHeaderComponent) componentManager.getHeaderComponent();
            }
            if (bottomComponent == null) {
                bottomComponent = (EntBottomComponent) componentManager.getBottomComponent();
            }
            if (seatPanelComponent == null) {
                seatPanelComponent = (ConchPGCSeatPanelComponent) componentManager.getPanelComponent();
            }
        }
    }

    /**
     * 自动上麦
     */
    protected void autoSeatUpHost() {
        // Both the seat panel and room details must be ready; otherwise nothing happens and no
        // later retry is scheduled here.
        if (seatPanelComponent != null && roomDetail != null) {
            //非主持，不上麦
            if (roomDetail.getHostUid() != UserInfoMannage.getUid()) {
                return;
            }
            //首次进入该房间且进房标记有效时不自动上麦，只清除标记
            if (EnterRoomConfig.isEnabled() && firstEnterRoom && EnterRoomConfig.getDuration() == roomDetail.getRoomId()) {
                EnterRoomConfig.setEnabled(false);
                firstEnterRoom = false;
                return;
            }
            seatPanelComponent.autoStartPresideMic();
        }
    }

    /**
     * 主持人信息更新
     */
    protected void updatePresideInfo() {
        // Without preside info there is nothing to refresh; with it, the only work is making sure
        // the components are picked up.
        if (presideUserInfo == null) {
            return;
        }
        initComponents();
    }

    /**
     * 显示房间结束界面
     */
    protected void showRoomCloseFragment() {
        // The exit component leaves the room before the close page is pushed.
        if (headerComponent != null) {
            headerComponent.exitRoom();
        }

        ConchRoomCloseFragment fragment = new ConchRoomCloseFragment();
        Bundle args = new Bundle();
        args.putLong("roomId", roomId);
        args.putLong("hostId", hostUid);
        // The avatar is added only when preside info has arrived; otherwise the close page gets no
        // avatar argument.
        if (presideUserInfo != null) {
            args.putString("avatar", presideUserInfo.getAvatar());
        }
        fragment.setArguments(args);
        // The close page receives the online-user list as OnlineUserDataManager holds it at this
        // moment.
        fragment.setOnlineUserList(OnlineUserDataManager.getInstance().getOnlineUserList());
        FragmentNavigator.startFragmentNoAnim(fragment);
    }

    protected void updateMicOperationPanel() {
        // Logging happens before the canUpdateUi check, so the call is recorded even when no panel
        // changes.
        Logger2.logWithTag(TAG9, "updateMicOperationPanel:" + "getCurrentUserRoleType=" + getCurrentUserRoleType());
        if (!canUpdateUi()) {
            return;
        }

        // Owner or preside gets the wait-list panel and loses the normal panel. Any other role
        // gets the reverse, so at most one of the two fields is non-null after this method changes
        // anything.
        if (isCurrentOwnerOrPreside()) {
            //主持人使用 EntPresideWaitOperationPanelComponent 操作面板
            normalMicPanel = null;
            // The wait-user list is requested only when the panel is first built. A user who drops
            // out of preside loses the panel, so regaining the role builds it again and requests
            // the list again.
            if (presideWaitPanel == null) {
                //只会在第一次创建
                presideWaitPanel = new EntPresideWaitOperationPanelComponent(this, rootView, new PgcMicClickListener(this));
                reqWaitUserListIfPreside();
            }
        } else {
            //非主持人使用 PGCNormalUserOperationPanelComponent 操作面板
            presideWaitPanel = null;
            // The instanceof test replaces a normal panel of another class, such as one left by
            // the base class, with the PGC one.
            if (normalMicPanel == null || !(normalMicPanel instanceof PGCNormalUserOperationPanelComponent)) {
                normalMicPanel = new PGCNormalUserOperationPanelComponent(this, rootView);
            }
        }
    }

    @Override
    public void bottomClickMicNormal(EntSeatInfo seatUser) {
        seatPanelComponent.handleRoleSeatClick(seatUser);
    }

    @Override
    protected IBaseRoom.IPresenter createPresenter() {
        // One presenter is stored in three fields so code in the base class and this class drive
        // the same instance.
        roomPresenter = new ConchRoomPresenter(this, connectionManager);
        presenter = hallPresenter = roomPresenter;
        return presenter;
    }

    @Override
    protected void initRoomData() {
        // The guide tip runnable fires 15 * 1000 ms, that is 15 seconds, after room data init;
        // super is not called here.
        ThreadUtil.postMainDelayed(new GuideTipRunnable(this), 15 * 1000L);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_pgc_room;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        coinIconView = findViewById(R.id.live_conch_ent_header_coin_iv);
        // Both coin views send clicks to this fragment's onClick, which leads to onCoinViewClick
        // and the coin box dialog.
        coinIconView.setOnClickListener(this);

        coinTimerView = (BoxTimerView) findViewById(R.id.live_conch_ent_header_coin_timer_tv);
        coinTimerView.setOnClickListener(this);
        // The timer starts with the room id known at UI setup; onRoomIdChanged rebinds it when the
        // room changes.
        coinTimerView.setRoomId(roomId);
        Logger2.logWithTag("roomId:", roomId + "");
    }

    @Override
    public boolean isMicOpen() {
        // Returns false until initComponents has picked up the bottom component.
        return bottomComponent != null && bottomComponent.isMicOpen();
    }

    @Override
    public void onChatRoomJoinResult(boolean result) {
        super.onChatRoomJoinResult(result);
        /**
         * 设置hostUid
         */
        SeatDataManager.getInstance().setHostUid(getHostUid());
        OnlineUserDataManager.getInstance().enterRoom(roomId);
        initComponents();
        if (!result) {
            return;
        }
        // Only a successful join leads to the creation guide or to the automatic mic start.
        showCreateRoomGuide();
    }

    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_2;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_3;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_4;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_5;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_6;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_7;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_8;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_9;
    /**
     * Builds one static join-point descriptor per traced call. 0, 1, 4, 5, 8 and 9 are the dialog
     * shows for the creation guide, coin box, mode change, more actions, preside management and
     * share. 2, 6 and 7 are printStackTrace calls, and 3 is the execution of onClick.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConchPGCHostRoomFragment.java", ConchPGCHostRoomFragment.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment2", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 175);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "androidx.fragment.app.DialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 227);
        ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 229);
        ajc$tjp_3 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.room.ConchPGCHostRoomFragment", "android.view.View", "view", "", "void"), 221);
        ajc$tjp_4 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.create.ChangRoomModeFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 377);
        ajc$tjp_5 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conchugc.view.dialog.BaseMoreActionFragmentDialog", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 580);
        ajc$tjp_6 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 582);
        ajc$tjp_7 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 603);
        ajc$tjp_8 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.preside.PresideManageFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 802);
        ajc$tjp_9 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.main.coin.fragment.share.ShareToThirdFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 895);
    }

    @Override
    public void onClick(View v) {
        // The click is first reported to PluginAgent. The fragment, the view and the join point
        // are then packed into a ViewClickClosure for LambdaViewClickAspectJ; onCoinViewClick
        // takes that same triple.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ViewClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same page-view event is sent again from onRoomIdChanged when the room switches.
        new XMTraceApi.EventBuilder().pageView(35671, "PGCpage").put("currPage", "PGCpage").upload();
        ConchRoomResource.getInstance().addListener(this);
    }

    @Override
    public void onCurrentLoginUserInfo(EntUserInfoModel entUserInfoModel) {
        super.onCurrentLoginUserInfo(entUserInfoModel);
        // A new login-user profile can change the role, so the mic panel is chosen again.
        updateMicOperationPanel();
    }

    @Override
    public void onCurrentUserStreamTypeChanged(int newState) {
        super.onCurrentUserStreamTypeChanged(newState);
        // A change of stream type can move the user between the preside and normal panels.
        updateMicOperationPanel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConchRoomResource.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Coin timing, online-user tracking and its listeners are all released with the view, and
        // the page exit event is sent.
        CoinTaskTimingManager.getInstance().exitRoom();
        OnlineUserDataManager.getInstance().leaveRoom(roomId);
        OnlineUserDataManager.getInstance().releaseListeners();
        new XMTraceApi.EventBuilder().pageExit2(35672).upload();
    }

    /** The minimized room has taken over the room's managers: this page lets go of its message manager. */
    void releaseMessageManager() {
        messageManager = null;
    }

    @Override
    public void onMinimizeRoomRequest() {
        // Publishing state, mic state and host flag are read before any listener is removed. onMic
        // becomes the virtual room's waitingMic.
        boolean recordStarted = streamManager != null && streamManager.isPublishStarted();
        boolean recordTiming = onMic;
        boolean isHost = streamManager != null && streamManager.isHost();
        ConchVirtualRoom virtualRoom = new ConchVirtualRoom();
        virtualRoom.chatClient = chatClient;
        // The mic limit passed to the virtual room is the room's mode value.
        virtualRoom.setMicLimit(roomDetail.mode);
        virtualRoom.setRoomId(roomId);
        virtualRoom.setHostUid(getHostUid());
        virtualRoom.waitingMic = recordTiming;
        // This page's media and play-state listeners are detached before the stream manager is
        // handed over, so only the virtual room receives its callbacks from then on.
        streamManager.removeOperationListener(mediaListener);
        streamManager.removeStreamPlayStateListener(hallPresenter);
        virtualRoom.connectionManager = connectionManager;
        virtualRoom.setStreamManager(streamManager);
        //最小化的时候音乐一起带过去
        LiveBgMusicListFragment backgroundMusicFragment = getMusicFragment();
        if (backgroundMusicFragment != null) {
            MinimizeBGMServiceImpl bgmService = new MinimizeBGMServiceImpl();
            // The player is taken only when the music fragment still holds one; with no player,
            // the virtual room gets no BGM service.
            IXmLiveBGMPlayer liveBGMPlayer = backgroundMusicFragment.bgmPlayer;
            if (liveBGMPlayer != null) {
                //解绑播放器和播放器的交互接口
                backgroundMusicFragment.bgmPlayer = null;
                liveBGMPlayer.setBGMPlayerCallback(null);

                bgmService.setLiveBGMPlayer(liveBGMPlayer);
                // The loop flag, sound list and current sound carry over, so playback continues
                // with the same list and position.
                bgmService.setSingleLoop(backgroundMusicFragment.repeat);
                bgmService.addBGMList(backgroundMusicFragment.getSoundList());
                bgmService.setCurrentPlayedBgm(backgroundMusicFragment.currentSound);
                virtualRoom.setMinimizeBGMService(bgmService);
            }
        }

        // Cover fallback example: an empty coverUrl with a non-empty uidAvater uses uidAvater. If
        // both are empty and preside info is known, the preside avatar is used; otherwise the
        // cover stays empty.
        String coverUrl = roomDetail.coverUrl;
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = roomDetail.uidAvater;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            if (presideUserInfo != null) {
                coverUrl = presideUserInfo.getAvatar();
            }
        }
        virtualRoom.setCoverUrl(coverUrl);

        // The floating player is reset before the virtual room is shown, and the callback gets
        // both this fragment and the virtual room.
        FloatingServiceManager.getInstance().resetPlayer();
        FloatingServiceManager.getInstance().show(virtualRoom, new PgcMinimizeFloatCallback(this, virtualRoom));
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        MobclickAgent.onEvent(mContext, "conch_room_live");
    }

    @Override
    public void onPresideUserInfo(EntUserInfoModel entUserInfoModel, boolean isAnchor) {
        super.onPresideUserInfo(entUserInfoModel, isAnchor);
        // The preside info is stored even when null or when it belongs to someone other than the
        // host. The refresh runs only when the preside uid equals the host uid.
        presideUserInfo = entUserInfoModel;
        if (entUserInfoModel != null && entUserInfoModel.getUid() == getHostUid()) {
            updatePresideInfo();
        }
    }

    @Override
    public void onReceiveAvatarDecorateValueMsg(CommonChatRoomAvatarDecorateUpdateValueMessage message) {
        super.onReceiveAvatarDecorateValueMsg(message);
        //给麦位更新挂件数据
        EntSeatInfo seatInfo = seatPanelView.getSeatData(message.userId);
        if (seatInfo == null) {
            return;
        }

        if (seatInfo.mSeatUser != null) {
            seatInfo.mSeatUser.mHangerType = message.hangerType;
        }
        // The preside seat has its own setter, so the current preside's seat is refreshed
        // separately from the regular seats.
        if (message.userId == seatPanelView.getCurrentPresideUid()) {
            seatPanelView.setPresideSeatData(seatInfo);
        } else {
            seatPanelView.setSeatData(seatInfo);
        }
        Logger2.logWithTag("onReceiveAvatarDecorateValueMsg:", "message:" + GsonUtils.toJson(message));
    }

    @Override
    public void onReceiveCharmValueMsg(CommonCharmValueMessage message) {
        super.onReceiveCharmValueMsg(message);
        Logger2.logWithTag("onReceiveCharmValueMsg:", "message:" + GsonUtils.toJson(message));
        // The header is rebound even when roomDetail is null.
        if (roomDetail != null) {
            roomDetail.totalCharmValue = message.totalCharmValue;
        }
        roomHeaderComponent.bindData(roomDetail);
    }

    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message) {
        super.onReceiveEnterRoomMessage(message);
        if (message == null) {
            return;
        }

        ConchRoomOnlineUser onlineUser = new ConchRoomOnlineUser();
        onlineUser.uid = message.uid();
        onlineUser.nickname = message.nickname();
    }

    @Override
    public void onReceiveRoomStatusChangeMessage(CommonChatRoomStatusChangeMessage message) {
        super.onReceiveRoomStatusChangeMessage(message);
        if (!canUpdateUi() || message == null) {
            return;
        }

        // Status 1 is handled as the room ending. When at least one online user is cached, the
        // close page opens at once; otherwise a PgcOnlineDataListener is registered before the
        // user list is requested.
        if (message.status == 1) {
            //房间结束
            //显示房间结束界面
            if (OnlineUserDataManager.getInstance().getOnlineUserList() != null && OnlineUserDataManager.getInstance().getOnlineUserList().data != null && OnlineUserDataManager.getInstance().getOnlineUserList().data.size() > 0) {
                showRoomCloseFragment();
            } else {
                //先请求在线用户数据
                OnlineUserDataManager.getInstance().addListener(new PgcOnlineDataListener(this));
                OnlineUserDataManager.getInstance().requestOnlineUsers();
            }
        }
    }

    @Override
    public void onReceiveWelComeUserMessage(CommonWelcomeUserMessage welComeUserMessage) {
        super.onReceiveWelComeUserMessage(welComeUserMessage);
        // No welcome messages are added to chat in radio mode.
        if (isRadioMode()) {
            return;
        }

        // The welcome message is wrapped as type 17, with the anchor user as sender and the
        // original message as extendInfo, then added to the chat list, which trims itself when
        // full.
        CommonChatMessage message = new CommonChatMessage();
        message.mSender = welComeUserMessage.anchorUser;
        message.extendInfo = welComeUserMessage;
        message.mType = 17;
        chatListComponent.onAddItemAndAutoRemoveAtFull(message);
    }

    @Override
    public void onReceivedOnlineUserListChangeMessage(CommonChatRoomOnlineUserListChangeMessage message) {
        super.onReceivedOnlineUserListChangeMessage(message);
        Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "message:" + GsonUtils.toJson(message));
        // The user count is applied for every message, including those with isJoin 0, which stop
        // right after it.
        if (roomDetail != null) {
            roomDetail.userCount = message.userCount;
            roomHeaderComponent.bindData(roomDetail);
        }
        if (message.isJoin == 0) {
            return;
        }
        ConchRoomOnlineUser onlineUser = new ConchRoomOnlineUser();
        onlineUser.uid = message.uid;
        onlineUser.nickname = message.nn;
        onlineUser.gender = message.gender;
        // Caching the nickname by uid lets sendUserGift find a name for users who are not on a
        // seat.
        IdStringCache.putValue(message.uid, onlineUser.nickname);
        // Example: isJoin 1 adds the user, while 2 or any other non-zero value removes it.
        // Listeners are notified once after either change.
        if (message.isJoin == 1) {
            OnlineUserDataManager.getInstance().addOnlineUser(onlineUser);
            Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "inCreateUpdateSingleUser");
        } else {
            OnlineUserDataManager.getInstance().removeOnlineUser(onlineUser);
            Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "deCreateUpdateSingleUser");
        }

        OnlineUserDataManager.getInstance().notifyOnlineServerDataChange();
    }

    @Override
    public void onReceivedRoomCategoryChangeMessage(CommonChatRoomCategoryChangeMessage changeMessage) {
        super.onReceivedRoomCategoryChangeMessage(changeMessage);
        if (changeMessage == null || !canUpdateUi() || roomDetail == null) {
            return;
        }
        // The category id is only taken when positive. Strings are taken when non-null, so an
        // empty title or notice does overwrite the old value.
        if (changeMessage.categoryId > 0) {
            roomDetail.categoryId = changeMessage.categoryId;
        }
        if (changeMessage.title != null) {
            roomDetail.title = changeMessage.title;
        }
        if (changeMessage.categoryName != null) {
            roomDetail.categoryName = changeMessage.categoryName;
        }
        if (changeMessage.categoryIconUrl != null) {
            roomDetail.categoryIconUrl = changeMessage.categoryIconUrl;
        }
        if (changeMessage.notice != null) {
            roomDetail.notice = changeMessage.notice;
        }
        roomHeaderComponent.bindData(roomDetail);

    }

    @Override
    public void onRequestRoomDetailSuccess(IRoomDetail roomDetail) {
        super.onRequestRoomDetailSuccess(roomDetail);
        // Components are picked up before the preside refresh. The host's nickname is cached for
        // the gift path once details exist.
        initComponents();
        updatePresideInfo();
        if (this.roomDetail != null) {
            IdStringCache.putValue(getHostUid(), this.roomDetail.masterNicName);
        }
    }

    @Override
    public void onSeatUserClick(long uid) {
        showUserInfoPanel(uid, false);
    }

    @Override
    public void onShareRoomRequest() {
        ShareToThirdFragment shareFragment = new ShareToThirdFragment();
        // The share dialog is given a placeholder tab provider for its tabs.
        shareFragment.setTabFragmentProvider(new PlaceholderTabProvider());
        FragmentManager fragmentManager = getChildFragmentManager();
        String tag = ShareToThirdFragment.class.getSimpleName();
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, shareFragment, fragmentManager, tag);
        try {
            shareFragment.show(fragmentManager, tag);
        } finally {
            PluginAgent.aspectOf().afterDFShow(joinPoint);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The status bar color is reapplied each time the window regains focus, since other
            // windows may have changed it.
            StatusBarManager.setStatusBarColor(getWindow(), false);
        }
    }

    @Override
    public void sendUserGift(long uid) {
        //在麦上的用户直接打开礼物面板
        if (SeatDataManager.getInstance().isUserOnSeat(uid)) {
            showGiftPanel(uid);
        } else {
            this.giftPanelView.sendGiftToUser(roomDetail.roomId, roomDetail.roomUid, uid, IdStringCache.getValue(uid));
        }
    }

    @Override
    public void showSeatOperatePanel(EntSeatInfo info, int micPos) {
        // The choice follows the local user's mic state from the bottom bar, not the target seat's
        // state.
        if (isMicOpen()) {
            seatOperationPanel.muteMic(info.mUid);
        } else {
            seatOperationPanel.openMic(info.mUid);
        }
    }

    protected void handleHostMenuAction(long userId, ActionWindowItem item) {
        // This check stands apart from the chain below, so a "下麦" item is matched here before the
        // rest is tested. The host may remove others from the mic but only gets a toast for
        // themself.
        if ("下麦".equals(item.text)) {
            //下麦
            if (userId != UserInfoMannage.getUid()) {
                seatOperationPanel.kickMic(userId);
            } else {
                CustomToast.showToast("主持不可以下麦");
            }
        }
        if ("静音".equals(item.text)) {
            //静音
            seatOperationPanel.muteMic(userId);
        } else if ("解除静音".equals(item.text)) {
            seatOperationPanel.openMic(userId);
        } else if ("送礼".equals(item.text)) {
            //送礼
            EntSeatUserInfo sendGiftModel = new EntSeatUserInfo();
            sendGiftModel.mUid = userId;
            seatOperationPanel.sendGift(sendGiftModel);
        } else if ("邀请上麦".equals(item.text)) {
            // 邀请用户上麦
            Object payload = item.payload;
            // Inviting needs a ChatUserInfo payload for the nickname; with any other payload the
            // item does nothing. The invite targets seat 0.
            if (payload instanceof ChatUserInfo) {
                ChatUserInfo chatUserInfo = (ChatUserInfo) payload;
                seatPanelComponent.inviteUserToMic(userId, chatUserInfo.getNickname(), 0);
            }
        } else if ("踢出房间".equals(item.text)) {
            //踢人
            final KickOutTimeSelectDialog kickOutTimeSelectDialog = new KickOutTimeSelectDialog(getActivity());
            // The OK callback carries the target uid and applies the chosen kick duration. Cancel
            // is handed the dialog so it can close it, and outside touches do not dismiss it.
            kickOutTimeSelectDialog.setOkCallback(new KickOutClickCallback(this, userId));
            kickOutTimeSelectDialog.setCancelBtn(new PgcDismissDialogCallback(this, kickOutTimeSelectDialog));
            kickOutTimeSelectDialog.setTitle("踢出时间确认");
            kickOutTimeSelectDialog.setOutsideTouchCancel(false);
            kickOutTimeSelectDialog.showConfirm();
        } else if ("设为主持".equals(item.text)) {
            //设为主持
            ConchLiveRequest.setPreside(roomId, userId, new SetHostResultCallback(this));
        } else if ("取消主持".equals(item.text)) {
            //取消主持
            ConchLiveRequest.cancelPreside(roomId, userId, new CancelHostResultCallback(this));
        }
    }

    static final void onCoinViewClick(ConchPGCHostRoomFragment ajc$this, View v, JoinPoint ajc$tjp_3) {
        // The base click handling always runs first, so other views keep their behaviour; the coin
        // box opens only for the two coin views.
        ajc$this.superOnClick(v);
        if (v == ajc$this.coinIconView || v == ajc$this.coinTimerView) {
            try {
                DialogFragment coinBoxFragment = Router.getMainActionRouter().getFragmentAction().newCoinBoxFragment(ajc$this.roomId);
                FragmentManager fragmentManager = ajc$this.getChildFragmentManager();
                String tag = coinBoxFragment.getClass().getSimpleName();
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, ajc$this, coinBoxFragment, fragmentManager, tag);
                try {
                    coinBoxFragment.show(fragmentManager, tag);
                } finally {
                    PluginAgent.aspectOf().afterDFShow(joinPoint);
                }
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2,
                        ajc$this,
                        e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    @Override
    public void onConchItemClick(View view, long uid, ActionWindowItem item) {
        // Follow, followed and private-message items go to the shared handler whatever the role;
        // the rest are split by role type, 1 or 3 meaning host.
        if ("关注".equals(item.text)
                || "已关注".equals(item.text)
                || "私信".equals(item.text)) {
            handleFollowOrPrivateAction(uid, item);
        } else {
            int roleType = getCurrentUserRoleType();
            if (roleType != 1 && roleType != 3) {
                // 嘉宾菜单
                handleGuestMenuAction(uid, item);
            } else {
                // 主持菜单
                handleHostMenuAction(uid, item);
            }
        }
    }

    @Override
    protected void showMoreActionDialog(EntUserInfoModel userInfoModel) {
        super.showMoreActionDialog(userInfoModel);
        //关闭弹窗提示
        GuideManager.INSTANCE.setShowUgcGuideForAudience(false);
        if (!canUpdateUi() || super.componentManager == null) {
            return;
        }

        // The dialog comes from the component manager and is cast to the PGC type; it is refreshed
        // with the listener, mic type, room, user and background on every show.
        PGCMoreActionFragmentDialog moreActionFragmentDialog = (PGCMoreActionFragmentDialog) super.componentManager.getMoreActionFragmentDialog();
        moreActionFragmentDialog.setOnMoreClickListener(moreActionListener);
        moreActionFragmentDialog.setMicType(micType);
        moreActionFragmentDialog.setRoomId(roomId);
        moreActionFragmentDialog.setUserInfoModel(userInfoModel);
        moreActionFragmentDialog.setBgDrawable(LiveDrawableUtil.getDefaultBackground());
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager == null) {
            return;
        }
        try {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // An existing fragment under the same tag is removed in its own transaction first, so
            // show does not add a second "more_action_panel".
            Fragment usernameInputFragment = childFragmentManager.findFragmentByTag("more_action_panel");
            if (usernameInputFragment != null) {
                transaction.remove(usernameInputFragment);
                transaction.commitAllowingStateLoss();
            }
            String tag = "more_action_panel";
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, moreActionFragmentDialog, childFragmentManager, tag);
            try {
                moreActionFragmentDialog.show(childFragmentManager, tag);
            } finally {
                PluginAgent.aspectOf().afterDFShow(joinPoint);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6,
                    this,
                    e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            // In debug builds the failure is rethrown as IllegalStateException; in release it is
            // only logged and execution continues.
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalStateException(e.getMessage());
            }
        }

        // The soft reference is set even after a caught show failure, so it may point at a dialog
        // that never appeared.
        moreActionDialogRef = new SoftReference<>(moreActionFragmentDialog);
    }

    @Override
    public void onCategoryResourceUpdate() {
    }

    protected void handleFollowOrPrivateAction(long uid, ActionWindowItem item) {
        // 私信
        if ("私信".equals(item.text)) {
            try {
                // Opening the chat page through the router can throw; the exception is printed and
                // no page opens.
                startFragment(Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(uid));
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        // 关注
        else if ("关注".equals(item.text)) {
            // Following happens at once. Unfollowing for an already followed user goes through a
            // confirmation dialog first.
            FollowManager.getInstance().follow(uid, new HostFollowCallback(this));
        } else if ("已关注".equals(item.text)) {
            // 取消关注确认
            FollowManager.getInstance().showUnfollowDialog(
                    uid, new HostUnfollowCallback(this));
        }
    }

    @Override
    public void onExitRoomRequest() {
    }

    protected void handleGuestMenuAction(long userId, ActionWindowItem item) {
        // Guests always leave their own mic, whatever userId the card was opened for. As in the
        // host menu, this check is separate from the chain below.
        if ("下麦".equals(item.text)) {
            //下麦
            seatOperationPanel.leaveMic();
        }
        if ("静音".equals(item.text)) {
            //静音
            seatOperationPanel.muteMic(userId);
        } else if ("送礼".equals(item.text)) {
            //送礼
            EntSeatUserInfo sendGiftModel = new EntSeatUserInfo();
            sendGiftModel.mUid = userId;
            seatOperationPanel.sendGift(sendGiftModel);
        } else if ("申请上麦".equals(item.text)) {
            //申请上麦
            EntSeatInfo info = new EntSeatInfo();
            info.mSeatNo = 0;
            seatPanelComponent.handleRoleSeatClick(info);
        }
    }

    @Override
    public void onRoomIdChanged(long roomId) {
        super.onRoomIdChanged(roomId);
        //初始化金币
        coinTimerView.setRoomId(roomId);
        coinTimerView.addCoinTaskListener();
        new XMTraceApi.EventBuilder().pageView(35671, "PGCpage").put("currPage", "PGCpage").upload();
    }

    @Override
    public void onItemClick(View itemView, RoomOnlineUserPanel.OnlineUserViewHolder holder, ConchRoomOnlineUser item, int position) {
        showUserInfoPanel(item.uid, false);
    }

    @Override
    public int getPlaySource() {
        // Fixed play source for this room page.
        return 5000;
    }

    @Override
    public int getRoomMode() {
        // Same mode value that the static block registers with ComponentManagerFactory.
        return 9;
    }

    /**
     * Arguments use the keys "roomId" and "playSource"; showRoomInfoEditPage and the close page
     * also use "roomId".
     */
    public static ConchPGCHostRoomFragment newInstance(long roomId, int source) {
        ConchPGCHostRoomFragment pgcRoomFragment = new ConchPGCHostRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putInt("playSource", source);
        pgcRoomFragment.setArguments(bundle);
        return pgcRoomFragment;
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this unchecked cast throws the original throwable unwrapped and the
        // method never returns normally; the return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    // 供静态点击处理调用父类的 onClick
    private void superOnClick(View view) {
        super.onClick(view);
    }
}
