/*
 * Backs the seat panel: each tap or click first sends a tracking event, then picks what to open
 * based on the login user's role, whether the seat is occupied or locked, and entMicType. Results
 * include the gift panel, the seat operation panel with a numeric code, a waiting panel, an apply
 * dialog, or a fast-connect request. Most state and server messages go to the
 * EntSeatPanelPresenter created in init; the seat-data setters are empty in this class. Until init
 * has created the presenter, handlers fall back to the gift panel or a waiting panel.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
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
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.presenter.EntSeatPanelPresenter;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntBattleResultDialog;
import com.ximalaya.ting.android.live.conchugc.view.gift.SeatGiftManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.List;

public class EntSeatPanelComponent extends MvpBaseView
        implements IEntSeatPanelComponent.IView {

    protected View rootView;
    /**
     * Cast from the container in init; the seat handlers call it without a null check, so init
     * must run first.
     */
    public IEntHallRoom.IView roomComponent;
    protected IEntSeatPanelComponent.IPresenter presenter;

    protected long srcPageId;
    protected long sessionId;
    @Override
    public void init(IComponentContainer parentContainer, View rootView, long srcPageId, long sessionId) {
        roomComponent = (IEntHallRoom.IView)parentContainer;
        this.rootView = rootView;
        initViews();
        bindListeners();
        presenter = new EntSeatPanelPresenter(this);
        init(srcPageId, sessionId);
    }

    @Override
    public void init(long srcPageId, long sessionId) {
        // Stored even without a presenter, because the tracking events read srcPageId.
        this.srcPageId = srcPageId;
        this.sessionId = sessionId;
        if (presenter != null) {
            presenter.init(srcPageId, sessionId);
        }
    }

    /**
     * Empty hook that runs inside init before the presenter is created.
     */
    protected void initViews() {

    }

    protected void bindListeners() {

    }

    /**
     * Left empty in this class, as are the other seat-data setters below, so data passed in is
     * dropped unless a subclass overrides them.
     */
    @Override
    public void setPresideSeatData(EntSeatInfo presideInfo) {

    }

    @Override
    public void setGuestSeatData(EntSeatInfo guestInfo) {

    }

    @Override
    public void setSeatData(EntSeatInfo info) {

    }

    @Override
    public void setSeatDataList(List list) {

    }

    /**
     * A host tapping a seat gets operation code 5 if it is occupied, 4 if it is empty and locked,
     * or 3 if it is empty and open. An ordinary user who is on neither mic nor guest seat and taps
     * an empty, unlocked seat gets the guest waiting panel when entMicType is 0, or a fast connect
     * with loveMicShow 1 when it is 1.
     */
    public void handleSeatTap(EntSeatInfo seatInfo) {
        boolean hasUser = hasSeatUser(seatInfo);
        // Tracking happens before any branch, including when no presenter exists.
        refreshSeatPanel(hasUser, seatInfo);
        // Without a presenter the role is unknown, so occupancy alone decides.
        if (presenter == null) {
            if (hasUser) {
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                showGuestWaiting();
            }
            return;
        }
        if (presenter.isCurrentLoginUserPreside()) {
            // 主持
            if (hasUser) {
                // 有人
                roomComponent.showSeatOperatePanel(seatInfo, 5);
            } else {
                // 无人
                if (isSeatLocked(seatInfo)) {
                    roomComponent.showSeatOperatePanel(seatInfo, 4);
                } else {
                    roomComponent.showSeatOperatePanel(seatInfo, 3);
                }
            }
        } else {
            // 普通用户
            if (hasUser) {
                // 有人
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                // 无人
                boolean isOnMic = presenter.isCurrentLoginUserOnMic() || presenter.isCurrentLoginUserOnGuest();
                // A locked seat, or a user already on a mic or guest seat, gets no response at
                // all.
                if (!isSeatLocked(seatInfo) && !isOnMic) {
                    // 申请上麦 or 直接上麦
                    if (entMicType == 0) {
                        showGuestWaiting();
                    } else if (entMicType == 1) {
                        // A null seatInfo reaches here as empty and unlocked, so it connects to
                        // seat 0.
                        fastConnectSeat(seatInfo != null ? seatInfo.mSeatNo : 0, 1);
                    }
                }
            }
        }
    }

    protected void showGuestWaiting() {
        if (roomComponent != null) {
            roomComponent.showGuestWaitingPanel();
        }
    }

    /**
     * Same decisions as handleSeatTap, but with host codes 2 for locked and 1 for open, the apply
     * dialog for entMicType 0, and fast connect with loveMicShow 0.
     */
    public void handleSeatClick(EntSeatInfo seatInfo) {
        boolean hasUser = hasSeatUser(seatInfo);
        refreshSeatPanel(hasUser, seatInfo);
        if (presenter == null) {
            if (hasUser) {
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                showWaitingSeat(seatInfo);
            }
            return;
        }

        if (presenter.isCurrentLoginUserPreside()) {
            // 主持
            if (hasUser) {
                // 有人
                roomComponent.showSeatOperatePanel(seatInfo, 5);
            } else {
                // 无人
                if (isSeatLocked(seatInfo)) {
                    roomComponent.showSeatOperatePanel(seatInfo, 2);
                } else {
                    roomComponent.showSeatOperatePanel(seatInfo, 1);
                }
            }
        } else {
            // 普通用户
            if (hasUser) {
                // 有人
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                // 无人
                boolean isOnMic = presenter.isCurrentLoginUserOnMic() || presenter.isCurrentLoginUserOnGuest();
                if (!isSeatLocked(seatInfo) && !isOnMic) {
                    // 申请上麦 or 直接上麦
                    if (entMicType == 0) {
                        showApplyChatDialog(seatInfo);
                    } else if (entMicType == 1) {
                        fastConnectSeat(seatInfo != null ? seatInfo.mSeatNo : 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Event 7008 records the occupant's uid as the item and seatType as the position.
     */
    private void trackUserSeatClick(int seatType, long uid) {
        new UserTracking().setSrcPage("room")
                .setSrcModule("chatModule")
                .setItem("user")
                .setItemId(uid) // 用户id
                .setSrcPosition(seatType)
                .setId("7008")
                .setSrcPageId(srcPageId)
                .statIting("event", "pageClick");
    }

    /**
     * Stand in for the seat number in tracking when the occupant is host or guest: occupied seat 3
     * reports 3, an occupied host seat reports 11.
     */
    private static final int SEAT_TYPE_PRESIDE = 11;
    private static final int SEAT_TYPE_GUEST = 12;

    protected void refreshSeatPanel(boolean hasUser, EntSeatInfo info) {
        // With null info the event carries uid -1 and seat -1.
        long uid = info != null ? info.getSeatUserId() : -1;
        int seatNo = info != null ? info.mSeatNo : -1;
        if (hasUser) {
            if (info != null && info.isPreside()) {
                seatNo = SEAT_TYPE_PRESIDE;
            } else if (info != null && info.isGuest()) {
                seatNo = SEAT_TYPE_GUEST;
            }
            trackUserSeatClick(seatNo, uid);
        } else {
            // An empty seat counts as a press of the "上麦" button, event 7007.
            trackUpMicClick();
        }
    }

    private void trackUpMicClick() {
        new UserTracking().setSrcPage("room")
                .setSrcModule("chatModule")
                .setItem("button")
                .setItemId("上麦")
                .setId("7007")
                .setSrcPageId(srcPageId)
                .statIting("event", "pageClick");
    }

    /**
     * A host tapping their own occupied seat gets code 5, and an empty host seat sends reqPreside.
     * An ordinary user sees the gift panel for an occupied seat, or sends reqPreside for an empty
     * one.
     */
    public void onSeatPresideClick(EntSeatInfo seatInfo) {
        boolean hasUser = hasSeatUser(seatInfo);
        refreshSeatPanel(hasUser, seatInfo);
        if (presenter == null) {
            if (hasUser) {
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                showWaitingSeat(seatInfo);
            }
            return;
        }

        if (presenter.isCurrentLoginUserPreside()) {
            // 主持
            if (hasUser) {
                // 主持点自己
                roomComponent.showSeatOperatePanel(seatInfo, 5);
            } else {
                // 占坑
                presenter.reqPreside();
            }

        } else {
            // 普通用户
            if (hasUser) {
                // 送礼
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                // 直接申请主持
                presenter.reqPreside();
                // Also asks the room presenter, when there is one, to run
                // requestLoginUserInfoIfNull with srcPageId.
                if (roomComponent != null && roomComponent.getPresenter() != null) {
                    roomComponent.getPresenter().requestLoginUserInfoIfNull(srcPageId);
                }
            }
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
    }

    public void atSeatUser(EntSeatInfo seatInfo) {
        // Needs both the seat and its user before passing the nickname to atNickName.
        if (seatInfo == null || seatInfo.mSeatUser == null) {
            return;
        }
        if (roomComponent != null) {
            roomComponent.atNickName(seatInfo.mSeatUser.mNickname);
        }
    }

    /**
     * loveMicShow is 1 from handleSeatTap and 0 from handleSeatClick and handleOnMicClick. With no
     * network, a toast replaces the request.
     */
    public void fastConnectSeat(final int seatID, int loveMicShow) {
        if (presenter == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(roomComponent.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        presenter.reqFastConnect(seatID, loveMicShow);
    }

    protected void showWaitingSeat(EntSeatInfo seatInfo) {
        if (roomComponent != null) {
            // A null seat is sent as seat 0.
            roomComponent.showWaitingPanel(seatInfo != null ? seatInfo.mSeatNo : 0);
        }
    }

    /**
     * Needs a presenter and a network, as fastConnectSeat does, but sends reqJoin(seatID, 0, null)
     * straight through the room's message manager.
     */
    public void requestJoinMic(int seatID) {
        if (presenter == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(roomComponent.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        IEntMessageManager manager = (IEntMessageManager) roomComponent.getManager("EntMessageManager");
        if (manager != null) {
            manager.reqJoin(seatID, 0,null);
        }
    }

    /**
     * Repeats the ordinary user's empty-seat branch of handleSeatClick, with no tracking, role
     * check or occupancy check.
     */
    public void handleOnMicClick(EntSeatInfo seatInfo) {
        if (presenter == null) {
            return;
        }
        boolean isOnMic = presenter.isCurrentLoginUserOnMic() || presenter.isCurrentLoginUserOnGuest();
        if (!isSeatLocked(seatInfo) && !isOnMic) {
            // 申请上麦 or 直接上麦
            if (entMicType == 0) {
                showApplyChatDialog(seatInfo);
            } else if (entMicType == 1) {
                fastConnectSeat(seatInfo != null ? seatInfo.mSeatNo : 0, 0);
            }
        }
    }

    @Override
    public long getCurrentPresideUid() {
        // When there is no presenter, this and the queries below return defaults: 0, null or
        // false.
        if (presenter != null) {
            return presenter.getCurrentPresideUid();
        }
        return 0;
    }

    @Override
    public String getCurrentPresideName() {
        if (presenter != null) {
            return presenter.getCurrentPresideName();
        }
        return null;
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        if (presenter != null) {
            return presenter.isCurrentLoginUserOnMic();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        if (presenter != null) {
            return presenter.isCurrentLoginUserPreside();
        }
        return false;
    }
    
    public void showApplyChatDialog(EntSeatInfo seatInfo) {
        DialogBuilder builder = new DialogBuilder<>(BaseApplication.getMainActivity());
        // Seat numbers above 0 name the seat: mSeatNo 3 gives "向房主申请3号麦位聊天", while 0 or less gives
        // the general request text.
        String title = seatInfo.mSeatNo <= 0 ? "向房主申请上麦聊天" : "向房主申请" + seatInfo.mSeatNo + "号麦位聊天";
        builder.setTitle(title);
        // The OK callback gets this component and the seat; the cancel callback gets only this
        // component.
        builder.setOkBtn("确定", new SeatActionCallback(this, seatInfo));
        builder.setCancelBtn("取消", new NoOpDialogCallback(this));
        builder.showConfirm();
    }

    @Override
    public void onReceiveGiftMessage(IGiftShowTask task) {
        // Goes to the shared SeatGiftManager whether or not a presenter exists.
        SeatGiftManager.getSeatGiftManager().notifyGiftReceived(task);
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp microUserStatusMsg) {
        if (presenter != null) {
            presenter.onReceiveCurrentUserMicStatusSyncMessage(microUserStatusMsg);
        }
    }

    @Override
    public EntSeatInfo getSeatData(long uid) {
        // Always null in this class.
        return null;
    }

    protected boolean hasSeatUser(EntSeatInfo seatInfo) {
        // A seat user id above 0 means occupied; 0 or less, or a null seat, counts as empty.
        return seatInfo != null && seatInfo.getSeatUserId() > 0;
    }

    protected boolean isSeatLocked(EntSeatInfo seatInfo) {
        // A null seat counts as unlocked.
        return seatInfo != null && seatInfo.mIsLocked;
    }

    @Override
    public void setBattleData(EntBattleInfo entBattleInfo) {

    }

    @Override
    public void updateCharmValues(List list) {
        if (presenter != null) {
            presenter.updateCharmValues(list);
        }
    }

    @Override
    public void onReceiveHatUserMessage(CommonEntHatUserMessage hatUserMsg) {
        if (presenter != null) {
            // Passes only the message's hatUsers list to the presenter.
            presenter.updateHatUsers(hatUserMsg.hatUsers);
        }
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp onLineMemberChangeMsg) {
        if (presenter != null) {
            presenter.onReceiveOnlineUserNotifyMessage(onLineMemberChangeMsg);
        }
    }

    @Override
    public void onChatRoomJoined() {
        if (presenter != null) {
            // Joining the chat room triggers a request for the online user list.
            presenter.reqOnlineUserList();
        }
    }

    @Override
    public void rePublish() {
        if (presenter != null) {
            presenter.retryPublish();
        }
    }

    @Override
    public void setEntMode(int mode) {

    }

    @Override
    public void setEntMicType(int micType) {
        // Only 0 and 1 are acted on; any other value makes empty-seat taps by ordinary users do
        // nothing.
        this.entMicType = micType;
    }

    @Override
    public void setStreamRoleType(int roleType) {

    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo) {
        if (presenter != null) {
            presenter.onReceiveStreamSdkInfo(streamSdkInfo);
        }
    }

    @Override
    public IEntHallRoom.IView getRoomComponent() {
        return roomComponent;
    }

    @Override
    public IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        if (presenter != null) {
            return presenter.isCurrentLoginUserOnGuest();
        }
        return false;
    }

    public Context getContext() {
        if (roomComponent != null) {
            return roomComponent.getContext();
        }
        return BaseApplication.getMyApplicationContext();
    }

    @Override
    public void setPresenter(IBasePresenter iBasePresenter) {

    }

    // 0: 申请上麦, 1: 直接上麦
    private int entMicType = 0;

    @Override
    public void onReceiveBattleInfoMessage(CommonEntBattleInfoMessage battleInfoMessage) {
        // Battle info and time-sync messages are only logged here.
        LiveHelper.Logger2.log("CommonEntBattleInfoMessage: " + battleInfoMessage);
    }

    @Override
    public void onReceiveBattleTimeSyncMessage(CommonEntBattleTimeMessage battleTimeMessage) {
        LiveHelper.Logger2.log("CommonEntBattleTimeMessage: " + battleTimeMessage);
    }

    /**
     * Created on the first result and reused for later ones.
     */
    protected EntBattleResultDialog battleResultDialog;

    @Override
    public void onReceiveBattleResultMessage(CommonEntBattleResultMessage battleResultMessage) {
        LiveHelper.Logger2.log("CommonEntBattleResultMessage: " + battleResultMessage);
        // A dialog already showing is dismissed, then refilled and shown again with the new
        // result.
        if (battleResultDialog != null && battleResultDialog.isShowing()) {
            battleResultDialog.dismiss();
        }

        if (battleResultDialog == null) {
            // Built with the room component's context, so the room component must be set when the
            // first result arrives.
            battleResultDialog = new EntBattleResultDialog(getRoomComponent().getContext());
        }

        battleResultDialog.setResult(battleResultMessage);
        battleResultDialog.show();
    }
}
