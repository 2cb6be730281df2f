/*
 * Runs a live game room page on top of the shared entertainment room base: it builds the room's
 * components, hosts a GameFragment child, and reacts to chat room messages that change seats,
 * online users, room status and room details. Data arrives through presenter and message
 * callbacks; onChatRoomJoinResult, onRequestRoomDetailSuccess and initModeComponents each call
 * initComponents, which caches the header, bottom and seat panel components from the component
 * manager, so later handlers can reach them. Seat and host decisions compare uids with
 * UserInfoMannage.getUid(). Online users are kept in OnlineUserDataManager, which the page enters
 * on chat join and leaves in onDestroyView. Minimizing hands the chat client, stream, connection
 * and background music objects to a ConchVirtualRoom shown in a floating window.
 */
package com.ximalaya.ting.android.live.conch.fragment.room.game;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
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
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.biz.mode.factory.ComponentManagerFactory;
import com.ximalaya.ting.android.live.common.enterroom.EnterRoomConfig;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment;
import com.ximalaya.ting.android.live.common2.minimize.IExitRoomHandler;
import com.ximalaya.ting.android.live.common2.minimize.music.MinimizeBGMServiceImpl;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.components.ConchRoomExitComponent;
import com.ximalaya.ting.android.live.conch.components.ConchSeatPanelComponent;
import com.ximalaya.ting.android.live.conch.components.ConchUserInfoComponent;
import com.ximalaya.ting.android.live.conch.components.RoomOnlineUserPanel;
import com.ximalaya.ting.android.live.conch.components.header.GameRoomHeaderComponent;
import com.ximalaya.ting.android.live.conch.components.header.UGCHeaderComponent;
import com.ximalaya.ting.android.live.conch.components.tabs.PlaceholderTabProvider;
import com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog;
import com.ximalaya.ting.android.live.conch.fragment.create.ChangRoomModeFragment;
import com.ximalaya.ting.android.live.conch.fragment.create.RoomInfoUpdateFragment;
import com.ximalaya.ting.android.live.conch.fragment.exit.ConchRoomCloseFragment;
import com.ximalaya.ting.android.live.conch.fragment.game.GameFragment;
import com.ximalaya.ting.android.live.conch.fragment.room.ConchRoomPresenter;
import com.ximalaya.ting.android.live.conch.fragment.room.IConchRoomView;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardActionListener;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardOptionFragment;
import com.ximalaya.ting.android.live.conch.manager.data.OnlineUserDataManager;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.manager.minimizeroom.ConchVirtualRoom;
import com.ximalaya.ting.android.live.conch.manager.GameComponentManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conchugc.components.EntBottomComponent;
import com.ximalaya.ting.android.live.conchugc.components.EntPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.UGCNormalUserOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.components.impl.BaseEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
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
import com.ximalaya.ting.android.main.coin.fragment.share.ShareToThirdFragment;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskTimingManager;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.lang.ref.SoftReference;

