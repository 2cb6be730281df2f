/*
 * Drives the seat panel of a live hall room: it pushes seat, battle and role data into a seat view
 * container and turns seat taps into gift panels, seat operation panels, join requests or
 * quick-connect requests. The component container passed to init is used as the room view and the
 * room view's context and managers are reached through it, while a PgcSeatPanelPresenter created
 * in init answers role and mic questions and carries requests to the server. Click handlers first
 * record a tracking event, then branch on whether the seat has a user, whether it is locked, the
 * current user's role and entMicType. Queries delegated to the presenter fall back to false, 0 or
 * null when no presenter exists, and both join and quick-connect requests stop with a toast when
 * the network is down.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.event.RoomClickEvent;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.seatpanel.IEntSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntBattleInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.presenter.PgcSeatPanelPresenter;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntBattleResultDialog;
import com.ximalaya.ting.android.live.conchugc.view.gift.SeatGiftManager;
import com.ximalaya.ting.android.live.conchugc.view.popup.MicGuideSeatWindow;
import com.ximalaya.ting.android.live.conchugc.view.seat.PGCSeatViewContainer;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 *  seat panel component
 */
public class PGCEntSeatPanelComponent extends MvpBaseView implements IEntSeatPanelComponent.IView {

    /**
     * Reported as the tracking position instead of a seat number when the tapped occupied seat is
     * the preside seat.
     */
    private static final int PRESIDE_ROLE_TYPE = 11;
    /**
     * Reported as the tracking position instead of a seat number when the tapped occupied seat is
     * a guest seat; preside is checked first, so a seat that is both is tracked as 11.
     */
    private static final int GUEST_ROLE_TYPE = 12;

    /**
     * Receives every seat, battle and mode update; it is not assigned here, so it stays null
     * unless initViews is overridden, and every forwarding method checks it for null before use.
     */
    protected PGCSeatViewContainer seatContainer;
    /**
     * Cast from the component container in init; used for panels, dialogs, context, activity and
     * manager lookup, and cast to Fragment when registering the event bus observer.
     */
    public IEntHallRoom.IView roomView;
    /**
     * Created lazily on the first battle result and reused for every later result.
     */
    private EntBattleResultDialog battleResultDialog;
    /**
     * Created in init after the views and click listener are set up, so messages arriving before
     * init see a null presenter and are dropped.
     */
    private IEntSeatPanelComponent.IPresenter presenter;

    private View rootView;
    private long roomId;
    private long channelId;
    /**
     * Set to true only by roomClickObserver when it receives an event; until then
     * registerRoomClickObserver registers the observer again on each seat data update.
     */
    boolean isObserving = false;
    /**
     * Assigned only by showMicGuide; dismissPopupWindow and onLifeCycleDestroy tolerate it being
     * null.
     */
    private MicGuideSeatWindow popupWindow;

    //交友厅麦位类型
    private int entMicType = 0;

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    /**
     * Order matters: roomView and rootView must be set before initViews, seatContainer must exist
     * before bindSeatClickListener, and the presenter must exist before init(roomId, channelId) so
     * that it receives the ids.
     */
    @Override
    public void init(IComponentContainer componentContainer, View container, long roomId, long channelId) {
        roomView = (IEntHallRoom.IView) componentContainer;
        rootView = container;
        initViews();
        bindSeatClickListener();
        presenter = new PgcSeatPanelPresenter(this);
        init(roomId, channelId);
    }

    /**
     * Hook for subclasses to inflate views from rootView and assign seatContainer; this base
     * version does nothing.
     */
    protected void initViews() {
    }

    /**
     * Dereferences seatContainer without a null check, so it relies on initViews having assigned
     * it.
     */
    protected void bindSeatClickListener() {
        seatContainer.setOnSeatViewContainerClickListener(new SeatViewClickListener(this));
    }

    /**
     * Tears down the seat container and the mic guide popup, then posts a RoomClickEvent on the
     * same event bus key that registerRoomClickObserver listens to.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (seatContainer != null) {
            seatContainer.destroy();
        }
        dismissPopupWindow();
        LiveEventBus.get("live_key_user_room_click").post(new RoomClickEvent());
    }

    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public IEntHallRoom.IView getRoomComponent() {
        return roomView;
    }

    /**
     * The online user list is requested only after the chat room join, since it is fetched through
     * the presenter and its server connection.
     */
    @Override
    public void onChatRoomJoined() {
        if (this.presenter != null) {
            this.presenter.reqOnlineUserList();
        }
    }

