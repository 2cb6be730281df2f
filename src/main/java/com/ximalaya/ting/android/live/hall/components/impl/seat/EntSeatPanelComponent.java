/*
 * Runs the seat panel of an entertainment hall room. It builds a SeatViewContainer, attaches it to
 * the room view and sends seat clicks to a gift panel, an operate panel, a waiting panel or a
 * connect request. The choice depends on whether the seat is occupied or locked, on whether the
 * logged-in user presides, and on the mic type. Seat, battle and mode data pushed into the IView
 * methods mostly go straight to the container, while server messages and questions about the
 * user's state go to an EntSeatPanelPresenter created in init. The container overload of init must
 * run first, because it sets roomComponent, the container and the presenter that every other
 * method relies on.
 */
package com.ximalaya.ting.android.live.hall.components.impl.seat;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.components.seatpanel.IEntSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntBattleInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.presenter.EntSeatPanelPresenter;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntBattleResultDialog;
import com.ximalaya.ting.android.live.hall.view.gift.SeatGiftManager;
import com.ximalaya.ting.android.live.hall.view.seat.SeatViewContainer;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.List;

public class EntSeatPanelComponent extends BaseMvpComponent implements IEntSeatPanelComponent.IView {
    /**
     * When an occupied seat reports isPreside or isGuest, these replace the seat number in
     * tracking. For example, clicking an occupied preside seat reports position 11 instead of its
     * mSeatNo.
     */
    private static final int PRESIDE_SEAT_INDEX = 11;
    private static final int GUEST_SEAT_INDEX = 12;
    private View seatPanelView;
    private SeatViewContainer seatViewContainer;
    private EntBattleResultDialog battleResultDialog;
    /**
     * Stays null until init creates it. The click handlers fall back to simple gift or waiting
     * panels while it is null, and the delegating methods return defaults.
     */
    private com.ximalaya.ting.android.live.conchugc.components.seatpanel.IEntSeatPanelComponent.IPresenter presenter;
    private long roomId;
    private long hostUid;
    /**
     * On a click on an empty, unlocked seat, 0 opens a waiting panel and 1 sends a fast-connect
     * request at once. Any other value does nothing for such clicks.
     */
    private int entMicType = 0;

    /**
     * Several click and data methods call this without a null check, so they assume init ran with
     * a container that implements IEntHallRoom.IView.
     */
    private IEntHallRoom.IView roomComponent;

    @Override
    public void init(IComponentContainer componentContainer, View affixView, long roomId, long hostUid) {
        // The cast throws ClassCastException if the container is not an IEntHallRoom.IView.
        roomComponent = (IEntHallRoom.IView) componentContainer;
        seatPanelView = affixView;
        initSeatViewContainer();
        bindSeatClickListener();
        // The presenter is built after the container and listener exist. The init(roomId, hostUid)
        // overload runs last so the ids reach the presenter; before this line it would only store
        // them.
        presenter = new EntSeatPanelPresenter(this);
        init(roomId, hostUid);
    }

    /**
     * Falls back to the application context when no room view is bound, so the container can still
     * be constructed.
     */
    final Context getContext() {
        if (roomComponent != null) {
            return roomComponent.getContext();
        } else {
            return BaseApplication.getMyApplicationContext();
        }
    }
    private void initSeatViewContainer() {
        seatViewContainer = new SeatViewContainer(getContext());
        if (roomComponent != null) {
            roomComponent.attachSeatPanelView(seatViewContainer);
        }
    }

    private void bindSeatClickListener() {
        // Avatar clicks on ordinary seats go to onNormalSeatClick. A long click on any seat
        // mentions the seated user in chat.
        seatViewContainer.setOnSeatViewContainerClickListener(new SeatViewContainer.OnSeatViewContainerClickListener() {
            @Override
            public void onPresideSeatClick(EntSeatInfo seatInfo) {
                EntSeatPanelComponent.this.onPresideSeatClick(seatInfo);
            }

            @Override
            public void onMicSeatClick(EntSeatInfo seatInfo) {
                EntSeatPanelComponent.this.onMicSeatClick(seatInfo);
            }

            @Override
            public void onSeatAvatarClick(EntSeatInfo seatInfo) {
                EntSeatPanelComponent.this.onNormalSeatClick(seatInfo);
            }

            @Override
            public void onSeatViewLongClick(EntSeatInfo seatInfo) {
                atSeatUser(seatInfo);
            }
        });
    }

    private void showGuestWaitingPanel() {
        if (roomComponent != null) {
            roomComponent.showGuestWaitingPanel();
        }
    }