public class ConchGameRoomFragment extends ConchEntRoomFragment
        implements IConchRoomView,
        UGCHeaderComponent.IConchHeaderFragment,
        ConchSeatPanelComponent.IConchSeatFragment,
        IConchUserCardActionListener<ActionWindowItem>,
        IConchUserCardOptionFragment,
        HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomOnlineUser, RoomOnlineUserPanel.OnlineUserViewHolder>,
        IConchRoomResourceListener,
        IExitRoomHandler {

    static {
        // Runs once when the class is loaded, so the game component manager is registered under
        // key 6 before any instance exists; 6 is also the value getRoomMode returns.
        ComponentManagerFactory.register(6, GameComponentManager.class);
    }

    /**
     * The same object as presenter and hallPresenter (set in createPresenter), kept with its
     * concrete type.
     */
    protected ConchRoomPresenter presenter2;
    /**
     * Shadows the parent's componentManager; initComponents fills it with the parent's value cast
     * to GameComponentManager, and a non-null value makes later initComponents calls return at
     * once.
     */
    protected GameComponentManager componentManager;
    protected EntBottomComponent bottomComponent;
    protected ConchSeatPanelComponent seatPanelComponent;
    /**
     * Latest preside user from onPresideUserInfo; may be null. Read for the header, the close page
     * avatar and the minimized room cover.
     */
    protected EntUserInfoModel presideUserInfo;
    protected boolean pendingSeatUpdate;
    /**
     * Starts true and is cleared the first time updateSeatPanel takes the EnterRoomConfig branch,
     * so that branch can win at most once per fragment.
     */
    private boolean autoSeatEnabled = true;
    /**
     * Read from the "gameId" argument in onCreate and overwritten from ConchRoomDetail.gameId in
     * onRequestRoomDetailSuccess; onSendMessageSuccess compares it with 1003.
     */
    protected int gameId;

    /**
     * Exit component created in createRoomExitComponent; showRoomCloseFragment calls exitRoom on
     * it before opening the close page.
     */
    protected ConchRoomExitComponent gameHeaderComponent;

    /**
     * Puts no "gameId" argument, so gameId stays at whatever SafeArgs.getIntArg returns for a
     * missing key until room details arrive.
     */
    public static ConchGameRoomFragment newInstance(long roomId, int playSource) {
        ConchGameRoomFragment fragment = new ConchGameRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putInt("playSource", playSource);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory but also stores "gameId", which onCreate reads into the
     * gameId field.
     */
    public static ConchGameRoomFragment newInstance(long roomId, int gameId, int playSource) {
        ConchGameRoomFragment fragment = new ConchGameRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putInt("gameId", gameId);
        bundle.putInt("playSource", playSource);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onExitRoomRequest() {

    }

    @Override
    public void onReceiveAvatarDecorateValueMsg(CommonChatRoomAvatarDecorateUpdateValueMessage message) {
        super.onReceiveAvatarDecorateValueMsg(message);
        // getSeatData returns null when message.userId is not on any seat; no seat is updated then.
        EntSeatInfo seatData = seatPanelComponent.getSeatData(message.userId);
        if (seatData == null) {
            return;
        }

        EntSeatUserInfo seatUser = seatData.mSeatUser;
        if (seatUser != null) {
            // Only the hanger type changes on the seat user; an empty seat (null mSeatUser) is
            // still written back unchanged.
            seatUser.mHangerType = message.hangerType;
        }
        // A user who is the current preside goes through setPresideSeatData; everyone else goes
        // through setSeatData.
        if (message.userId == seatPanelComponent.getCurrentPresideUid()) {
            seatPanelComponent.setPresideSeatData(seatData);
        } else {
            seatPanelComponent.setSeatData(seatData);
        }

        Logger2.logWithTag("onReceiveAvatarDecorateValueMsg:", "message:" + GsonUtils.toJson(message));
    }

    @Override
    protected void showRoomInfoEditPage() {
        super.showRoomInfoEditPage();
        // Opens the room info editor with the current room id, cover and notice;
        // "update_background" is false so this path passes no background update.
        Fragment fragment = new RoomInfoUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomDetail.roomId);
        bundle.putString("coverUrl", roomDetail.coverUrl);
        bundle.putString("notice", roomDetail.notice);
        bundle.putBoolean("update_background", false);
        fragment.setArguments(bundle);
        startFragment(fragment);
    }

    @Override
    protected void showRoomInfoUpdatePage() {
        super.showRoomInfoUpdatePage();
        // An earlier dialog under the same tag is dismissed first, so at most one mode-change
        // dialog is attached to the child manager at a time.
        ChangRoomModeFragment oldFragment = (ChangRoomModeFragment) getChildFragmentManager().findFragmentByTag("ChangRoomModeFragment");
        if (oldFragment != null) {
            oldFragment.dismissAllowingStateLoss();
        }
        ChangRoomModeFragment changRoomModeFragment = ChangRoomModeFragment.newInstance(roomId, roomDetail.categoryId, roomDetail.title);
        changRoomModeFragment.show(getChildFragmentManager(), "ChangRoomModeFragment");
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_game_room;
    }

    @Override
    protected IBaseRoom.IPresenter createPresenter() {
        // One presenter is created and stored in all three fields, so calls through presenter,
        // hallPresenter or presenter2 reach the same object.
        presenter2 = new ConchRoomPresenter(this, connectionManager);
        presenter = hallPresenter = presenter2;
        return presenter2;
    }

    @Override
    protected BaseEntRoomExitComponent createRoomExitComponent() {
        gameHeaderComponent = new ConchRoomExitComponent(this);
        return gameHeaderComponent;
    }

    @Override
    public boolean isMicOpen() {
        // False until initComponents has picked up the bottom component, so showSeatOperatePanel
        // treats the mic as closed before then.
        return bottomComponent != null && bottomComponent.isMicOpen();
    }

    @Override
    public void onChatRoomJoinResult(boolean success) {
        super.onChatRoomJoinResult(success);
        // Host uid and online-user room are set and components are built whether or not the join
        // succeeded; only the seat panel update needs success.
        SeatDataManager.getInstance().setHostUid(getHostUid());
        OnlineUserDataManager.getInstance().enterRoom(roomId);
        initComponents();

        if (success && shouldUpdateSeatPanel()) {
            updateSeatPanel();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void handleMicNormalClick() {
        super.handleMicNormalClick();
        // A blank seat with number 0 is passed, so handleOnMicClick gets no particular seat from
        // the user.
        EntSeatInfo seatInfo = new EntSeatInfo();
        seatInfo.mSeatNo = 0;
        seatPanelComponent.handleOnMicClick(seatInfo);
    }

    /**
     * Always true here; onChatRoomJoinResult checks it before updating seats.
     */
    protected boolean shouldUpdateSeatPanel(){
        return true;
    }

    protected boolean isSpecialRoomMode() {
        // getRoomMode in this class returns 6, so this is false unless getRoomMode is overridden
        // to return 4.
        int roomMode = getRoomMode();
        if (roomMode == 4) {
            return true;
        }
        return false;
    }

    protected void updateSeatPanel() {
        // Needs both the seat panel (set by initComponents) and room details; with either missing
        // no seat action runs.
        if (seatPanelComponent == null || roomDetail == null) {
            return;
        }
        // When the enter-room config is on, this fragment has not used it yet, and the config's
        // getDuration value equals this room's id, both the config and autoSeatEnabled are
        // switched off and no seat action runs in this call.
        if (EnterRoomConfig.isEnabled() && autoSeatEnabled && EnterRoomConfig.getDuration() == roomDetail.getRoomId()) {
            EnterRoomConfig.setEnabled(false);
            autoSeatEnabled = false;
        } else if (roomDetail.getHostUid() == UserInfoMannage.getUid()) {
            // The room host takes the preside mic; any other user is sent to fastConnectSeat(0,
            // 0).
            seatPanelComponent.autoStartPresideMic();
        } else {
            seatPanelComponent.fastConnectSeat(0, 0);
        }
    }

    protected void updatePresideInfo() {
        if (presideUserInfo == null) {
            return;
        }
        // Makes sure headerComponent has been fetched from the component manager before the
        // preside data is bound to it.
        initComponents();
        // The header must be a GameRoomHeaderComponent at this point, or the cast throws.
        if (headerComponent != null) {
            ((GameRoomHeaderComponent) headerComponent).setUserInfo(presideUserInfo);
        }
    }

    @Override
    public void onCurrentLoginUserInfo(EntUserInfoModel currentUser) {
        super.onCurrentLoginUserInfo(currentUser);
    }

    @Override
    public void onPresideUserInfo(EntUserInfoModel presideInfo, boolean updateSeatInfo) {
        super.onPresideUserInfo(presideInfo, updateSeatInfo);
        // Stored even when null or not the host; the header is refreshed only when the preside's
        // uid equals the room's host uid.
        presideUserInfo = presideInfo;
        if (presideInfo != null && presideInfo.getUid() == getHostUid()) {
            updatePresideInfo();
        }
    }

    /**
     * Does nothing and does not call super.
     */
    @Override
    protected void initRoomData() {

    }

    protected void showRoomCloseFragment() {
        // The exit component leaves the room first, then the close page opens without animation
        // with room id, host id, the preside avatar when known, and the current online user list.
        if (gameHeaderComponent != null) {
            gameHeaderComponent.exitRoom();
        }

        ConchRoomCloseFragment roomCloseFragment = new ConchRoomCloseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("hostId", hostUid);
        if (presideUserInfo != null) {
            bundle.putString("avatar", presideUserInfo.getAvatar());
        }
        roomCloseFragment.setArguments(bundle);
        roomCloseFragment.setOnlineUserList(OnlineUserDataManager.getInstance().getOnlineUserList());
        FragmentNavigator.startFragmentNoAnim(roomCloseFragment);
    }

    @Override
    public void onReceiveRoomStatusChangeMessage(CommonChatRoomStatusChangeMessage message) {
        super.onReceiveRoomStatusChangeMessage(message);

        // The parent handler runs first; this class's own work is skipped once the UI can no
        // longer be updated.
        if (!canUpdateUi()) {
            return;
        }

        // Status 1 opens the close page at once when a non-empty online list is already cached;
        // otherwise a listener tied to this fragment is added and a fresh online list is
        // requested.
        if (message != null && message.status == 1) {
            if (OnlineUserDataManager.getInstance().getOnlineUserList() != null
                    && OnlineUserDataManager.getInstance().getOnlineUserList().data != null
                    && OnlineUserDataManager.getInstance().getOnlineUserList().data.size() > 0) {
                showRoomCloseFragment();
            } else {
                OnlineUserDataManager.getInstance().addListener(new GameOnlineDataListener(ConchGameRoomFragment.this));
                OnlineUserDataManager.getInstance().requestOnlineUsers();
            }
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp rsp) {
        super.onReceiveCurrentUserMicStatusSyncMessage(rsp);
        if (!canUpdateUi()) {
            return;
        }
        // Seat numbers are only pushed to the game child, so nothing happens before
        // onRequestRoomDetailSuccess has created it.
        if (gameFragment == null) {
            return;
        }
        // Maps the login user's mic state to a game seat: a seat numbered above 0 is sent as is
        // (seat 3 gives 3); on the mic with no seat data or seat 0 gives 1; off the mic gives -1.
        if (isCurrentLoginUserOnMic()) {
            EntSeatInfo seatData = seatPanelComponent.getSeatData(UserInfoMannage.getUid());
            if (seatData != null && seatData.mSeatNo > 0) {
                gameFragment.updateSeatNo(seatData.mSeatNo);
                return;
            }
            gameFragment.updateSeatNo(1);
        } else {
            gameFragment.updateSeatNo(-1);
        }
    }

    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message) {
        super.onReceiveEnterRoomMessage(message);
        if (message == null){
            return;
        }
        ConchRoomOnlineUser onlineUser = new ConchRoomOnlineUser();
        onlineUser.uid = message.uid();
        onlineUser.nickname = message.nickname();

    }

    @Override
    public void onReceivedOnlineUserListChangeMessage(CommonChatRoomOnlineUserListChangeMessage message) {
        super.onReceivedOnlineUserListChangeMessage(message);
        Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "message:" + message);
        // The user count and header are refreshed for every change message, including ones with
        // isJoin 0.
        if (roomDetail != null) {
            roomDetail.userCount = message.userCount;
            if (headerComponent != null) {
                headerComponent.bindData(roomDetail);
            }
        }
        // isJoin 0 stops after the count update; 1 adds the user; any other value removes the
        // user.
        if (message.isJoin == 0) {
            return;
        }

        ConchRoomOnlineUser dbOnlineUser = new ConchRoomOnlineUser();
        dbOnlineUser.uid = message.uid;
        dbOnlineUser.nickname = message.nn;
        dbOnlineUser.gender = message.gender;
        // The nickname is cached by uid so sendUserGift and other lookups can find a name for
        // users who are not on a seat.
        IdStringCache.putValue(dbOnlineUser.uid, dbOnlineUser.nickname);
        if (message.isJoin == 1) {
            OnlineUserDataManager.getInstance().addOnlineUser(dbOnlineUser);
            Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "inCreateUpdateSingleUser");
        } else {
            // 离开事件
            OnlineUserDataManager.getInstance().removeOnlineUser(dbOnlineUser);
            Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "deCreateUpdateSingleUser");
        }

        // Listeners are notified once after the single add or remove.
        OnlineUserDataManager.getInstance().notifyOnlineServerDataChange();
    }

    @Override
    public void onReceivedRoomCategoryChangeMessage(CommonChatRoomCategoryChangeMessage message) {
        super.onReceivedRoomCategoryChangeMessage(message);
        if (message == null || !canUpdateUi() || roomDetail == null) {
            return;
        }
        // Only fields the message carries overwrite the room detail: categoryId must be above 0
        // and text fields non-null, so a message with categoryId 0 and only a new title changes
        // just the title.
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

    @Override
    public void onReceiveWelComeUserMessage(CommonWelcomeUserMessage message) {
        super.onReceiveWelComeUserMessage(message);
        // No welcome line is added in radio mode.
        if (isRadioMode()) {
            return;
        }

        // The welcome is shown as a chat item of type 17 sent by the anchor, with the whole
        // welcome message kept in extendInfo; the chat list drops old items when full.
        CommonChatMessage wel = new CommonChatMessage();
        wel.mSender = message.anchorUser;
        wel.extendInfo = message;
        wel.mType = 17;
        chatListComponent.onAddItemAndAutoRemoveAtFull(wel);
    }

    @Override
    public void onCategoryResourceUpdate() {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
    }

    @Override
    public void onRequestRoomDetailSuccess(IRoomDetail detail) {
        super.onRequestRoomDetailSuccess(detail);
        // Components and preside header are refreshed, and the host's nickname is cached under the
        // host uid.
        initComponents();
        updatePresideInfo();
        if (roomDetail != null) {
            IdStringCache.putValue(getHostUid(), roomDetail.masterNicName);
        }

        Log.d("qmc", "CPU_ABI = " + Build.CPU_ABI);
        Log.d("qmc", "CPU_ABI2 = " + Build.CPU_ABI2);

        // The game child is created only when no fragment is tagged "GameFragment", so repeated
        // detail callbacks reuse the existing one.
        if (getChildFragmentManager().findFragmentByTag("GameFragment") == null) {
            if (detail instanceof ConchRoomDetail) {
                // The gameId field follows the room detail when the detail is a ConchRoomDetail.
                int newGameId = ((ConchRoomDetail)detail).gameId;
                if (newGameId != gameId) {
                    gameId = newGameId;
                }

            }
            gameFragment = new GameFragment();
            Bundle bundle = new Bundle();
            // The child's "gameId" argument is the detail's zegoGameId, not the gameId field set
            // above.
            bundle.putLong("gameId", ((ConchRoomDetail) detail).zegoGameId);
            bundle.putLong("roomId", detail.getRoomId());
            gameFragment.setArguments(bundle);

            // The child replaces the game container; commitAllowingStateLoss lets the transaction
            // commit even after state has been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.live_conch_game_container, gameFragment, "GameFragment").commitAllowingStateLoss();
        }

    }

    protected void initComponents() {
        // Once the cached manager is set this returns at once, so the component fields are fetched
        // a single time.
        if (componentManager != null) {
            return;
        }
        userInfoPanelView = new ConchUserInfoComponent(this, true);

        // The parent's manager is cast to GameComponentManager; each component field is filled
        // only if still null, keeping any value already set.
        componentManager = (GameComponentManager) super.componentManager;
        if (componentManager != null) {
            if (headerComponent == null) {
                headerComponent = (GameRoomHeaderComponent) componentManager.getHeaderComponent();
            }
            if (bottomComponent == null) {
                bottomComponent = (EntBottomComponent) componentManager.getBottomComponent();
            }
            if (seatPanelComponent == null) {
                seatPanelComponent = (ConchSeatPanelComponent) componentManager.getPanelComponent();
            }
        }
    }

    @Override
    public void onSeatUserClick(long uid) {
        showUserInfoPanel(uid, false);
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Reports a room view event every time the page resumes.
        MobclickAgent.onEvent(mContext, "conch_room_live");
    }

    protected GameFragment gameFragment;

    @Override
    public void onSendMessageSuccess(CommonChatMessage message) {
        super.onSendMessageSuccess(message);
        // In game 1003, each chat message the user sends successfully is also passed to the game
        // child as a hit word.
        if (gameId == 1003) {
            if (gameFragment != null) {
                gameFragment.submitHitWord(message.mMsgContent);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game id argument is read here; the resource listener added next is removed in
        // onDestroy.
        gameId = SafeArgs.getIntArg(this, "gameId");
        ConchRoomResource.getInstance().addListener(this);
        new XMTraceApi.EventBuilder().pageView(35673, "UGCpage")
                .put("currPage", "UGCpage").upload();
    }

    @Override
    public void showSeatOperatePanel(EntSeatInfo seatInfo, int seatIndex) {
        // Follows the login user's own mic state, not the seat's: an open local mic mutes the seat
        // user, otherwise the seat user's mic is opened; seatIndex is unused.
        if (isMicOpen()) {
            seatOperationPanel.muteMic(seatInfo.mUid);
        } else {
            seatOperationPanel.openMic(seatInfo.mUid);
        }
    }

    @Override
    public void bottomClickMicNormal(EntSeatInfo seatInfo) {
        seatPanelComponent.handleOnMicClick(seatInfo);
    }

    @Override
    public void onConchItemClick(View view, long uid, ActionWindowItem windowItem) {
        // Follow, followed and private message items are handled the same for hosts and users;
        // other items split on whether the login user is the room host.
        if ("关注".equals(windowItem.text) || "已关注".equals(windowItem.text) || "私信".equals(windowItem.text)) {
            handleFollowAction(uid, windowItem);
            return;
        }

        if (getHostUid() == UserInfoMannage.getUid()) {
            handleHostMicAction(uid, windowItem);
        } else {
            handleUserMicAction(uid, windowItem);
        }
    }

    @Override
    protected void showMoreActionDialog(EntUserInfoModel model) {
        // The host guide flag is cleared for role type 1 even when the dialog is not shown
        // afterwards.
        if (getCurrentUserRoleType() == 1) {
            GuideManager.INSTANCE.setShowUgcGuideForHost(false);
        }
        if (!canUpdateUi() || super.componentManager == null) {
            return;
        }
        // The dialog instance comes from the parent's component manager and is configured with the
        // current listener, mic type, room id, user and background before each show.
        UGCMoreActionFragmentDialog moreActionFragmentDialog = (UGCMoreActionFragmentDialog) super.componentManager.getMoreActionFragmentDialog();
        moreActionFragmentDialog.setOnMoreClickListener(moreActionListener);
        moreActionFragmentDialog.setMicType(micType);
        moreActionFragmentDialog.setRoomId(roomId);
        moreActionFragmentDialog.setUserInfoModel(model);
        moreActionFragmentDialog.setBgDrawable(LiveDrawableUtil.getDefaultBackground());
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager == null) {
            return;
        }
        try {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // Any panel under the same tag is removed in its own committed transaction before the
            // new show, so only one more-action panel is attached.
            Fragment oldPanel = childFragmentManager.findFragmentByTag("more_action_panel");
            if (oldPanel != null) {
                transaction.remove(oldPanel);
                transaction.commitAllowingStateLoss();
            }
            moreActionFragmentDialog.show(childFragmentManager, "more_action_panel");
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalStateException(e.getMessage());
            }
        }
        // The soft reference is stored even if show threw in a non-debug build.
        moreActionDialogRef = new SoftReference<>(moreActionFragmentDialog);
    }

    protected void handleFollowAction(long uid, ActionWindowItem windowItem) {
        // Private message opens a chat page; follow calls FollowManager with a callback bound to
        // this page; an already-followed user gets the unfollow confirmation instead.
        if ("私信".equals(windowItem.text)) {
            try {
                startFragment(Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(uid));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("关注".equals(windowItem.text)) {
            FollowManager.getInstance().follow(uid, new GameFollowCallback(this));
        } else if ("已关注".equals(windowItem.text)) {
            FollowManager.getInstance().showUnfollowDialog(uid, new GameUnfollowCallback(this));
        }
    }

    protected void handleHostMicAction(long uid, ActionWindowItem windowItem) {
        // The host can remove others from the mic, but choosing it on their own uid only shows a
        // toast.
        if ("下麦".equals(windowItem.text)) {
            if (uid != UserInfoMannage.getUid()) {
                seatOperationPanel.kickMic(uid);
            } else {
                CustomToast.showToast("主持不可以下麦");
            }
        } else if ("静音".equals(windowItem.text)) {
            seatOperationPanel.muteMic(uid);
        } else if ("解除静音".equals(windowItem.text)) {
            seatOperationPanel.openMic(uid);
        } else if ("送礼".equals(windowItem.text)) {
            EntSeatUserInfo target = new EntSeatUserInfo();
            target.mUid = uid;
            seatOperationPanel.sendGift(target);
        } else if ("邀请上麦".equals(windowItem.text)) {
            // Inviting needs a ChatUserInfo payload for the nickname; with any other payload
            // nothing happens.
            Object extraInfo = windowItem.payload;
            if (extraInfo instanceof ChatUserInfo) {
                ChatUserInfo chatUserInfo = (ChatUserInfo) extraInfo;
                seatPanelComponent.inviteToSeat(uid, chatUserInfo.getNickname(), 0);
            }
        } else if ("踢出房间".equals(windowItem.text)) {
            // Kicking out asks for a time first; the uid goes to the OK callback, and the dialog
            // cannot be closed by touching outside.
            KickOutTimeSelectDialog kickOutTimeSelectDialog = new KickOutTimeSelectDialog(getActivity());
            kickOutTimeSelectDialog.setOkCallback(new GameKickOutClickCallback(this, uid));
            kickOutTimeSelectDialog.setCancelBtn(new GameDismissDialogCallback(this, kickOutTimeSelectDialog));
            kickOutTimeSelectDialog.setTitle("踢出时间确认");
            kickOutTimeSelectDialog.setOutsideTouchCancel(false);
            kickOutTimeSelectDialog.showConfirm();
        }
    }

    protected void handleUserMicAction(long uid, ActionWindowItem windowItem) {
        // This is a separate if, so after leaving the mic the chain below is still tested, though
        // the same text cannot match any of its items.
        if ("下麦".equals(windowItem.text)) {
            seatOperationPanel.leaveMic();
        }

        if ("静音".equals(windowItem.text)) {
            seatOperationPanel.muteMic(uid);
        } else if ("送礼".equals(windowItem.text)) {
            EntSeatUserInfo target = new EntSeatUserInfo();
            target.mUid = uid;
            seatOperationPanel.sendGift(target);
        } else if ("申请上麦".equals(windowItem.text)) {
            // Applying for the mic uses a blank seat numbered 0, as in handleMicNormalClick.
            EntSeatInfo info = new EntSeatInfo();
            info.mSeatNo = 0;
            seatPanelComponent.handleOnMicClick(info);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConchRoomResource.getInstance().removeListener(this);
    }

    @Override
    public void onItemClick(View itemView, RoomOnlineUserPanel.OnlineUserViewHolder holder, ConchRoomOnlineUser data, int position) {
        showUserInfoPanel(data.uid, false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The status bar color is applied again each time the window regains focus.
            StatusBarManager.setStatusBarColor(getWindow(), false);
        }
    }

    @Override
    public void sendUserGift(long uid) {
        // Users on a seat get the gift panel; others get a direct gift request using the room id,
        // room uid and the cached nickname for their uid.
        if (SeatDataManager.getInstance().isUserOnSeat(uid)) {
            showGiftPanel(uid);
        } else {
            giftPanelView.sendGiftToUser(roomDetail.roomId, roomDetail.roomUid, uid, IdStringCache.getValue(uid));
        }
    }

    @Override
    public void onShareRoomRequest() {
        ShareToThirdFragment fragment = new ShareToThirdFragment();
        // The share dialog is shown with a placeholder tab provider in the child fragment manager.
        fragment.setTabFragmentProvider(new PlaceholderTabProvider());
        fragment.show(getChildFragmentManager(), ShareToThirdFragment.class.getSimpleName());
    }

    @Override
    protected void initModeComponents() {
        super.initModeComponents();

        // The host gets the preside waiting panel with an un-preside listener bound to this page;
        // other users get the normal user panel. roomDetail must already be set here.
        if (roomDetail.getHostUid() == UserInfoMannage.getUid()) {
            presideWaitPanel = new EntPresideWaitOperationPanelComponent(this, rootView, new UnPresideClickListener(this));
        } else {
            normalMicPanel = new UGCNormalUserOperationPanelComponent(this, rootView);
        }

        initComponents();
    }

    /** The minimized room has taken over the room's managers: this page lets go of its message manager. */
    void releaseMessageManager() {
        messageManager = null;
    }

    @Override
    public void onMinimizeRoomRequest() {
        ConchVirtualRoom virtualRoom = new ConchVirtualRoom();
        // The virtual room takes over the live chat client, stream manager and connection manager
        // so the room keeps running after this page is minimized.
        virtualRoom.chatClient = chatClient;
        virtualRoom.setRoomId(roomId);
        // The mic limit is taken from the room detail's mode.
        virtualRoom.setMicLimit(roomDetail.mode);
        virtualRoom.setHostUid(getHostUid());
        virtualRoom.setStreamManager(streamManager);
        virtualRoom.waitingMic = onMic;
        // This page's media and play-state listeners are detached so stream callbacks stop
        // reaching the minimized page.
        streamManager.removeOperationListener(mediaListener);
        streamManager.removeStreamPlayStateListener(hallPresenter);
        virtualRoom.connectionManager = connectionManager;
        // bgm
        LiveBgMusicListFragment bgmListFragment = getMusicFragment();
        if (bgmListFragment != null) {
            MinimizeBGMServiceImpl bgMusicService = new MinimizeBGMServiceImpl();
            IXmLiveBGMPlayer bgmPlayer = bgmListFragment.bgmPlayer;
            // The player is moved rather than shared: the list fragment's reference and the player
            // callback are cleared, then the service gets the player with the loop flag, sound
            // list and current sound.
            if (bgmPlayer != null) {
                bgmListFragment.bgmPlayer = null;
                bgmPlayer.setBGMPlayerCallback(null);
                bgMusicService.setLiveBGMPlayer(bgmPlayer);
                bgMusicService.setSingleLoop(bgmListFragment.repeat);
                bgMusicService.addBGMList(bgmListFragment.getSoundList());
                bgMusicService.setCurrentPlayedBgm(bgmListFragment.currentSound);
                virtualRoom.setMinimizeBGMService(bgMusicService);
            }
        }

        // 拼接封面
        String cover = roomDetail.coverUrl;
        if (TextUtils.isEmpty(cover)) {
            cover = roomDetail.uidAvater;
        }
        if (TextUtils.isEmpty(cover) && null != presideUserInfo) {
            cover = presideUserInfo.getAvatar();
        }
        virtualRoom.setCoverUrl(cover);

        // The floating player is reset before the virtual room is shown with a callback tied to
        // this page.
        FloatingServiceManager.getInstance().resetPlayer();
        FloatingServiceManager.getInstance().show(virtualRoom, new MinimizeRoomFloatCallback(this, virtualRoom));
    }

    @Override
    public void onRoomIdChanged(long roomId) {
        super.onRoomIdChanged(roomId);
        // Sends the same page view event as onCreate for the new room id.
        new XMTraceApi.EventBuilder().pageView(35673, "UGCpage")
                .put("currPage", "UGCpage").upload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Room-scoped singletons are cleaned here: the coin timer exits, the online-user manager
        // leaves this room and drops its listeners, then the page exit event is sent.
        CoinTaskTimingManager.getInstance().exitRoom();

        OnlineUserDataManager.getInstance().leaveRoom(roomId);
        OnlineUserDataManager.getInstance().releaseListeners();

        new XMTraceApi.EventBuilder().pageExit2(35674).upload();
    }

    @Override
    public int getPlaySource() {
        // A fixed value, independent of the "playSource" argument put in the bundle by
        // newInstance.
        return 5000;
    }

    @Override
    public int getRoomMode() {
        // Returns 6, the same key the static block registers GameComponentManager under.
        return 6;
    }
}