    @Override
    public void onReceiveBattleInfoMessage(CommonEntBattleInfoMessage battleInfoMessage) {
        LiveHelper.Logger2.log("CommonEntBattleInfoMessage: " + battleInfoMessage);
        if (seatContainer != null) {
            seatContainer.setPkData(EntBattleInfo.convert(battleInfoMessage));
        }
    }

    /**
     * A showing dialog is dismissed before new results are set, so back-to-back results replace
     * each other instead of stacking; the dialog is built with the room view's context.
     */
    @Override
    public void onReceiveBattleResultMessage(CommonEntBattleResultMessage battleResultMessage) {
        LiveHelper.Logger2.log("CommonEntBattleResultMessage: " + battleResultMessage);
        if (battleResultDialog != null && battleResultDialog.isShowing()) {
            battleResultDialog.dismiss();
        }
        if (battleResultDialog == null) {
            battleResultDialog = new EntBattleResultDialog(getRoomComponent().getContext());
        }
        battleResultDialog.setResult(battleResultMessage);
        battleResultDialog.show();
    }

    @Override
    public void onReceiveBattleTimeSyncMessage(CommonEntBattleTimeMessage battleTimeMessage) {
        LiveHelper.Logger2.log("CommonEntBattleTimeMessage: " + battleTimeMessage);
        if (seatContainer != null) {
            seatContainer.setBattleTime(battleTimeMessage);
        }
    }

    /**
     * The room view always learns the preside uid, even without a seat container; a null seat info
     * is reported as -1.
     */
    @Override
    public void setPresideSeatData(EntSeatInfo data) {
        if (seatContainer != null) {
            seatContainer.setPresideSeatData(data);
        }
        roomView.updatePresideUid(data == null ? -1 : data.getSeatUserId());
    }

    @Override
    public void setSeatData(EntSeatInfo data) {
        if (seatContainer != null) {
            seatContainer.setSeatData(data);
        }
        registerRoomClickObserver();
    }

    /**
     * The raw list is handed to the container unchanged; registering the room click observer
     * follows every seat update.
     */
    @Override
    public void setSeatDataList(List seatInfoList) {
        if (seatContainer != null) {
            seatContainer.setSeatData(seatInfoList);
        }
        registerRoomClickObserver();
    }

    @Override
    public void setGuestSeatData(EntSeatInfo data) {
        if (seatContainer != null) {
            seatContainer.setGuestSeatData(data);
        }
        registerRoomClickObserver();
    }

    @Override
    public void setEntMode(int mode) {
        if (seatContainer != null) {
            seatContainer.setEntMode(mode);
        }
    }

    @Override
    public void setBattleData(EntBattleInfo entBattleInfo) {
        if (seatContainer != null) {
            seatContainer.setPkData(entBattleInfo);
        }
    }

    @Override
    public void setStreamRoleType(int streamRoleType) {
        if (seatContainer != null) {
            seatContainer.setStreamRoleType(streamRoleType);
        }
    }

    /**
     * Only stored; read by the seat click handlers, where 0 opens a request dialog or waiting
     * panel and 1 sends a quick-connect request; other values make empty-seat taps by ordinary
     * users do nothing.
     */
    @Override
    public void setEntMicType(int entMicType) {
        this.entMicType = entMicType;
    }

    /**
     * Returns null when no seat container exists; otherwise the container looks up the seat for
     * the given uid.
     */
    @Override
    public EntSeatInfo getSeatData(long uid) {
        if (seatContainer != null) {
            return seatContainer.getCurSeatData(uid);
        }
        return null;
    }