    /**
     * Every click is tracked first. A presiding user gets operate panel type 5 for an occupied
     * seat, 4 for a locked empty one and 3 for an unlocked empty one. Others get the gift panel
     * for the seated user, or a guest waiting panel or fast connect for a free seat.
     */
    final void onNormalSeatClick(EntSeatInfo seatInfo) {
        boolean hasUser = hasSeatUser(seatInfo);
        applySeatState(hasUser, seatInfo);
        if (presenter == null) {
            if (hasUser) {
                // hasUser being true implies seatInfo is non-null, so mUid is read from a real
                // seat here.
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                showGuestWaitingPanel();
            }
            return;
        }

        boolean loginUserPreside = presenter.isCurrentLoginUserPreside();
        if (loginUserPreside) {
            if (hasUser) {
                roomComponent.showSeatOperatePanel(seatInfo, 5);
            } else {
                boolean seatLocked = isSeatLocked(seatInfo);
                if (seatLocked) {
                    roomComponent.showSeatOperatePanel(seatInfo, 4);
                } else {
                    roomComponent.showSeatOperatePanel(seatInfo, 3);
                }
            }
        } else {
            if (hasUser) {
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                // Neither a user already on a mic or on the guest seat nor a click on a locked
                // seat gets any action from an empty seat. The click is silently dropped.
                boolean currentLoginUserOnMic = presenter.isCurrentLoginUserOnMic()
                        || presenter.isCurrentLoginUserOnGuest();
                boolean seatLocked = isSeatLocked(seatInfo);
                if (!seatLocked && !currentLoginUserOnMic) {
                    if (entMicType == 0) {
                        showGuestWaitingPanel();
                    } else if (entMicType == 1) {
                        // A null seat falls back to seat number 0.
                        int seatNo = seatInfo == null ? 0 : seatInfo.mSeatNo;
                        // Normal seat clicks request stream role 1, whereas mic seat clicks
                        // request role 0.
                        requestFastConnect(seatNo, 1);
                    }
                }
            }
        }
    }

    /**
     * An empty preside seat triggers reqPreside for every user, whether or not they already
     * preside. Non-presiders also ask the room presenter to load the login user's info if it is
     * still missing.
     */
    final void onPresideSeatClick(EntSeatInfo seatInfo) {
        boolean hasUser = hasSeatUser(seatInfo);
        applySeatState(hasUser, seatInfo);
        if (presenter == null) {
            if (hasUser) {
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                showWaitingPanelForSeat(seatInfo);
            }
            return;
        }

        boolean loginUserPreside = presenter.isCurrentLoginUserPreside();
        if (loginUserPreside) {
            // 主持就按照正常的去操作
            if (hasUser) {
                roomComponent.showSeatOperatePanel(seatInfo, 5);
            } else {
                presenter.reqPreside();
            }
        } else {
            if (hasUser) {
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                presenter.reqPreside();
                if (roomComponent != null && roomComponent.getPresenter() != null) {
                    roomComponent.getPresenter().requestLoginUserInfoIfNull(roomId);
                }
            }
        }
    }

    /**
     * Mirrors onNormalSeatClick with different panel types. A presider gets 1 for an unlocked
     * empty seat and 2 for a locked one, and the waiting panel carries the clicked seat number.
     */
    final void onMicSeatClick(EntSeatInfo seatInfo) {
        boolean hasUser = hasSeatUser(seatInfo);
        applySeatState(hasUser, seatInfo);
        if (presenter == null) {
            if (hasUser) {
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                showWaitingPanelForSeat(seatInfo);
            }
            return;
        }
        boolean loginUserPreside = presenter.isCurrentLoginUserPreside();
        if (loginUserPreside) {
            if (hasUser) {
                roomComponent.showSeatOperatePanel(seatInfo, 5);
            } else {
                if (isSeatLocked(seatInfo)) {
                    roomComponent.showSeatOperatePanel(seatInfo, 2);
                } else {
                    roomComponent.showSeatOperatePanel(seatInfo, 1);
                }
            }
        } else {
            if (hasUser) {
                roomComponent.showGiftPanel(seatInfo.mUid);
            } else {
                boolean currentLoginUserOnMic = presenter.isCurrentLoginUserOnMic()
                        || presenter.isCurrentLoginUserOnGuest();
                boolean seatLocked = isSeatLocked(seatInfo);
                if (!seatLocked && !currentLoginUserOnMic) {
                    if (entMicType == 0) {
                        showWaitingPanelForSeat(seatInfo);
                    } else if (entMicType == 1) {
                        int seatNo = seatInfo == null ? 0 : seatInfo.mSeatNo;
                        requestFastConnect(seatNo, 0);
                    }
                }
            }
        }
    }

