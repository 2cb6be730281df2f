/*
 * Drives the seat panel of a radio-style room, with a preside seat, a gold-guardian (guest) seat
 * and a guardian seat drawn by a RadioSeatViewContainer. The four-argument init must run first: it
 * keeps the room view, builds and attaches the seat container, registers guardian-group observers
 * and the click listener, then creates an UgcSeatPanelPresenter and passes it the room and live
 * ids. Seat data and chat-room messages arrive through the IView methods and go to the container
 * or the presenter. Clicks pass a login check, then branch on presenter state and the cached
 * guardian-group info to open a gift panel, operate panel, join dialog or waiting panel.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.dialog.GuardianGroupDialog;
import com.ximalaya.ting.android.live.biz.radio.dialog.JoinGuardianDialogFragment;
import com.ximalaya.ting.android.live.biz.radio.dialog.MyGuardianGroupDialog;
import com.ximalaya.ting.android.live.biz.radio.dialog.OpenGuardianGroupDialog;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.radio.model.PresideGuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.entity.IBigSvgMessage;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.seatpanel.IRadioSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.presenter.UgcSeatPanelPresenter;
import com.ximalaya.ting.android.live.conchugc.view.gift.SeatGiftManager;
import com.ximalaya.ting.android.live.conchugc.view.seat.RadioSeatViewContainer;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansClubUpdateMessage;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class RadioSeatPanelComponent extends MvpBaseView implements IRadioSeatPanelComponent.IView {
    /**
     * Replace the seat number in click tracking: an occupied preside seat reports position 11 and
     * a guest seat 12.
     */
    private final static int presideSrcPosition = 11;
    private final static int guestSrcPosition = 12;
    private RadioSeatViewContainer seatContainer;
    private IEntHallRoom.IView roomView;
    private long roomId;
    private IRadioSeatPanelComponent.IPresenter presenter;
    /**
     * Guardian-group info of the current preside. While null, handleClickCallGuardian and
     * showJoinGuardDialog return at once and showGuardGroupDialog only shows a toast.
     */
    GuardianGroupInfo guardianGroupInfo;
    private Observer<GuardianGroupInfo> guardianGroupObserver;
    private IStreamManager streamManager;
    /**
     * Guardian-group info of the logged-in user as preside; its hasClub decides in
     * showMyGuardianGroup and openGuardianForPreside whether a group already exists.
     */
    PresideGuardianGroupInfo presideGuardianGroupInfo;
    private Observer<PresideGuardianGroupInfo> presideGuardianGroupObserver;
    private GuardianGroupDialog guardianGroupDialog;
    /**
     * Last mic-status sync for the current user; an mUserStatus of 1 makes handleClickCallGuardian
     * open the waiting panel with null instead of the gold flag.
     */
    private CommonEntUserStatusSynRsp userStatus;
    /**
     * Held weakly so this component does not keep a closed dialog alive; one guardian dialog is
     * tracked at a time, and a showing one is dismissed before a new one opens.
     */
    private WeakReference<VerticalSlideUtil.VerticalSlideWrapper> guardianDialogRef;
    private WeakReference<OpenGuardianGroupDialog> openGuardianDialogRef;

    /**
     * Keeps the room id for tracking and dialogs; the presenter only receives the ids once the
     * other init has created it.
     */
    @Override
    public void init(long roomId, long liveId) {
        this.roomId = roomId;
        if (presenter != null) {
            presenter.init(roomId, liveId);
        }
    }

    @Override
    public void init(IComponentContainer container, View parentView, long roomId, long liveId) {
        // Throws ClassCastException if the container is not an IEntHallRoom.IView.
        roomView = (IEntHallRoom.IView) container;
        streamManager = (IStreamManager) roomView.getManager("IStreamManager");
        // Must come before registerListeners, which sets the click listener on seatContainer.
        initSeatContainer();
        registerListeners();
        // The presenter is created last; until then the click handlers take their presenter-null
        // branches.
        presenter = new UgcSeatPanelPresenter(this);
        init(roomId, liveId);
    }

    /**
     * The container is built even without a room view but is attached only when one exists.
     */
    private void initSeatContainer() {
        seatContainer = new RadioSeatViewContainer(getContext(), roomView);
        if (roomView != null) {
            roomView.attachSeatPanelView(seatContainer);
        }

    }

    /**
     * The observers are kept in fields so onLifeCycleDestroy can unregister the same instances.
     */
    private void registerListeners() {
        guardianGroupObserver = new SeatGuardianGroupObserver(this);
        presideGuardianGroupObserver = new SeatPresideGuardianObserver(this);
        GuardianGroupInfoProvider.registerGuardianGroupInfo(guardianGroupObserver);
        GuardianGroupInfoProvider.registerPresideGuardianGroupInfo(presideGuardianGroupObserver);
        seatContainer.setOnSeatViewClickListener(new SeatViewClickListener());
    }

    /**
     * Each callback first requires a login; a guest is sent to the login page and the click is
     * dropped.
     */
    private class SeatViewClickListener implements RadioSeatViewContainer.IOnSeatViewClickListener {
        @Override
        public void onClickGoldGuardian() {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(getContext());
                return;
            }
            callGuardianGold();
        }

        @Override
        public void onClickGoldGuardianSeatView(EntSeatInfo seatInfo) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(getContext());
                return;
            }
            onGoldSeatClick(seatInfo);
        }

        @Override
        public void onClickGuardian() {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(getContext());
                return;
            }
            callGuardianNormal();
        }

        @Override
        public void onClickGuardianGroup(EntSeatInfo seatInfo) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(getContext());
                return;
            }
            // A null seat is ignored because onGuardianGroupClick reads its mUid.
            if (seatInfo != null) {
                onGuardianGroupClick(seatInfo);
            }
        }

        @Override
        public void onClickGuardianSeatView(EntSeatInfo seatInfo) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(getContext());
                return;
            }
            onGuardianSeatClick(seatInfo);
        }

        @Override
        public void onClickPresideSeatView(EntSeatInfo seatInfo) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(getContext());
                return;
            }
            onPresideSeatClick(seatInfo);
        }

        @Override
        public void onLongClickSeatView(EntSeatInfo seatInfo) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(getContext());
                return;
            }
            onSeatLongClick(seatInfo);
        }
    }

    /**
     * Falls back to the application context when there is no room view.
     */
    private Context getContext() {
        if (roomView != null) {
            return roomView.getContext();
        }
        return BaseApplication.getMyApplicationContext();
    }

    /**
     * A preside sees their own group; anyone else sees the group of the user on the clicked seat.
     */
    private void onGuardianGroupClick(@NonNull EntSeatInfo seatInfo) {
        if (isCurrentLoginUserPreside()) {
            showMyGuardianGroup();
        } else {
            showGuardGroupDialog(seatInfo.mUid);
        }
    }

    /**
     * With no presenter, an occupied seat opens the gift panel and an empty one calls a guardian.
     * A preside gets the operate panel (type 5) only for an occupied seat. Other users open the
     * gift panel for an occupied seat, or call a normal guardian for an empty seat that is
     * unlocked while they hold no mic or guest seat.
     */
    private void onGuardianSeatClick(EntSeatInfo seatInfo) {
        boolean hasSeatUser = hasSeatUser(seatInfo);
        // Tracking runs before branching, so a click that then does nothing is still recorded.
        trackSeatClick(hasSeatUser, seatInfo);
        if (presenter == null) {
            if (hasSeatUser) {
                if (roomView != null) {
                    roomView.showGiftPanel(seatInfo.mUid);
                }
            } else {
                handleClickCallGuardian(false);
            }
        } else if (presenter.isCurrentLoginUserPreside()) {
            if (hasSeatUser) {
                roomView.showSeatOperatePanel(seatInfo, 5);
            }
        } else if (hasSeatUser) {
            if (roomView != null) {
                roomView.showGiftPanel(seatInfo.mUid);
            }
        } else {
            boolean hasOnMic = presenter.isCurrentLoginUserOnMic() || presenter.isCurrentLoginUserOnGuest();
            if (isSeatLocked(seatInfo) || hasOnMic) {
                //已上麦或者此座位被锁
            } else {
                handleClickCallGuardian(false);
            }
        }
    }

    /**
     * Same rules as onGuardianSeatClick, but it passes true so the call checks hasGold rather than
     * hasJoin.
     */
    private void onGoldSeatClick(EntSeatInfo seatInfo) {
        boolean hasSeatUser = hasSeatUser(seatInfo);
        trackSeatClick(hasSeatUser, seatInfo);
        if (presenter == null) {
            if (hasSeatUser) {
                if (roomView != null) {
                    roomView.showGiftPanel(seatInfo.mUid);
                }
            } else {
                handleClickCallGuardian(true);
            }
        } else if (presenter.isCurrentLoginUserPreside()) {
            if (hasSeatUser) {
                roomView.showSeatOperatePanel(seatInfo, 5);
            }
        } else if (hasSeatUser) {
            if (roomView != null) {
                roomView.showGiftPanel(seatInfo.mUid);
            }
        } else {
            boolean hasOnMic = presenter.isCurrentLoginUserOnMic() || presenter.isCurrentLoginUserOnGuest();
            if (isSeatLocked(seatInfo) || hasOnMic) {
                //已上麦或者此座位被锁
            } else {
                handleClickCallGuardian(true);
            }
        }
    }

    /**
     * A long press on an occupied seat mentions its user's nickname in the room; an empty seat is
     * ignored.
     */
    private void onSeatLongClick(EntSeatInfo seatInfo) {
        if (seatInfo != null && seatInfo.mSeatUser != null) {
            if (roomView != null) {
                roomView.atNickName(seatInfo.mSeatUser.mNickname);
            }
        }
    }

    /**
     * Preside-seat clicks are not tracked. An empty preside seat makes the presenter request the
     * preside role, and a non-preside also has the room presenter load the login user's info if it
     * is still missing.
     */
    private void onPresideSeatClick(EntSeatInfo seatInfo) {
        boolean hasSeatUser = hasSeatUser(seatInfo);
        if (presenter == null) {
            if (hasSeatUser) {
                if (roomView != null) {
                    roomView.showGiftPanel(seatInfo.mUid);
                }
            } else {
                handleClickCallGuardian(false);
            }
        } else if (presenter.isCurrentLoginUserPreside()) {
            if (hasSeatUser) {
                if (roomView != null) {
                    roomView.showGiftPanel(seatInfo.mUid);
                }
            } else {
                presenter.reqPreside();
            }
        } else if (hasSeatUser) {
            if (roomView != null) {
                roomView.showGiftPanel(seatInfo.mUid);
            }
        } else {
            presenter.reqPreside();
            if (roomView != null && roomView.getPresenter() != null) {
                roomView.getPresenter().requestLoginUserInfoIfNull(roomId);
            }
        }
    }

    /**
     * A null seat or a seat user id of 0 or less counts as empty.
     */
    private boolean hasSeatUser(EntSeatInfo seatInfo) {
        return seatInfo != null && seatInfo.getSeatUserId() > 0;
    }

    /**
     * An occupied seat is tracked as a user click with its seat user id and position: preside 11,
     * guest 12, otherwise mSeatNo. An empty seat is tracked as the up-mic button.
     */
    private void trackSeatClick(boolean hasSeatUser, EntSeatInfo seatInfo) {
        if (hasSeatUser) {
            long itemID = seatInfo != null ? seatInfo.getSeatUserId() : -1;
            int seatNo = seatInfo != null ? seatInfo.mSeatNo : -1;
            if (seatInfo != null && seatInfo.isPreside()) {
                seatNo = presideSrcPosition;
            } else if (seatInfo != null && seatInfo.isGuest()) {
                seatNo = guestSrcPosition;
            }
            trackUserClick(seatNo, itemID);
        } else {
            trackUpMicClick();
        }
    }

    /**
     * Sends a page-click event for the user item with the seat position and room id.
     */
    private void trackUserClick(int seatNo, long itemID) {
        new UserTracking().setSrcPage("room")
                .setSrcModule("chatModule")
                .setItem("user")
                .setItemId(itemID)
                .setSrcPosition(seatNo)
                .setId("7008")
                .setSrcPageId(roomId)
                .statIting("event", "pageClick");
    }

    /**
     * Sends a page-click event for the up-mic button with the room id.
     */
    private void trackUpMicClick() {
        new UserTracking().setSrcPage("room")
                .setSrcModule("chatModule")
                .setItem("button")
                .setItemId("上麦")
                .setId("7007")
                .setSrcPageId(roomId)
                .statIting("event", "pageClick");
    }

    private boolean isSeatLocked(EntSeatInfo seatInfo) {
        return seatInfo != null && seatInfo.mIsLocked;
    }

    /**
     * If the preside has no club, asks to open one, then opens the group dialog when a club exists
     * or a club name is known. Example: hasClub false and an empty clubName send only the open
     * request and show no dialog.
     */
    private void showMyGuardianGroup() {
        boolean isClub = false;
        if (presideGuardianGroupInfo != null && presideGuardianGroupInfo.hasClub) {
            isClub = true;
        }
        boolean hasGroupName = false;
        if (guardianGroupInfo != null && !TextUtils.isEmpty(guardianGroupInfo.clubName)) {
            hasGroupName = true;
        }
        if (!isClub) {
            openGuardianForPreside();
        }
        //打开我的直播间守护团
        if (isClub || hasGroupName) {
            if (guardianDialogRef != null && guardianDialogRef.get() != null) {
                if (guardianDialogRef.get().isShowing()) {
                    guardianDialogRef.get().dismiss();
                }
            }
            MyGuardianGroupDialog myGuardianGroupDialog = new MyGuardianGroupDialog();
            myGuardianGroupDialog.setRoomId(roomId);
            VerticalSlideUtil.VerticalSlideWrapper verticalSlideWrapper = VerticalSlideUtil.wrapFragment(myGuardianGroupDialog)
                    .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                    .setSlideEnabled(false);
            verticalSlideWrapper.show(roomView.getChildFragmentManager(), "MyGuardianGroupDialog");
            guardianDialogRef = new WeakReference<>(verticalSlideWrapper);
        }
    }

    /**
     * Acts only when the provider's preside id is positive, equals the logged-in uid and preside
     * info is cached; a user who already has a club returns without a request.
     */
    final void openGuardianForPreside(){
        long presideId = GuardianGroupInfoProvider.getInstance().getPresideId();
        if (presideId > 0 && presideGuardianGroupInfo != null && presideId == UserInfoMannage.getUid()) {
            if (presideGuardianGroupInfo.hasClub) {
                return;
            }
            // 当前用户为主持且未开通守护团时请求开通，不需要回调
            CommonRequestForRadio.openGuardian(roomId, null);
        }
    }

    /**
     * Before init creates the presenter, this and the query methods below report false, null or 0.
     */
    @Override
    public boolean isCurrentLoginUserPreside() {
        if (presenter != null) {
            return presenter.isCurrentLoginUserPreside();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        if (presenter != null) {
            return presenter.isCurrentLoginUserOnMic();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        if (presenter != null) {
            return presenter.isCurrentLoginUserOnGuest();
        }
        return false;
    }

    @Override
    public String getCurrentPresideName() {
        if (presenter != null) {
            return presenter.getCurrentPresideName();
        }
        return null;
    }

    @Override
    public long getCurrentPresideUid() {
        if (presenter != null) {
            return presenter.getCurrentPresideUid();
        }
        return 0;
    }

    /**
     * Asks the presenter to publish the stream again; nothing happens before init.
     */
    @Override
    public void rePublish() {
        if (presenter != null) {
            presenter.retryPublish();
        }
    }

    @Override
    public EntSeatInfo getSeatData(long currentUid) {
        return null;
    }

    /**
     * Updates the preside seat view, then refreshes guardian info when the seated user differs
     * from the provider's preside id, and fetches the user's own preside info if they now preside.
     * An empty seat refreshes with -1. Without a provider instance it returns before the room
     * view's preside uid is updated.
     */
    @Override
    public void setPresideSeatData(EntSeatInfo seatInfo) {
        if (seatContainer != null) {
            seatContainer.setPresideSeatData(seatInfo);
        }
        if (GuardianGroupInfoProvider.getInstance() == null) {
            return;
        }
        if (seatInfo != null) {
            if (GuardianGroupInfoProvider.getInstance().getPresideId() != seatInfo.getSeatUserId()) {
                //当主播信息发生变动，需要更新守护士信息
                GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo(seatInfo.mUid);
                if (seatInfo.getSeatUserId() == UserInfoMannage.getUid()) {
                    //如果自己是主播，获取自己的主持守护信息
                    GuardianGroupInfoProvider.getInstance().getPresideGuardianGroupInfo();
                }
            }
        } else {
            GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo(-1);
        }
        // The room view gets -1 when the preside seat is empty.
        roomView.updatePresideUid(seatInfo != null ? seatInfo.getSeatUserId() : -1);
    }

    /**
     * Guest seat data feeds the gold-guardian seat.
     */
    @Override
    public void setGuestSeatData(EntSeatInfo seatInfo) {
        if (seatContainer != null) {
            seatContainer.setGoldGuardianSeatData(seatInfo);
        }
    }

    /**
     * Only the first element is shown on the guardian seat; a first element that is not an
     * EntSeatInfo leaves the seat unchanged, while a null or empty list clears it.
     */
    @Override
    public void setSeatDataList(List list) {
        if (seatContainer != null) {
            if (list != null && list.size() > 0) {
                if (list.get(0) instanceof EntSeatInfo) {
                    seatContainer.setGuardianSeatData((EntSeatInfo) list.get(0));
                }
            } else {
                seatContainer.setGuardianSeatData(null);
            }
        }
    }

    /**
     * A single seat update also goes to the guardian seat.
     */
    @Override
    public void setSeatData(EntSeatInfo seatInfo) {
        if (seatContainer != null) {
            seatContainer.setGuardianSeatData(seatInfo);
        }
    }

    /**
     * Picks the dialog type: null gives 4; gold gives 1 if the user has joined, else 3; normal
     * gives 2 if hasGold, else 4. Example: isGold true with hasJoin false gives type 3. The null
     * check comes first, so unboxing isGold cannot throw.
     */
    @Override
    public void showJoinGuardDialog(Boolean isGold) {
        if (guardianGroupInfo == null) {
            return;
        }
        int guardType;
        if (isGold == null) {
            guardType = 4;
        } else {
            if (isGold) {
                if (guardianGroupInfo.hasJoin) {
                    guardType = 1;
                } else {
                    guardType = 3;
                }
            } else {
                if (guardianGroupInfo.hasGold) {
                    guardType = 2;
                } else {
                    guardType = 4;
                }
            }
        }
        JoinGuardianDialogFragment joinGuardianDialog = new JoinGuardianDialogFragment();
        joinGuardianDialog.setShowType(guardType);
        long roomuid = -1;
        if (roomView != null) {
            roomuid = roomView.getRoomUid();
        }
        joinGuardianDialog.setRoomUid(roomuid).setRoomId(roomId);
        VerticalSlideUtil.wrapFragment(joinGuardianDialog).setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .setSlideEnabled(false).show(roomView.getChildFragmentManager(), "CallGuardian");
    }

    /**
     * With no cached group info or a uid of 0 or less, only a debug toast appears. Otherwise it
     * dismisses any showing guardian dialog, opens a new one for this preside, and asks the
     * provider to refresh that preside's group info.
     */
    @Override
    public void showGuardGroupDialog(long presideUid) {
        if (guardianGroupInfo == null || presideUid <= 0) {
            CustomToast.showDebugFailToast("主持未开通守护团哦");
        } else {
            boolean isNoGuardian = guardianGroupInfo.noJoinGuard();
            if (guardianDialogRef != null && guardianDialogRef.get() != null) {
                if (guardianDialogRef.get().isShowing()) {
                    guardianDialogRef.get().dismiss();
                }
            }
            // Kept in a strong field as well as wrapped; onLifeCycleDestroy clears it.
            guardianGroupDialog = new GuardianGroupDialog();
            guardianGroupDialog.setPresideId(presideUid);
            long roomuid = -1;
            if (roomView != null) {
                roomuid = roomView.getRoomUid();
            }
            guardianGroupDialog.setRoomUid(roomuid).setRoomId(roomId);
            guardianGroupDialog.showOpenView(isNoGuardian);
            //打开守护团时，刷新守护团信息
            GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo(presideUid);
            VerticalSlideUtil.VerticalSlideWrapper verticalSlideWrapper = VerticalSlideUtil.wrapFragment(guardianGroupDialog)
                    .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                    .setSlideEnabled(false);
            verticalSlideWrapper.show(roomView.getChildFragmentManager(), "GuardianGroupDialog");
            guardianDialogRef = new WeakReference<>(verticalSlideWrapper);
        }
    }

    @Override
    public void onReceiveGoldOnSeatMessage(IBigSvgMessage message) {
        if (seatContainer != null) {
            seatContainer.onReceiveGoldOnSeatMessage(message);
        }
    }

    /**
     * The presenter gets the status first; the cached copy then steers handleClickCallGuardian.
     */
    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp userStatus) {
        if (presenter != null) {
            presenter.onReceiveCurrentUserMicStatusSyncMessage(userStatus);
        }
        this.userStatus = userStatus;
    }

    /**
     * A null message is ignored; club info is refreshed only when the message sets
     * needUpdateClubInfo.
     */
    @Override
    public void onFansClubUpdateMessageReceived(CommonChatRoomFansClubUpdateMessage message) {
        if (message != null) {
            seatContainer.setFansClubMessage(message);
            if (message.needUpdateClubInfo) {
                GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
            }
        }
    }

    /**
     * Destroys the container, unregisters the same observer instances registered in
     * registerListeners, and dismisses the guardian dialog if its wrapper is still alive.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (seatContainer != null) {
            seatContainer.destroy();
        }
        GuardianGroupInfoProvider.unRegisterGuardianGroupInfo(guardianGroupObserver);
        GuardianGroupInfoProvider.unRegisterPresideGuardianGroupInfo(presideGuardianGroupObserver);
        if (userStatus != null) {
            userStatus = null;
        }
        if (guardianGroupDialog != null) {
            guardianGroupDialog = null;
        }
        if (guardianDialogRef != null && guardianDialogRef.get() != null) {
            guardianDialogRef.get().dismiss();
            guardianDialogRef = null;
        }
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp message) {
        if (presenter != null) {
            presenter.onReceiveOnlineUserNotifyMessage(message);
        }
    }

    /**
     * Joining the chat room triggers a fetch of the online user list.
     */
    @Override
    public void onChatRoomJoined() {
        if (presenter != null) {
            presenter.reqOnlineUserList();
        }
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo message) {
        if (presenter != null) {
            presenter.onReceiveStreamSdkInfo(message);
        }
    }

    /**
     * The argument is ignored; the presenter stays the one created in init.
     */
    @Override
    public void setPresenter(IBasePresenter presenter) {
    }

    @Override
    public void updateCharmValues(List list) {
        if (presenter != null) {
            presenter.updateCharmValues(list);
        }
    }

    /**
     * Gifts go to the shared SeatGiftManager whether or not a presenter exists.
     */
    @Override
    public void onReceiveGiftMessage(IGiftShowTask giftShowTask) {
        SeatGiftManager.getSeatGiftManager().notifyGiftReceived(giftShowTask);
    }

    /**
     * Does nothing for a preside, for a user already on the mic or guest seat, or while no group
     * info is cached. A null or false isGold needs hasJoin and true needs hasGold; a missing one
     * opens the join dialog, otherwise the waiting panel opens. Example: isGold true, hasJoin
     * true, hasGold false opens the join dialog with type 1.
     */
    @Override
    public void handleClickCallGuardian(Boolean isGold) {
        if (isCurrentLoginUserPreside()) {
            return;
        }

        // Without a presenter the on-mic check is skipped and the call goes on.
        boolean onMic = false;
        if (presenter != null) {
            onMic = presenter.isCurrentLoginUserOnMic() || presenter.isCurrentLoginUserOnGuest();
            if (onMic) {
                return;
            }
        }
        if (guardianGroupInfo == null) {
            return;
        }
        boolean isShowRequestGuard = false;
        if (isGold == null) {
            isShowRequestGuard = !guardianGroupInfo.hasJoin;
        } else {
            if (isGold) {
                isShowRequestGuard = !guardianGroupInfo.hasGold;
            } else {
                isShowRequestGuard = !guardianGroupInfo.hasJoin;
            }
        }
        //没有守护就弹出守护弹窗
        if (isShowRequestGuard) {
            showJoinGuardDialog(isGold);
            return;
        }
        //已有守护，弹出上麦排队弹窗
        if (userStatus != null && userStatus.mUserStatus == 1) {
            if (roomView != null) {
                roomView.showRadioWaitingPanel(null);
            }
        } else {
            if (roomView != null) {
                roomView.showRadioWaitingPanel(isGold);
            }
        }
    }

    private void callGuardianNormal() {
        handleClickCallGuardian(false);
    }

    private void callGuardianGold() {
        handleClickCallGuardian(true);
    }

    /**
     * The no-argument form calls a normal, non-gold guardian.
     */
    @Override
    public void handleClickCallGuardian() {
        handleClickCallGuardian(false);
    }

    @Override
    public IEntHallRoom.IView getRoomComponent() {
        return roomView;
    }

    /**
     * Null until init creates the presenter.
     */
    @Override
    public IBasePresenter getPresenter() {
        return presenter;
    }
}