    /**
     * Handles taps on ordinary seats. Without a presenter, an occupied seat opens the gift panel
     * for its user and an empty one opens the waiting panel. A preside user gets the operation
     * panel with code 5 for occupied, 2 for locked empty and 1 for open empty seats. Other users
     * get the gift panel for occupied seats; for an open empty seat, and only while not already on
     * a mic or guest seat, they get the request dialog (entMicType 0) or a quick-connect with mic
     * type 0 (entMicType 1).
     */
    public void handleSeatSelect(EntSeatInfo curSeatInfo) {
        boolean isSeatOccupied = isSeatOccupied(curSeatInfo);
        handleSeatAction(isSeatOccupied, curSeatInfo);
        if (this.presenter == null) {
            if (isSeatOccupied) {
                roomView.showGiftPanel(curSeatInfo.mUid);
            } else {
                showWaitingPanel(curSeatInfo);
            }
            return;
        }
        if (this.presenter.isCurrentLoginUserPreside()) {
            // 主持
            if (isSeatOccupied) {
                // 有人
                roomView.showSeatOperatePanel(curSeatInfo, 5);
            } else {
                if (isSeatLocked(curSeatInfo)) {
                    roomView.showSeatOperatePanel(curSeatInfo, 2);
                } else {
                    roomView.showSeatOperatePanel(curSeatInfo, 1);
                }
            }
        } else {
            // 普通人
            if (isSeatOccupied) {
                roomView.showGiftPanel(curSeatInfo.mUid);
            } else {
                boolean isCurrentUserOnMic = this.presenter.isCurrentLoginUserOnMic() || this.presenter.isCurrentLoginUserOnGuest();
                if (!isSeatLocked(curSeatInfo) && !isCurrentUserOnMic) {
                    if (entMicType == 0) {
                        showChatRequestDialog(curSeatInfo);
                    } else if (entMicType == 1) {
                        fastConnect(curSeatInfo != null ? curSeatInfo.mSeatNo : 0, 0);
                    }

                }
            }
        }
    }

    /**
     * Guest-seat counterpart of handleSeatSelect: without a presenter an empty seat opens the
     * guest waiting panel; preside users get operation codes 5, 4 and 3 for occupied, locked and
     * open seats; other users on an open seat get the guest waiting panel for entMicType 0 or a
     * quick-connect with mic type 1 for entMicType 1.
     */
    void handleGuestSeatClick(EntSeatInfo curSeatInfo) {
        boolean isSeatOccupied = isSeatOccupied(curSeatInfo);
        handleSeatAction(isSeatOccupied, curSeatInfo);
        if (this.presenter == null) {
            if (isSeatOccupied) {
                roomView.showGiftPanel(curSeatInfo.mUid);
            } else {
                showGuestWaitingPanel();
            }
            return;
        }
        if (this.presenter.isCurrentLoginUserPreside()) {
            if (isSeatOccupied) {
                roomView.showSeatOperatePanel(curSeatInfo, 5);
            } else {
                if (isSeatLocked(curSeatInfo)) {
                    roomView.showSeatOperatePanel(curSeatInfo, 4);
                } else {
                    roomView.showSeatOperatePanel(curSeatInfo, 3);
                }
            }
        } else {
            if (isSeatOccupied) {
                roomView.showGiftPanel(curSeatInfo.mUid);
            } else {
                boolean isCurrentUserOnMic = this.presenter.isCurrentLoginUserOnMic() || this.presenter.isCurrentLoginUserOnGuest();
                if (!isSeatLocked(curSeatInfo) && !isCurrentUserOnMic) {
                    if (entMicType == 0) {
                        showGuestWaitingPanel();
                    } else if (entMicType == 1) {
                        fastConnect(curSeatInfo != null ? curSeatInfo.mSeatNo : 0, 1);
                    }
                }
            }
        }
    }

    /**
     * Ignores the tap when the seat is locked or the user is already on a mic or guest seat. A
     * host first claims the preside seat when no preside exists (uid 0 or less, including the 0
     * returned without a presenter); otherwise a host quick-connects while the presenter reports
     * an empty seat and falls back to the request dialog when none is free.
     */
    public void handleRoleSeatClick(EntSeatInfo curSeatInfo) {
        if (this.presenter == null) {
            return;
        }
        boolean isCurrentUserOnMic = this.presenter.isCurrentLoginUserOnMic() || this.presenter.isCurrentLoginUserOnGuest();
        boolean isCurrentUserRole = this.presenter.isCurrentLoginUserHost();
        if (!isSeatLocked(curSeatInfo) && !isCurrentUserOnMic) {
            if (isCurrentUserRole) {
                if (getCurrentPresideUid() <= 0) {
                    requestPreside();
                } else {
                    if (hasEmptySeat(false)) {
                        fastConnect(curSeatInfo != null ? curSeatInfo.mSeatNo : 0, 0);
                    } else {
                        showChatRequestDialog(curSeatInfo);
                    }
                }
            } else {
                if (entMicType == 1) {
                    fastConnect(curSeatInfo != null ? curSeatInfo.mSeatNo : 0, 0);
                } else if (entMicType == 0) {
                    showChatRequestDialog(curSeatInfo);
                }

            }
        }
    }