    /**
     * Does nothing for an empty seat or a seat with no user object.
     */
    final void atSeatUser(EntSeatInfo seatInfo) {
        if (seatInfo == null || seatInfo.mSeatUser == null) {
            return;
        }
        if (roomComponent != null) {
            roomComponent.atNickName(seatInfo.mSeatUser.mNickname);
        }
    }

    /**
     * A seat counts as occupied only when its user id is positive, so an id of 0 or below means
     * empty.
     */
    private boolean hasSeatUser(EntSeatInfo seatInfo) {
        return seatInfo != null && seatInfo.getSeatUserId() > 0;
    }

    private boolean isSeatLocked(EntSeatInfo seatInfo) {
        return seatInfo != null && seatInfo.mIsLocked;
    }

    /**
     * Passes seat number 0 when there is no seat info.
     */
    private void showWaitingPanelForSeat(EntSeatInfo seatInfo) {
        if (roomComponent != null) {
            roomComponent.showWaitingPanel(seatInfo != null ? seatInfo.mSeatNo : 0);
        }
    }

    /**
     * Sends nothing without a presenter. With no network it shows a failure toast and returns
     * before reqFastConnect. roomComponent must be set because its activity is used for the
     * network check.
     */
    private void requestFastConnect(int seatNo, int streamRoleType) {
        if (presenter == null) {
            return;
        }
        boolean networkAvaliable = NetworkUtils.isNetworkAvaliable(roomComponent.getActivity());
        if (!networkAvaliable) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }

