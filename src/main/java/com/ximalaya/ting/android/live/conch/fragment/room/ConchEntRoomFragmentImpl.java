/*
 * Drives a chat-room page for room mode 4 on top of ConchEntRoomFragment. It takes the header,
 * bottom bar and seat panel from a UgcComponentManager and adds an online-user panel. Chat-room
 * messages (user join and leave, category, room status, avatar decoration, welcome) update
 * roomDetail, those panels and the shared OnlineUserDataManager. Component lookup is lazy and
 * repeatable: initComponents is re-run from the join result, mode setup, detail load and header
 * refresh, so initUi must have found the stub first. User-card actions are routed by their text to
 * follow/chat, host or normal-user handlers. Minimizing hands the chat, stream, connection and
 * music objects to a ConchVirtualRoom shown in a floating window.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.GsonUtils;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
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
import com.ximalaya.ting.android.live.biz.operation.view.EntOperationView;
import com.ximalaya.ting.android.live.common.enterroom.EnterRoomConfig;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment;
import com.ximalaya.ting.android.live.common2.minimize.IExitRoomHandler;
import com.ximalaya.ting.android.live.common2.minimize.music.MinimizeBGMServiceImpl;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.components.ConchRoomExitComponent;
import com.ximalaya.ting.android.live.conch.components.ConchSeatPanelComponent;
import com.ximalaya.ting.android.live.conch.components.ConchUserInfoComponent;
import com.ximalaya.ting.android.live.conch.components.RoomOnlineUserPanel;
import com.ximalaya.ting.android.live.conch.components.header.UGCHeaderComponent;
import com.ximalaya.ting.android.live.conch.components.tabs.PlaceholderTabProvider;
import com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog;
import com.ximalaya.ting.android.live.conch.fragment.create.ChangRoomModeFragment;
import com.ximalaya.ting.android.live.conch.fragment.create.RoomInfoUpdateFragment;
import com.ximalaya.ting.android.live.conch.fragment.exit.ConchRoomCloseFragment;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardActionListener;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardOptionFragment;
import com.ximalaya.ting.android.live.conch.manager.data.OnlineUserDataManager;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.manager.minimizeroom.ConchVirtualRoom;
import com.ximalaya.ting.android.live.conch.manager.UgcComponentManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.live.conchugc.components.EntBottomComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.UGCNormalUserOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.BaseEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment;
import com.ximalaya.ting.android.live.conchugc.manager.GuideManager;
import com.ximalaya.ting.android.live.conchugc.view.dialog.UGCMoreActionFragmentDialog;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.host2.IdStringCache;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;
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

public class ConchEntRoomFragmentImpl extends ConchEntRoomFragment implements IConchRoomView,
        UGCHeaderComponent.IConchHeaderFragment,
        ConchSeatPanelComponent.IConchSeatFragment, IConchUserCardActionListener<ActionWindowItem>,
        IConchUserCardOptionFragment, HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomOnlineUser,
        RoomOnlineUserPanel.OnlineUserViewHolder>, IConchRoomResourceListener, IExitRoomHandler {
	/**
	 * Preside user from onPresideUserInfo. It supplies the header user info, the close page avatar
	 * and the last fallback for the minimized cover; it stays null until that callback arrives.
	 */
	@Nullable
    protected EntUserInfoModel presideUserInfo;
    /**
     * Set by createPresenter to the same ConchRoomPresenter object that is stored in presenter and
     * hallPresenter.
     */
    @Nullable
    protected ConchRoomPresenter roomPresenter;
    /**
     * Null until initComponents inflates onlineListStub, which happens once; later calls see it
     * non-null and skip inflation.
     */
    @Nullable
    protected RoomOnlineUserPanel onlineUserPanel;
    @Nullable
    protected ViewStub onlineListStub;
    @Nullable
    protected View coinIcon;
    @Nullable
    protected BoxTimerView coinBoxTimer;
    /**
     * Cleared only by autoTakeSeatIfNeeded, so the enter-room config check can suppress auto-take
     * on the first entry only.
     */
    private boolean isFirstEnter = true;

    /**
     * Typed copy of the base class's componentManager. Once it is set, initComponents returns
     * early and does not fetch components again.
     */
    @Nullable
    protected UgcComponentManager componentManager;
    @Nullable
    protected EntBottomComponent bottomComponent;
    @Nullable
    protected ConchSeatPanelComponent seatPanelComponent;
    /**
     * Filled only by newInstance; it is held in a field and not put in the arguments bundle.
     */
    protected CreateRoomResult createRoomResult;
    protected boolean roomCreated;
    /**
     * Kept by createRoomExitComponent so showRoomCloseFragment can call exitRoom on the same exit
     * component the base class received.
     */
    protected ConchRoomExitComponent conchComponent;

    /**
     * Builds one static join-point description for each traced spot: the dialog shows, the
     * stack-trace prints and onClick execution. Each call site passes its description to
     * Factory.makeJP with the live target and arguments, so PluginAgent and LogAspect get the call
     * details.
     */
    private static void initJoinPointStatics() {
        Factory factory = new Factory("ConchEntRoomFragmentImpl.java", ConchEntRoomFragmentImpl.class);

        coinBoxShowPoint = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "show", "androidx.fragment.app.DialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 251);
        coinBoxErrorPoint = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 253);
        onClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl","android.view.View", "view", "", "void"), 239);
        changeModeShowPoint = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.create.ChangRoomModeFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 382);
        moreActionShowPoint = factory.makeSJP( JoinPoint.METHOD_CALL,
                factory.makeMethodSig( "1", "show", "com.ximalaya.ting.android.live.conchugc.view.dialog.BaseMoreActionFragmentDialog", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 568);
        moreActionErrorPoint = factory.makeSJP( JoinPoint.METHOD_CALL,
                factory.makeMethodSig( "1", "printStackTrace",  "java.lang.Exception", "", "", "", "void"), 570);
        talkErrorPoint = factory.makeSJP( JoinPoint.METHOD_CALL,
                factory.makeMethodSig( "1", "printStackTrace",  "java.lang.Exception", "", "", "", "void"), 610);
        shareShowPoint = factory.makeSJP( JoinPoint.METHOD_CALL,
                factory.makeMethodSig( "1", "show", "com.ximalaya.ting.android.main.coin.fragment.share.ShareToThirdFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 851);
    }

    /**
     * Reports the bottom bar's mic state, or false before the bottom component has been fetched by
     * initComponents.
     */
    @Override
    public boolean isMicOpen() {
        return bottomComponent != null && bottomComponent.isMicOpen();
    }

    /**
     * The static block registers UgcComponentManager under this same value, and isConchMode
     * compares against it.
     */
    @Override
    public int getRoomMode() {
        return 4;
    }

    @Override
    public void onCategoryResourceUpdate() {

    }

    /**
     * One presenter object is stored in three fields, so the base classes and this class all call
     * the same instance.
     */
    @Override
    protected IBaseRoom.IPresenter createPresenter() {
        presenter = hallPresenter = roomPresenter = new ConchRoomPresenter(this, connectionManager);
        return presenter;
    }

    /**
     * Posts the guide overlay after a 15000 delay. The runnable receives this fragment.
     */
    @Override
    protected void initRoomData() {
        ThreadUtil.postMainDelayed(new GuideOverlayRunnable(this), 15000L);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_hall_room;
    }

    /**
     * Must run before initComponents, because inflation relies on onlineListStub being found here.
     * Both coin views send clicks to this fragment's onClick.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        onlineListStub = (ViewStub) findViewById(R.id.live_conch_online_list);
        coinIcon = findViewById(R.id.live_conch_ent_header_coin_iv);
        coinIcon.setOnClickListener(this);
        coinBoxTimer = (BoxTimerView) findViewById(R.id.live_conch_ent_header_coin_timer_tv);
        coinBoxTimer.setOnClickListener(this);
        // Uses the roomId known at this point; onRoomIdChanged updates the timer again if the id
        // changes later.
        coinBoxTimer.setRoomId(roomId);
    }

    /**
     * Calls initComponents before onlineUserPanel is used, because the panel may not be inflated
     * yet. Auto-taking the seat needs a successful join and shouldAutoTakeSeat returning true.
     */
    @Override
    public void onChatRoomJoinResult(boolean success) {
        super.onChatRoomJoinResult(success);
        SeatDataManager.getInstance().setHostUid(getHostUid());
        initComponents();
        onlineUserPanel.setCurrentRoomId(roomId);
        OnlineUserDataManager.getInstance().enterRoom(roomId);

        if (success && shouldAutoTakeSeat()) {
            autoTakeSeatIfNeeded();
        }
    }

    /**
     * Hook for subclasses to turn off auto-taking the preside seat after joining; this class
     * allows it.
     */
    protected boolean shouldAutoTakeSeat() {
        return true;
    }

    /**
     * If the current user is the room host, the preside wait panel is created with
     * UnPresideClickListener; every other user gets the normal-user mic panel. Components are then
     * fetched.
     */
    @Override
    protected void initModeComponents() {
        super.initModeComponents();

        if (roomDetail.getHostUid() == UserInfoMannage.getUid()) {
            presideWaitPanel = new EntPresideWaitOperationPanelComponent(this, rootView, new UnPresideClickListener(this));
        } else {
            normalMicPanel = new UGCNormalUserOperationPanelComponent(this, rootView);
        }
        initComponents();
    }

    @Override
    protected BaseEntRoomExitComponent createRoomExitComponent() {
        conchComponent = new ConchRoomExitComponent(this);
        return conchComponent;
    }

    /**
     * After the base handling, a mic click is passed to the seat panel as a seat numbered 0, the
     * same seat the apply-for-mic action uses.
     */
    @Override
    protected void handleMicNormalClick() {
        super.handleMicNormalClick();
        EntSeatInfo seatInfo = new EntSeatInfo();
        seatInfo.mSeatNo = 0;
        seatPanelComponent.handleOnMicClick(seatInfo);
    }

    /**
     * The header is refreshed only when the preside user is also the room host; any other preside
     * user is cached without a header change.
     */
    @Override
    public void onPresideUserInfo(EntUserInfoModel user, boolean isCache) {
        super.onPresideUserInfo(user, isCache);
        presideUserInfo = user;
        if(presideUserInfo != null && presideUserInfo.getUid() == getHostUid()){
            refreshHeader();
        }
    }

    @Override
    public void onCurrentLoginUserInfo(EntUserInfoModel user) {
        super.onCurrentLoginUserInfo(user);
    }

    @Override
    public void onExitRoomRequest() {
    }

    @Override
    protected void initOperationView() {
        super.initOperationView();
        EntOperationView view = operationView;
    }

    /**
     * Can be called many times. The first block inflates the online list once. It gives the
     * inflated view the stub's id so the chat list container can be placed below it, and posts
     * ListDialogHeightRunnable to the panel so it runs later on the UI thread.
     */
    protected void initComponents() {
        if(onlineUserPanel == null){
            onlineUserPanel = (RoomOnlineUserPanel) onlineListStub.inflate();
            onlineUserPanel.setId(R.id.live_conch_online_list);
            onlineUserPanel.setUserIOnRecyclerItemClickListener(this);
            onlineUserPanel.setOnClickListener(this);
            ((RelativeLayout.LayoutParams) findViewById(R.id.live_chat_list_container).getLayoutParams())
                    .addRule(RelativeLayout.BELOW, R.id.live_conch_online_list);
            onlineUserPanel.post(new ListDialogHeightRunnable(this));
        }

        // After a successful lookup this returns, so the user info component and component casts
        // happen once. If the base manager is still null, componentManager stays null and the next
        // call tries again.
        if (componentManager != null) {
            return;
        }

        userInfoPanelView = new ConchUserInfoComponent(this, true);
        // The casts assume the base manager and its components are the UGC types, which the mode
        // registration in the static block is tied to.
        componentManager = (UgcComponentManager) super.componentManager;
        if(componentManager != null){
            // Each component is filled only if still null, so a component the base class already
            // set is kept.
            if(headerComponent == null){
                headerComponent = (UGCHeaderComponent) componentManager.getHeaderComponent();
            }
            if(bottomComponent == null){
                bottomComponent = (EntBottomComponent) componentManager.getBottomComponent();
            }
            if(seatPanelComponent == null){
                seatPanelComponent = (ConchSeatPanelComponent) componentManager.getPanelComponent();
            }
        }
    }

    protected boolean isConchMode() {
        return getRoomMode() == 4;
    }


    // 点击事件经埋点切面包装后再执行 handleViewClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ viewClickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, point};
            viewClickAspect.onClick(new EntRoomClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }


    /**
     * Passes the room id, cover URL and notice of the current roomDetail to the edit page as
     * arguments; roomDetail must be non-null here.
     */
    @Override
    protected void showRoomInfoEditPage() {
        super.showRoomInfoEditPage();
        ConchRoomDetail room = this.roomDetail;
        Fragment fragment = new RoomInfoUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", room.roomId);
        bundle.putString("coverUrl", room.coverUrl);
        bundle.putString("notice", room.notice);
        fragment.setArguments(bundle);
        startFragment(fragment);
    }

    /**
     * An open mode-change dialog with the same tag is dismissed first, so only one is shown. The
     * show is reported to PluginAgent in a finally block, so tracing runs even if show throws.
     */
    @Override
    protected void showRoomInfoUpdatePage() {
        super.showRoomInfoUpdatePage();

        BaseDialogFragment fragment = (ChangRoomModeFragment) getChildFragmentManager().findFragmentByTag("ChangRoomModeFragment");
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        BaseLoadDialogFragment changeModeFragment = ChangRoomModeFragment.newInstance(roomId, roomDetail.categoryId, roomDetail.title);
        FragmentManager fragmentManager = getChildFragmentManager();
        JoinPoint point = Factory.makeJP(changeModeShowPoint, this, changeModeFragment, fragmentManager, "ChangRoomModeFragment");
        try {
            changeModeFragment.show(fragmentManager, "ChangRoomModeFragment");
        } finally {
            PluginAgent.aspectOf().afterDFShow(point);
        }
    }

    /**
     * After the base class stores the detail, components are fetched, the header is refreshed, and
     * the host's nickname is cached in IdStringCache for later name lookups by uid.
     */
    @Override
    public void onRequestRoomDetailSuccess(IRoomDetail roomDetail) {
        super.onRequestRoomDetailSuccess(roomDetail);
        initComponents();
        refreshHeader();
        if (this.roomDetail != null)
            IdStringCache.putValue(getHostUid(), this.roomDetail.masterNicName);
    }

    /**
     * Does nothing until preside user info has arrived. initComponents runs first so
     * headerComponent is fetched before it is checked.
     */
    protected void refreshHeader(){
        if(presideUserInfo == null){
            return;
        }
        initComponents();
        if((headerComponent) != null){
            ((UGCHeaderComponent) headerComponent).setUserInfo(presideUserInfo);
        }
    }

    /**
     * The exit component leaves the room before the close page opens. The page receives the room
     * id, host id, the preside avatar (only when known) and the current online-user list from
     * OnlineUserDataManager.
     */
    protected void showRoomCloseFragment() {
        if (conchComponent != null) {
            conchComponent.exitRoom();
        }
        ConchRoomCloseFragment fragment = new ConchRoomCloseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("hostId", hostUid);
        if (presideUserInfo != null) {
            bundle.putString("avatar", presideUserInfo.getAvatar());
        }
        fragment.setArguments(bundle);
        fragment.setOnlineUserList(OnlineUserDataManager.getInstance().getOnlineUserList());
        FragmentNavigator.startFragmentNoAnim(fragment);
    }


    @Override
    public void bottomClickMicNormal(EntSeatInfo seatInfo) {
        seatPanelComponent.handleOnMicClick(seatInfo);
    }

    @Override
    public int getPlaySource() {
        return 5000;
    }

    @Override
    public void onSeatUserClick(long uid) {
        showUserInfoPanel(uid, false);
    }


    /**
     * Follow, followed and private-message items are handled the same way for every user. All
     * other items go to the host handler when the current user is the room host, and to the
     * normal-user handler otherwise.
     */
    @Override
    public void onConchItemClick(View view, long uid, ActionWindowItem item) {
        if ("关注".equals(item.text)
                || "已关注".equals(item.text)
                || "私信".equals(item.text)) {
            handleFollowOrChat(uid, item);
        } else {
            if (getHostUid() == UserInfoMannage.getUid()) {
                handleHostUserAction(uid, item);
            } else {
                handleUserAction(uid, item);
            }
        }
    }

    /**
     * For role type 1, opening the panel turns off the host guide. The dialog is configured with
     * the listener, mic type, room id, user and background before it is shown.
     */
    @Override
    protected void showMoreActionDialog(EntUserInfoModel userInfoModel) {
        if (getCurrentUserRoleType() == 1) {
            GuideManager.INSTANCE.setShowUgcGuideForHost(false);
        }

        if(!canUpdateUi() || super.componentManager == null){
            return;
        }

        UGCMoreActionFragmentDialog moreActionDialog = (UGCMoreActionFragmentDialog) super.componentManager.getMoreActionFragmentDialog();
        moreActionDialog.setOnMoreClickListener(moreActionListener);
        moreActionDialog.setMicType(micType);
        moreActionDialog.setRoomId(roomId);
        moreActionDialog.setUserInfoModel(userInfoModel);
        moreActionDialog.setBgDrawable(LiveDrawableUtil.getDefaultBackground());
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // An earlier dialog tagged "more_action_panel" is removed in its own transaction before
        // the new show, so two panels never share the tag. The transaction is committed only when
        // there was something to remove.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag("more_action_panel");
            if (prev != null) {
                ft.remove(prev);
                ft.commitAllowingStateLoss();
            }
            JoinPoint point = Factory.makeJP(moreActionShowPoint, this, moreActionDialog, fragmentManager, "more_action_panel");
            try {
                moreActionDialog.show(fragmentManager, "more_action_panel");
            } finally {
                PluginAgent.aspectOf().afterDFShow(point);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(moreActionErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalStateException(e.getMessage());
            }
        }
        // The dialog is kept through a soft reference, which is stored even when the show failed
        // in a non-debug build.
        moreActionDialogRef = new SoftReference<>(moreActionDialog);
    }

    /**
     * Each item has a single text, so at most one action runs. Leaving the mic acts on the current
     * user through leaveMic, while mute and gift act on the given uid.
     */
    protected void handleUserAction(long uid, ActionWindowItem item) {
        if ("下麦".equals(item.text)) {
            seatOperationPanel.leaveMic();
        }

        if ("静音".equals(item.text)) {
            seatOperationPanel.muteMic(uid);
        } else if ("送礼".equals(item.text)) {
            EntSeatUserInfo userInfo = new EntSeatUserInfo();
            userInfo.mUid = uid;
            seatOperationPanel.sendGift(userInfo);
        } else if ("申请上麦".equals(item.text)) {
            EntSeatInfo seatInfo = new EntSeatInfo();
            seatInfo.mSeatNo = 0;
            seatPanelComponent.handleOnMicClick(seatInfo);
        }
    }

    /**
     * The user count in the header is updated for every message, even when isJoin is 0, which
     * makes no list change. isJoin 1 adds the user to the panel and the shared data; any other
     * non-zero value removes them. Either way the shared data's listeners are notified.
     */
    @Override
    public void onReceivedOnlineUserListChangeMessage(CommonChatRoomOnlineUserListChangeMessage message) {
        super.onReceivedOnlineUserListChangeMessage(message);
        Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "message:" + message);

        if (roomDetail != null) {
            roomDetail.userCount = message.userCount;
            headerComponent.bindData(roomDetail);
        }
        if (message.isJoin == 0) {
            return;
        }
        ConchRoomOnlineUser userInfo = new ConchRoomOnlineUser();
        userInfo.uid = message.uid;
        userInfo.nickname = message.nn;
        userInfo.gender = message.gender;
        // Caching the nickname by uid lets sendUserGift look up the name of a user who is not on a
        // seat.
        IdStringCache.putValue(message.uid, message.nn);
        if (message.isJoin == 1) {
            onlineUserPanel.toggleOnlineUser(userInfo);
            OnlineUserDataManager.getInstance().addOnlineUser(userInfo);
            Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "inCreateUpdateSingleUser");
        } else {
            onlineUserPanel.removeOnlineUser(userInfo);
            OnlineUserDataManager.getInstance().removeOnlineUser(userInfo);
            Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "deCreateUpdateSingleUser");
        }
        OnlineUserDataManager.getInstance().notifyOnlineServerDataChange();
    }


    /**
     * Copies only the fields the message carries. A categoryId of 0 or less and null strings leave
     * the old values, while an empty string still replaces them. For example, categoryId 0 with
     * title "a" changes only the title before the header is rebound.
     */
    @Override
    public void onReceivedRoomCategoryChangeMessage(CommonChatRoomCategoryChangeMessage message) {
        super.onReceivedRoomCategoryChangeMessage(message);
        if (message == null) {
            return;
        }

        if (!canUpdateUi() || roomDetail == null) {
            return;
        }

        if (message.categoryId > 0) {
            roomDetail.categoryId = message.categoryId;
        }

        if (message.title != null) {
            roomDetail.title = message.title;
        }

        if (message.categoryName != null) {
            roomDetail.categoryName = message.categoryName;
        }

        if (message.categoryIconUrl != null) {
            roomDetail.categoryIconUrl = message.categoryIconUrl;
        }

        if (message.notice != null) {
            roomDetail.notice = message.notice;
        }
        headerComponent.bindData(roomDetail);
    }

    /**
     * 接收进房消息，加入在线用户列表
     *
     * @param message
     */
    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message) {
        super.onReceiveEnterRoomMessage(message);
        if(message == null){
            return;
        }
        ConchRoomOnlineUser userInfo = new ConchRoomOnlineUser();
        userInfo.uid = message.uid();
        userInfo.nickname = message.nickname();
        onlineUserPanel.toggleOnlineUser(userInfo);
    }

    /**
     * Rebinds the coin timer to the new room and re-adds its coin task listener, then uploads the
     * same page-view event as onCreate.
     */
    @Override
    public void onRoomIdChanged(long roomId) {
        super.onRoomIdChanged(roomId);
        coinBoxTimer.setRoomId(roomId);
        coinBoxTimer.addCoinTaskListener();
        new XMTraceApi.EventBuilder()
                .pageView(35673, "UGCpage")
                .put("currPage", "UGCpage")
                .upload();
    }

    /**
     * Creates a room page from a creation result. The result is set directly on the fragment,
     * while the play source goes in the arguments.
     */
    public static ConchEntRoomFragmentImpl newInstance(CreateRoomResult result, int playSource) {
        ConchEntRoomFragmentImpl fragment = new ConchEntRoomFragmentImpl();
        Bundle bundle = new Bundle();
        bundle.putInt("playSource", playSource);
        fragment.createRoomResult = result;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates a room page for an existing room; the room id and play source travel in the
     * arguments bundle.
     */
    public static ConchEntRoomFragmentImpl newInstanceByRoomId(long roomId, int playSource) {
        ConchEntRoomFragmentImpl fragment = new ConchEntRoomFragmentImpl();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putInt("playSource", playSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        MobclickAgent.onEvent(mContext, "conch_room_live");

    }

    /**
     * The listener added here is removed in onDestroy, so this fragment receives ConchRoomResource
     * updates while it exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConchRoomResource.getInstance().addListener(this);
        new XMTraceApi.EventBuilder()
                .pageView(35673, "UGCpage")
                .put("currPage", "UGCpage")
                .upload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConchRoomResource.getInstance().removeListener(this);
    }

    /**
     * Leaves the shared online-user data for this room and drops its listeners, including any
     * EntOnlineDataListener added on room close. It then ends coin timing and uploads the
     * page-exit event.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CoinTaskTimingManager.getInstance().exitRoom();
        OnlineUserDataManager.getInstance().leaveRoom(roomId);
        OnlineUserDataManager.getInstance().releaseListeners();
        new XMTraceApi.EventBuilder()
                .pageExit2(35674)
                .upload();
    }

    /**
     * Builds the floating room from this page's live objects: chat client, room id, mic limit from
     * roomDetail.mode, host uid, stream manager and connection manager. This page's media listener
     * and hallPresenter are detached from the stream manager first, so they stop receiving stream
     * events. roomDetail must be non-null.
     */
    @Override
    public void onMinimizeRoomRequest() {
        ConchVirtualRoom virtualRoom = new ConchVirtualRoom();
        virtualRoom.chatClient = chatClient;
        virtualRoom.setRoomId(roomId);
        virtualRoom.setMicLimit(roomDetail.mode);
        virtualRoom.setHostUid(getHostUid());
        virtualRoom.setStreamManager(streamManager);
        streamManager.removeOperationListener(mediaListener);
        streamManager.removeStreamPlayStateListener(hallPresenter);
        virtualRoom.connectionManager = connectionManager;
        LiveBgMusicListFragment fragment = getMusicFragment();
        if (fragment != null) {
            MinimizeBGMServiceImpl bgmService = new MinimizeBGMServiceImpl();
            IXmLiveBGMPlayer bgmPlayer = fragment.bgmPlayer;
            // 将背景音乐播放器移交给最小化后的房间
            if (bgmPlayer != null) {
                // Nulling the fragment's field and clearing the callback first means the music
                // list fragment no longer drives the player once the service owns it. The loop
                // flag, sound list and current sound are copied so playback state carries over.
                fragment.bgmPlayer = null;
                bgmPlayer.setBGMPlayerCallback(null);
                bgmService.setLiveBGMPlayer(bgmPlayer);
                bgmService.setSingleLoop(fragment.repeat);
                bgmService.addBGMList(fragment.getSoundList());
                bgmService.setCurrentPlayedBgm(fragment.currentSound);
                virtualRoom.setMinimizeBGMService(bgmService);
            }
        }
        // The cover falls back from the room cover, to the host avatar in roomDetail, to the
        // preside avatar. For example, with empty cover and host avatar and a preside avatar
        // "a.png", the cover is "a.png"; without preside info it stays empty.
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
        // The floating player is reset before the virtual room is shown. The callback receives
        // both this page and the virtual room.
        FloatingServiceManager.getInstance().resetPlayer();
        FloatingServiceManager.getInstance().show(virtualRoom, new EntMinimizeFloatCallback(this, virtualRoom));
    }

    /** The minimized room has taken over the room's managers: this page lets go of its message manager. */
    void releaseMessageManager() {
        messageManager = null;
    }

    /**
     * On each focus gain, the status bar colour is set again with the false flag.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            StatusBarManager.setStatusBarColor(getWindow(), false);
        }
    }

    /**
     * Users on a seat get the gift panel. Anyone else is sent a gift directly, using roomDetail's
     * room id and room uid and the nickname cached in IdStringCache.
     */
    @Override
    public void sendUserGift(long uid) {
        if (SeatDataManager.getInstance().isUserOnSeat(uid)) {
            showGiftPanel(uid);
        } else {
            giftPanelView.sendGiftToUser(roomDetail.roomId, roomDetail.roomUid, uid, IdStringCache.getValue(uid));
        }
    }

    /**
     * 根据麦克风状态切换静音
     *
     * @param data
     * @param position
     */
    @Override
    public void showSeatOperatePanel(EntSeatInfo data, int position) {
        // The choice comes from isMicOpen, which reads the bottom bar's mic state, not the tapped
        // seat's; the action is then applied to the seat user's uid.
        if (isMicOpen()) {
            seatOperationPanel.muteMic(data.mUid);
        } else {
            seatOperationPanel.openMic(data.mUid);
        }
    }

    /**
     * Only status 1 is handled. If the shared online list already has users, the close page opens
     * at once. Otherwise an EntOnlineDataListener is registered before the list is requested, so
     * the response reaches it.
     */
    @Override
    public void onReceiveRoomStatusChangeMessage(CommonChatRoomStatusChangeMessage message) {
        super.onReceiveRoomStatusChangeMessage(message);

        if (!canUpdateUi()) {
            return;
        }

        if (message == null) {
            return;
        }

        if (message.status == 1) {
            if (OnlineUserDataManager.getInstance().getOnlineUserList() != null && OnlineUserDataManager.getInstance().getOnlineUserList().data != null && OnlineUserDataManager.getInstance().getOnlineUserList().data.size() > 0) {
                showRoomCloseFragment();
            } else {
                OnlineUserDataManager.getInstance().addListener(new EntOnlineDataListener(this));
                OnlineUserDataManager.getInstance().requestOnlineUsers();
            }
        }
    }

    /**
     * Users not found on a seat are ignored. The hanger type is changed on the seat's user object,
     * which is then pushed back through the preside setter or the normal seat setter, depending on
     * whether the user is the current preside.
     */
    @Override
    public void onReceiveAvatarDecorateValueMsg(CommonChatRoomAvatarDecorateUpdateValueMessage message) {
        super.onReceiveAvatarDecorateValueMsg(message);
        EntSeatInfo seatInfo = seatPanelComponent.getSeatData(message.userId);
        if (seatInfo == null) {
            return;
        }
        EntSeatUserInfo seatUserInfo = seatInfo.mSeatUser;
        if (seatUserInfo != null) {
            seatUserInfo.mHangerType = message.hangerType;
        }

        if (message.userId == seatPanelComponent.getCurrentPresideUid()) {
            seatPanelComponent.setPresideSeatData(seatInfo);
        } else {
            seatPanelComponent.setSeatData(seatInfo);
        }
        Logger2.logWithTag("onReceiveAvatarDecorateValueMsg:", "message:" + GsonUtils.toJson(message));
    }

    /**
     * Skipped in radio mode. Otherwise the welcome is wrapped as a chat message of type 17, with
     * the anchor user as sender and the original message as extendInfo, and added to the chat
     * list.
     */
    @Override
    public void onReceiveWelComeUserMessage(CommonWelcomeUserMessage message) {
        super.onReceiveWelComeUserMessage(message);
        if (isRadioMode()) {
            return;
        }
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mSender = message.anchorUser;
        chatMessage.extendInfo = message;
        chatMessage.mType = 17;
        chatListComponent.onAddItemAndAutoRemoveAtFull(chatMessage);
    }

    /**
     * The share dialog gets a placeholder tab provider and uses its class simple name as tag;
     * tracing runs in finally as with the other dialog shows.
     */
    @Override
    public void onShareRoomRequest() {
        ShareToThirdFragment fragment = new ShareToThirdFragment();
        fragment.setTabFragmentProvider(new PlaceholderTabProvider());
        FragmentManager fragmentManager = getChildFragmentManager();
        JoinPoint point = Factory.makeJP(shareShowPoint, this, fragment, fragmentManager, ShareToThirdFragment.class.getSimpleName());
        try {
            fragment.show(fragmentManager, ShareToThirdFragment.class.getSimpleName());
        } finally {
            PluginAgent.aspectOf().afterDFShow(point);
        }

    }

    @Override
    public void onItemClick(View v, RoomOnlineUserPanel.OnlineUserViewHolder holder, @NonNull ConchRoomOnlineUser data,
                            int position) {
        showUserInfoPanel(data.uid, false);
    }


    /**
     * Runs only when the seat panel and room detail exist and the current user is the room host.
     * When EnterRoomConfig is enabled on the first entry and its getDuration value matches the
     * room id, the config is switched off once and auto-take is skipped.
     */
    protected void autoTakeSeatIfNeeded() {
        if(seatPanelComponent == null || this.roomDetail == null){
            return;
        }

        if(this.roomDetail.getHostUid() != UserInfoMannage.getUid()){
            return;
        }

        if(EnterRoomConfig.isEnabled() && isFirstEnter && EnterRoomConfig.getDuration() == this.roomDetail.getRoomId()){
            EnterRoomConfig.setEnabled(false);
            isFirstEnter = false;
            return;
        }
        seatPanelComponent.autoStartPresideMic();
    }

    /**
     * The host can kick, mute, unmute, gift, invite to seat 0 or kick out of the room. Trying to
     * leave the mic on the host's own uid only shows a toast saying the host cannot leave the mic.
     */
    protected void handleHostUserAction(long uid, ActionWindowItem item) {
        if ("下麦".equals(item.text)) {//下麦
            if (uid != UserInfoMannage.getUid()) {
                seatOperationPanel.kickMic(uid);
            } else {
                CustomToast.showToast("主持不可以下麦");
            }
        } else if ("静音".equals(item.text)) {
            seatOperationPanel.muteMic(uid);
        } else if ("解除静音".equals(item.text)) {
            seatOperationPanel.openMic(uid);
        } else if ("送礼".equals(item.text)) {
            EntSeatUserInfo userInfo = new EntSeatUserInfo();
            userInfo.mUid = uid;
            seatOperationPanel.sendGift(userInfo);
        } else if ("邀请上麦".equals(item.text)) {
            // The invite needs a ChatUserInfo payload for the nickname; any other payload makes
            // the item do nothing.
            if (item.payload instanceof ChatUserInfo) {
                ChatUserInfo info = (ChatUserInfo) item.payload;
                seatPanelComponent.inviteToSeat(uid, info.getNickname(), 0);
            }
        } else if ("踢出房间".equals(item.text)) {
            // The time chosen in the dialog is handled by KickOutTimeSelectCallback with the
            // target uid. Cancel only dismisses, and outside touches do not close the dialog.
            KickOutTimeSelectDialog dialog = new KickOutTimeSelectDialog(getActivity());
            dialog.setOkCallback(new KickOutTimeSelectCallback(this, uid));
            dialog.setCancelBtn(new DialogBuilder.DialogCallback() {
                @Override
                public void onExecute() {
                    dialog.dismiss();
                }
            });
            dialog.setTitle("踢出时间确认");
            dialog.setOutsideTouchCancel(false);
            dialog.showConfirm();
        }
    }

    /**
     * 关注 或者 私信
     *
     * @param uid
     * @param item
     */
    protected void handleFollowOrChat(long uid, ActionWindowItem item) {
        if ("私信".equals(item.text)) {//私信
            Fragment fragment_talk = null;
            try {
                fragment_talk = Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(uid);
                startFragment(fragment_talk);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(talkErrorPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        } else if ("关注".equals(item.text)) {//关注
            FollowManager.getInstance().follow(uid, new FollowToastCallback(this));
        } else if ("已关注".equals(item.text)) {//已经关注--->取消关注
            FollowManager.getInstance().showUnfollowDialog(uid, new UnfollowToastCallback(this));
        }
    }

    /**
     * Join-point descriptions filled by initJoinPointStatics in the static block, before any
     * instance method can use them.
     */
    private static JoinPoint.StaticPart coinBoxShowPoint;
    private static JoinPoint.StaticPart coinBoxErrorPoint;
    private static JoinPoint.StaticPart onClickPoint;
    private static JoinPoint.StaticPart changeModeShowPoint;
    private static JoinPoint.StaticPart moreActionShowPoint;
    private static JoinPoint.StaticPart moreActionErrorPoint;
    private static JoinPoint.StaticPart talkErrorPoint;
    private static JoinPoint.StaticPart shareShowPoint;
    static {
        	initJoinPointStatics();
        // Registers UgcComponentManager under the value 4 that getRoomMode returns.
        ComponentManagerFactory.register(4, UgcComponentManager.class);
    }
	/**
	 * Entry point that the click closure runs. The base click handling always runs first. A tap on
	 * the online panel turns off the host guide for role type 1 and opens the online list. A tap
	 * on either coin view opens the coin box dialog, tagged with its class simple name; failures
	 * are printed and logged, not thrown.
	 */
	static final void handleViewClick(ConchEntRoomFragmentImpl conchEntRoomFragmentImpl, View view, JoinPoint inner) {
        conchEntRoomFragmentImpl.superOnClick(view);
        if (view == conchEntRoomFragmentImpl.onlineUserPanel) {
            if (conchEntRoomFragmentImpl.getCurrentUserRoleType() == 1) {
                GuideManager.INSTANCE.setShowUgcGuideForHost(false);
            }
            conchEntRoomFragmentImpl.seatPanelComponent.showOnlineUserList();
        } else if (view == conchEntRoomFragmentImpl.coinIcon || view == conchEntRoomFragmentImpl.coinBoxTimer) {
            try {
                DialogFragment fragment = Router.getMainActionRouter().getFragmentAction().newCoinBoxFragment(conchEntRoomFragmentImpl.roomId);
                FragmentManager fragmentManager = conchEntRoomFragmentImpl.getChildFragmentManager();
                JoinPoint point = Factory.makeJP(coinBoxShowPoint, conchEntRoomFragmentImpl, fragment, fragmentManager, fragment.getClass().getSimpleName());
                try {
                    fragment.show(fragmentManager, fragment.getClass().getSimpleName());
                } finally {
                    PluginAgent.aspectOf().afterDFShow(point);
                }
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(coinBoxErrorPoint, conchEntRoomFragmentImpl, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }
    }

    /**
     * Lets the static handleViewClick call the base class's onClick on a given instance.
     */
    private void superOnClick(View view) {
        super.onClick(view);
    }

	/**
	 * Throws any Throwable, checked or not, without wrapping it, because the cast to the type
	 * parameter is not checked at run time. The RuntimeException return type lets callers write
	 * throw rethrowUnchecked(t) so the compiler sees the method end.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T { throw (T)t; }

}