    /**
     * Dereferences presenter directly; every caller in this class has already returned when
     * presenter is null.
     */
    public boolean hasEmptySeat(boolean isPreside) {
        return this.presenter.hasEmptySeat(isPreside);
    }

    /**
     * Like hasEmptySeat, assumes a presenter exists; callers check it first.
     */
    public void requestPreside() {
        this.presenter.reqPreside();
    }

    /**
     * The title names the owner role when the host uid equals the preside uid, otherwise the
     * preside role; for example seat 3 with a separate preside gives 向主持申请3号麦位聊天, while a missing
     * seat or seat number 0 or less gives the general request title.
     */
    public void showChatRequestDialog(final EntSeatInfo curSeatInfo) {
        DialogBuilder builder = new DialogBuilder<>(BaseApplication.getMainActivity());
        long hostUid = roomView.getHostUid();
        long presiderUid = getCurrentPresideUid();
        String title = hostUid == presiderUid ? "房主" : "主持";
        final int seatNo = curSeatInfo != null ? curSeatInfo.mSeatNo : 0;
        if (seatNo <= 0) {
            title = "向" + title + "申请上麦聊天";
        } else {
            title = "向" + title + "申请" + seatNo + "号麦位聊天";
        }
        builder.setTitle(title);
        builder.setOkBtn("确定", new DialogBuilder.DialogCallback() {
            @Override
            public void onExecute() {
                // seatNo is captured when the dialog is built, so confirming later joins the seat
                // that was tapped even if seat data has changed.
                requestJoinSeat(seatNo);
            }
        });
        builder.setCancelBtn("取消", new DialogBuilder.DialogCallback() {
            @Override
            public void onExecute() {
            }
        });
        builder.showConfirm();
    }

    /**
     * A preside user tapping their own occupied seat gets operation code 5, and tapping an empty
     * preside seat requests preside. Any other user tapping an empty preside seat also requests
     * preside and asks the room presenter to load the login user's info for this room if it has
     * none.
     */
    final void handlePresideSeatClick(EntSeatInfo curSeatInfo) {
        boolean isSeatOccupied = isSeatOccupied(curSeatInfo);
        handleSeatAction(isSeatOccupied, curSeatInfo);
        if (this.presenter == null) {
            if (isSeatOccupied) {
                this.roomView.showGiftPanel(curSeatInfo.mUid);
            } else {
                showWaitingPanel(curSeatInfo);
            }
            return;
        }
        if (this.presenter.isCurrentLoginUserPreside()) {
            if (isSeatOccupied) {
                this.roomView.showSeatOperatePanel(curSeatInfo, 5);
            } else {
                this.presenter.reqPreside();
            }
        } else {
            if (isSeatOccupied) {
                this.roomView.showGiftPanel(curSeatInfo.mUid);
            } else {
                this.presenter.reqPreside();
                if(roomView!=null && roomView.getPresenter()!=null){
                    roomView.getPresenter().requestLoginUserInfoIfNull(roomId);
                }
            }
        }
    }


    /**
     * Passes the seated user's nickname to the room view for an @ mention; nothing happens when
     * the seat, its user or the room view is missing.
     */
    final void atSeatUser(EntSeatInfo curSeatInfo) {
        if(curSeatInfo!=null){
            EntSeatUserInfo seatUserInfo = curSeatInfo.mSeatUser;
            if(seatUserInfo!=null){
                if(roomView!=null){
                    roomView.atNickName(seatUserInfo.mNickname);
                }
            }
        }


    }

    /**
     * position is the seat number or one of the role constants chosen in handleSeatAction; uid is
     * the tapped seat user.
     */
    private void trackUserClick(final int position, final long uid) {
        new UserTracking()
                .setSrcPage("room")
                .setSrcModule("chatModule")
                .setItem("user")
                .setItemId(uid)
                .setSrcPosition(position)
                .setId("7008")
                .setSrcPageId(roomId)
                .statIting("event", "pageClick");
    }