        presenter.reqFastConnect(seatNo, streamRoleType);
    }

    @Override
    public IBasePresenter getPresenter() {
        return presenter;
    }

    /**
     * The argument is ignored: getPresenter always returns the presenter built in init.
     */
    @Override
    public void setPresenter(IBasePresenter presenter) {
        // do nothing
    }

    /**
     * The ids are stored even before the presenter exists, but they are forwarded only once it is
     * non-null.
     */
    @Override
    public void init(long roomId, long hostUid) {
        this.roomId = roomId;
        this.hostUid = hostUid;
        if (presenter != null) {
            presenter.init(roomId, hostUid);
        }
    }

    /**
     * The online user list is requested only after the chat room has been joined.
     */
    @Override
    public void onChatRoomJoined() {
        if (presenter != null) {
            presenter.reqOnlineUserList();
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        // The superclass cleanup runs first, then the container releases its own resources.
        super.onLifeCycleDestroy();
        if (seatViewContainer != null) {
            seatViewContainer.destroy();
        }
    }

    @Override
    public void setBattleData(EntBattleInfo battleInfo) {
        if (seatViewContainer != null) {
            seatViewContainer.setPkData(battleInfo);
        }
    }

    @Override
    public void setSeatData(EntSeatInfo seatInfo) {
        if (seatViewContainer != null) {
            seatViewContainer.setSeatData(seatInfo);
        }
    }

    @Override
    public void setPresideSeatData(EntSeatInfo presideSeat) {
        if (seatViewContainer != null) {
            seatViewContainer.setPresideSeatData(presideSeat);
        }
        // The room is told the preside user id even when no preside seat is given, using -1 in
        // that case.
        roomComponent.updatePresideUid(presideSeat == null ? -1 : presideSeat.getSeatUserId());
    }

    @Override
    public void setGuestSeatData(EntSeatInfo guestSeat) {
        if (seatViewContainer != null) {
            seatViewContainer.setGuestSeatData(guestSeat);
        }
    }

    /**
     * Charm values go to the presenter rather than to the container.
     */
    @Override
    public void updateCharmValues(List team) {
        if (presenter != null) {
            presenter.updateCharmValues(team);
        }
    }

    @Override
    public void setSeatDataList(List<EntSeatInfo> seatInfoList) {
        if (seatViewContainer != null) {
            seatViewContainer.setSeatData(seatInfoList);
        }
    }

    @Override
    public void setEntMode(int mode) {
        if (seatViewContainer != null) {
            seatViewContainer.setEntMode(mode);
        }
    }

    @Override
    public void setEntMicType(int entMicType) {
        this.entMicType = entMicType;
    }

    @Override
    public void setStreamRoleType(int streamRoleType) {
        if (seatViewContainer != null) {
            seatViewContainer.setStreamRoleType(streamRoleType);
        }
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        if (presenter != null) {
            return presenter.isCurrentLoginUserOnGuest();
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
    public boolean isCurrentLoginUserPreside() {
        if (presenter != null) {
            return presenter.isCurrentLoginUserPreside();
        }
        return false;
    }

    /**
     * Returns 0 when no presenter exists. getCurrentPresideName returns null in the same case.
     */
    @Override
    public long getCurrentPresideUid() {
        if (presenter != null) {
            return presenter.getCurrentPresideUid();
        } else {
            return 0L;
        }
    }

    @Override
    public String getCurrentPresideName() {
        if (presenter != null) {
            return presenter.getCurrentPresideName();
        }
        return null;
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo sdkInfo) {
        if (presenter != null) {
            presenter.onReceiveStreamSdkInfo(sdkInfo);
        }
    }

    @Override
    public void rePublish() {
        if (presenter != null) {
            presenter.retryPublish();
        }
    }

    /**
     * Gift messages skip the presenter and go to the shared SeatGiftManager singleton.
     */
    @Override
    public void onReceiveGiftMessage(IGiftShowTask task) {
        SeatGiftManager.getSeatGiftManager().notifyGiftReceived(task);
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp notifyMessage) {
        if (presenter != null) {
            presenter.onReceiveOnlineUserNotifyMessage(notifyMessage);
        }
    }

    @Override
    public void onReceiveHatUserMessage(CommonEntHatUserMessage message) {
        if (presenter != null) {
            // Only the hat user list from the message reaches the presenter.
            presenter.updateHatUsers(message.hatUsers);
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp statusRsp) {
        if (presenter != null) {
            presenter.onReceiveCurrentUserMicStatusSyncMessage(statusRsp);
        }
    }

    @Override
    public IEntHallRoom.IView getRoomComponent() {
        return roomComponent;
    }

    @Override
    public void onReceiveBattleInfoMessage(CommonEntBattleInfoMessage battleInfoMessage) {
        LiveHelper.Logger2.log("CommonEntBattleInfoMessage: " + battleInfoMessage);
        if (null != seatViewContainer) {
            // The message is converted to EntBattleInfo first, the same type that setBattleData
            // passes to the container.
            seatViewContainer.setPkData(EntBattleInfo.convert(battleInfoMessage));
        }
    }

    @Override
    public void onReceiveBattleTimeSyncMessage(CommonEntBattleTimeMessage battleTimeMessage) {
        LiveHelper.Logger2.log("CommonEntBattleTimeMessage: " + battleTimeMessage);
        if (null != seatViewContainer) {
            seatViewContainer.setBattleTime(battleTimeMessage);
        }
    }

    /**
     * A single dialog is reused for every result. If it is showing it is dismissed, it is created
     * lazily with the room context on the first result, and then it is refilled and shown again.
     */
    @Override
    public void onReceiveBattleResultMessage(CommonEntBattleResultMessage battleResultMessage) {
        LiveHelper.Logger2.log("CommonEntBattleResultMessage: " + battleResultMessage);
        if (null != battleResultDialog && battleResultDialog.isShowing()) {
            battleResultDialog.dismiss();
        }

        if (null == battleResultDialog) {
            battleResultDialog = new EntBattleResultDialog(getRoomComponent().getContext());
        }

        battleResultDialog.setResult(battleResultMessage);
        battleResultDialog.show();
    }

    /**
     * For example, an occupied seat with mSeatNo 3 that is neither preside nor guest reports
     * position 3 with its user id. An empty seat instead records the on-mic button event. Position
     * -1 only arises for a null seat, which always takes the empty branch, so it is never
     * reported.
     */
    private void applySeatState(boolean hasUser, EntSeatInfo seatInfo) {
        long clickUserId = seatInfo != null ? seatInfo.getSeatUserId() : -1;
        int clickSeatIndex = seatInfo != null ? seatInfo.mSeatNo : -1;
        if (hasUser) { // 底下有人
            boolean preside = seatInfo != null && seatInfo.isPreside();
            if (preside) {
                clickSeatIndex = PRESIDE_SEAT_INDEX;
            } else {
                boolean guest = seatInfo != null && seatInfo.isGuest();
                if (guest) {
                    clickSeatIndex = GUEST_SEAT_INDEX;
                }
            }

            trackUserSeatClick(clickSeatIndex, clickUserId);
        } else {
            trackOnMicClick();
        }
    }

    private void trackUserSeatClick(int micPosition, long uid) {
        // Event id 7008 records which user was clicked and at which position, with the room id as
        // the page id.
        new UserTracking()
                .setSrcPage("room")
                .setSrcModule("chatModule")
                .setItem("user")
                .setItemId(uid)
                .setSrcPosition(micPosition)
                .setId("7008")
                .setSrcPageId(roomId)
                .statIting("event", "pageClick");
    }

    private void trackOnMicClick() {
        // Event id 7007 uses a fixed label as the item id rather than a user id.
        new UserTracking()
                .setSrcPage("room")
                .setSrcModule("chatModule")
                .setItem("button")
                .setItemId("上麦")
                .setId("7007")
                .setSrcPageId(roomId)
                .statIting("event", "pageClick");
    }

}