    private void showGuestWaitingPanel() {
        if (roomView != null) {
            roomView.showGuestWaitingPanel();
        }
    }

    private void showWaitingPanel(EntSeatInfo curSeatInfo) {
        if (roomView != null) {
            roomView.showWaitingPanel(curSeatInfo != null ? curSeatInfo.mSeatNo : 0);
        }
    }

    /**
     * observeSticky ties the observer to the fragment's view lifecycle and delivers the last
     * posted event at once; getViewLifecycleOwner throws IllegalStateException when the fragment
     * has no view, which is caught and printed so seat updates still go through.
     */
    private void registerRoomClickObserver() {
        if (!isObserving) {
            try {
                LiveEventBus.get("live_key_user_room_click", RoomClickEvent.class).
                        observeSticky(((Fragment) roomView).getViewLifecycleOwner(), roomClickObserver);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A seat counts as occupied only when it has a seat user id above 0; null seat info is empty.
     */
    private boolean isSeatOccupied(final EntSeatInfo curSeatInfo) {
        return curSeatInfo != null && curSeatInfo.getSeatUserId() > 0;
    }

    /**
     * Null seat info is treated as unlocked, so a tap on it can still lead to a join or
     * quick-connect with seat number 0.
     */
    private boolean isSeatLocked(final EntSeatInfo curSeatInfo) {
        return curSeatInfo != null && curSeatInfo.mIsLocked;
    }

    /**
     * Its only effect is to mark the component as observing, which stops registerRoomClickObserver
     * from registering again.
     */
    private Observer<RoomClickEvent> roomClickObserver = new Observer<RoomClickEvent>() {
        @Override
        public void onChanged(RoomClickEvent event) {
            isObserving = true;
        }
    };

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo sdkInfo) {
        if (presenter != null) {
            this.presenter.onReceiveStreamSdkInfo(sdkInfo);
        }
    }

    @Override
    public void rePublish() {
        if (presenter != null) {
            presenter.retryPublish();
        }
    }

    @Override
    public void updateCharmValues(List charmInfoList) {
        if (presenter != null) {
            presenter.updateCharmValues(charmInfoList);
        }

    }

    /**
     * Reads hatUsers from the message without a null check on the message itself.
     */
    @Override
    public void onReceiveHatUserMessage(CommonEntHatUserMessage hatUserMessage) {
        if (presenter != null) {
            presenter.updateHatUsers(hatUserMessage.hatUsers);
        }
    }

    /**
     * Gift animations go to the shared SeatGiftManager regardless of whether a presenter or seat
     * container exists.
     */
    @Override
    public void onReceiveGiftMessage(IGiftShowTask task) {
        SeatGiftManager.getSeatGiftManager().notifyGiftReceived(task);
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp onlineUserRsp) {
        if (presenter != null) {
            this.presenter.onReceiveOnlineUserNotifyMessage(onlineUserRsp);
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp userStatusSynRsp) {
        if (presenter != null) {
            this.presenter.onReceiveCurrentUserMicStatusSyncMessage(userStatusSynRsp);
        }
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        if (this.presenter != null) {
            return this.presenter.isCurrentLoginUserPreside();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        return this.presenter != null && this.presenter.isCurrentLoginUserOnMic();
    }

    @Override
    public String getCurrentPresideName() {
        if (this.presenter != null) {
            return this.presenter.getCurrentPresideName();
        }
        return null;
    }

    @Override
    public long getCurrentPresideUid() {
        if (this.presenter != null) {
            return this.presenter.getCurrentPresideUid();
        }
        return 0;
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        return this.presenter != null && this.presenter.isCurrentLoginUserOnGuest();
    }

    @Override
    public IBasePresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Stores the ids first so tracking events and the login info request use them even if the
     * presenter is missing.
     */
    @Override
    public void init(long roomId, long channelId) {
        this.roomId = roomId;
        this.channelId = channelId;
        if (this.presenter != null) {
            this.presenter.init(roomId, channelId);
        }
    }

    private void trackRequestMicClick() {
        new UserTracking()
                .setSrcPage("room")
                .setSrcModule("chatModule")
                .setItem("button")
                .setItemId("上麦")
                .setId("7007")
                .setSrcPageId(roomId)
                .statIting("event", "pageClick");
    }

    /**
     * Falls back to the application context when no room view has been attached yet.
     */
    protected Context getContext() {
        return roomView != null ? roomView.getContext() : BaseApplication.getMyApplicationContext();
    }

    /**
     * Owners and presides skip the role checks in handleRoleSeatClick: on an open seat while not
     * on a mic, a tap on the preside seat requests preside, and any other seat quick-connects when
     * the presenter reports a free seat, otherwise shows the request dialog.
     */
    public void onSeatClick(EntSeatInfo curSeatInfo) {
        if (this.presenter == null) {
            return;
        }
        boolean isCurrentUserOnMic = this.presenter.isCurrentLoginUserOnMic() || this.presenter.isCurrentLoginUserOnGuest();
        if (roomView.isCurrentOwnerOrPreside()) {
            if (!isSeatLocked(curSeatInfo) && !isCurrentUserOnMic) {
                if (curSeatInfo != null && curSeatInfo.isPreside()) {
                    requestPreside();
                } else {
                    if (hasEmptySeat(false)) {
                        fastConnect(curSeatInfo != null ? curSeatInfo.mSeatNo : 0, 0);
                    } else {
                        showChatRequestDialog(curSeatInfo);
                    }
                }
            }
        } else {
            handleRoleSeatClick(curSeatInfo);
        }
    }

    /**
     * Sends a join request for the given seat through the room's EntMessageManager with 0 and null
     * as its other arguments; the request is skipped when no presenter exists or the manager
     * lookup returns null.
     */
    private void requestJoinSeat(int seatNo) {
        if (presenter == null) {
            return;
        }
        // 没网不给申请上麦
        if (!NetworkUtils.isNetworkAvaliable(roomView.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }

        IEntMessageManager manager = (IEntMessageManager) roomView.getManager("EntMessageManager");
        if (manager != null) {
            manager.reqJoin(seatNo, 0, null);
        }
    }

    /**
     * A missing seat is tracked with uid -1 and position -1; occupied seats log a user click,
     * empty ones log a request-mic click, and this runs before any presenter check so taps are
     * tracked even without a presenter.
     */
    private void handleSeatAction(boolean isSeatOccupied, EntSeatInfo curSeatInfo) {
        long uid = curSeatInfo != null ? curSeatInfo.getSeatUserId() : -1;
        int position = curSeatInfo != null ? curSeatInfo.mSeatNo : -1;
        if (isSeatOccupied) {
            trackUserClick(curSeatInfo != null && curSeatInfo.isPreside() ? PRESIDE_ROLE_TYPE : curSeatInfo != null && curSeatInfo.isGuest() ? GUEST_ROLE_TYPE : position, uid);
        } else {
            trackRequestMicClick();
        }
    }

    /**
     * micType is 0 for ordinary and role seats and 1 for guest seats in this class; seat number 0
     * is sent when no seat info is present.
     */
    private void fastConnect(int seatNo, int micType) {
        if (presenter == null) {
            return;
        }
        // 没网不给请快连
        if (!NetworkUtils.isNetworkAvaliable(roomView.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        presenter.reqFastConnect(seatNo, micType);
    }

    /**
     * Creates a new popup each time, replacing the reference held in popupWindow; it does not
     * dismiss an earlier one.
     */
    private void showMicGuide(SeatView seatView) {
        popupWindow = new MicGuideSeatWindow(roomView.getContext());
        popupWindow.setAnimationStyle(R.style.host_popup_window_animation_fade);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);

        int[] showLocation = new int[2];
        seatView.getLocationInWindow(showLocation);
        int windowWidth = AutoSizeUtils.dp2px(rootView.getContext(), 107);
        int windowHeight = AutoSizeUtils.dp2px(rootView.getContext(), 63);
        // 横坐标居中
        int left = showLocation[0] - (windowWidth - seatView.getWidth()) / 2;
        // 纵坐标在view上方
        int top = showLocation[1] - windowHeight;
        //防止mic guide显示出窗口之外
        if(left<0){
            // Clamps left into 0 to screen width minus window width; with a 1080 px screen and 214
            // px window, a left of 900 becomes 866.
            left = 0;
        } else{
            if(left>ScreenUtils.getScreenWidth()-windowWidth){
                left = ScreenUtils.getScreenWidth()-windowWidth;
            }
        }
        popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.START, left, top);

        popupWindow.setOnClickListener(v -> {
            dismissPopupWindow();
            // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
    }
}
