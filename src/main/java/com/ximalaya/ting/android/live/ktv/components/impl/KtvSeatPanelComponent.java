/*
 * Builds the KTV seat panel, fills it with data pushed by a presenter, and decides what a tap on a
 * seat or on the preside seat does. The four-argument init must run first. It stores the room
 * view, creates the seat container and attaches it to the room, hooks the click listener, creates
 * the presenter, and then passes the room and host ids to it. Incoming room messages go to the
 * presenter, except song status, which goes to the seat container, and gifts, which go to a shared
 * gift manager. It also shows a delayed tip anchored to the preside seat.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.view.CustomTipsView;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.ktv.components.IKtvSeatPanelComponent;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.StageInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.presenter.KtvSeatPanelPresenter;
import com.ximalaya.ting.android.live.ktv.view.seat.KtvSeatGiftManager;
import com.ximalaya.ting.android.live.ktv.view.seat.KtvSeatViewContainer;
import com.ximalaya.ting.android.live.ktv.view.seat.SeatView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.ArrayList;
import java.util.List;

public class KtvSeatPanelComponent extends BaseMvpComponent implements IKtvSeatPanelComponent.IView {

    private static final int LAYOUT_TYPE_SMALL = 11;
    private static final int LAYOUT_TYPE_LARGE = 12;

    private View seatRootView;
    private long roomId;
    private long hostUid;
    private StageInfo stageInfo;
    private KtvSeatViewContainer seatContainer;
    private IKtvSeatPanelComponent.IPresenter seatPresenter;
    private IKtvRoom.IView roomView;

    /**
     * A seat counts as occupied only when its user id is positive. A null seat counts as empty.
     */
    private boolean isSeatOccupied(KtvSeatInfo seatInfo) {
        return seatInfo != null && seatInfo.getSeatUserId() > 0;
    }

    private boolean isSeatLocked(KtvSeatInfo seatInfo) {
        return seatInfo != null && seatInfo.mIsLocked;
    }

    /**
     * Does nothing when the seat or its user is missing. Otherwise it asks the room to mention the
     * user's nickname.
     */
    final void atSeatUser(KtvSeatInfo seatInfo) {
        if (seatInfo == null || seatInfo.mSeatUser == null) {
            return;
        }
        if (roomView != null) {
            roomView.atNickName(seatInfo.mSeatUser.mNickname);
        }
    }

    private void showWaitingPanel(KtvSeatInfo seatInfo) {
        if (roomView != null) {
            // A null seat is reported as seat number 0.
            roomView.showWaitingPanel(seatInfo != null ? seatInfo.mSeatNo : 0);
        }
    }

    /**
     * Falls back to the application context until roomView is set. Because init assigns roomView
     * before createSeatContainer, the container gets the room's context.
     */
    final Context getContext() {
        if (roomView != null) {
            return roomView.getContext();
        }
        return BaseApplication.getMyApplicationContext();
    }

    @Override
    public IBasePresenter getPresenter() {
        return seatPresenter;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IKtvRoom.IView getRoomComponent() {
        return roomView;
    }

    @Override
    public void init(IComponentContainer container, View seatRootView, long roomId, long hostUid) {
        // Order matters here. roomView must be set before createSeatContainer so the container is
        // attached to the room. The container must exist before bindSeatClickListener. The
        // presenter must exist before init(roomId, hostUid) so the ids reach it.
        roomView = (IKtvRoom.IView) container;
        this.seatRootView = seatRootView;
        createSeatContainer();
        bindSeatClickListener();

        seatPresenter = new KtvSeatPanelPresenter(this);
        init(roomId, hostUid);
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        // This and the next two queries report false while the presenter is null.
        return seatPresenter != null && seatPresenter.isCurrentLoginUserOnGuest();
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        return seatPresenter != null && seatPresenter.isCurrentLoginUserOnMic();
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        return seatPresenter != null && seatPresenter.isCurrentLoginUserPreside();
    }

    @Override
    public void onChatRoomJoined() {
        if (seatPresenter != null) {
            seatPresenter.reqOnlineUserList();
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        // Releases the seat views and closes any preside tip. presideTipView itself is not cleared
        // here.
        if (seatContainer != null) {
            seatContainer.release();
        }

        if (presideTipView != null) {
            presideTipView.dismissPresideTip();
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonKtvUserStatusSynRsp message) {
        if (seatPresenter != null) {
            seatPresenter.onReceiveCurrentUserMicStatusSyncMessage(message);
        }
    }

    @Override
    public void onReceiveGiftMessage(IGiftShowTask message) {
        // Gifts skip the presenter and go straight to the KtvSeatGiftManager singleton.
        KtvSeatGiftManager.getInstance().dispatchGift(message);
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonKtvOnlineUserRsp message) {
        if (seatPresenter != null) {
            seatPresenter.onReceiveOnlineUserNotifyMessage(message);
        }
    }

    @Override
    public void onReceiveRoomSongStatus(CommonRoomSongStatusRsp message) {
        if (seatContainer != null) {
            seatContainer.updatePlayingStatus(message);
        }
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo) {
        if (seatPresenter != null) {
            seatPresenter.onReceiveStreamSdkInfo(streamSdkInfo);
        }
    }

    @Override
    public void rePublish() {
        if (seatPresenter != null) {
            seatPresenter.retryPublish();
        }
    }

    @Override
    public void setPresideSeatData(KtvSeatInfo seatInfo) {
        if (seatContainer != null) {
            seatContainer.setPresideSeatData(seatInfo);
        }
        if (roomView != null) {
            // A null seat reports uid -1. An empty seat reports whatever getSeatUserId returns.
            long uid = seatInfo == null ? -1 : seatInfo.getSeatUserId();
            roomView.updatePresideUid(uid);
        }
    }

    @Override
    public void setSeatData(KtvSeatInfo seatInfo) {
        if (seatContainer != null) {
            seatContainer.setSeatData(seatInfo);
        }
    }

    @Override
    public void setSeatDataList(List seatInfoList) {
        if (seatContainer != null) {
            seatContainer.setSeatData(seatInfoList);
        }
    }

    @Override
    public void setStreamRoleType(int roleType) {
        if (seatContainer != null) {
            seatContainer.setStreamRoleType(roleType);
        }
    }

    private PresideTipView presideTipView;
    /**
     * Holds the last requested tip state. showPresideTip compares against it, so repeated calls
     * with the same value do nothing.
     */
    private boolean presideTipShowing;

    @Override
    public void showPresideTip(boolean show) {
        // When the room cannot update the UI, the call is dropped and presideTipShowing keeps its
        // old value.
        if (roomView != null && roomView.canUpdateUi()) {
            if (presideTipShowing == show) {
                return;
            }
            presideTipShowing = show;
            if (presideTipShowing) {
                String text = "上管理麦才能播放歌曲哦～";
                // Shifts the tip 9 dp to the left. For example, at a density of 2 this is -18 px,
                // which becomes marginLeft and then the tip's x offset.
                int offset = 0 - BaseUtil.dp2px(BaseApplication.mAppInstance, 9);
                // The tip is anchored to the preside seat view and lasts 3000 ms under key
                // "sp_preside_empty". Its creation returns at once, but the tip only appears after
                // a posted delay.
                presideTipView = createPresideTipView(roomView.getActivity(),
                        text,
                        seatContainer.getSvPresideSeatView(),
                        1,
                        "sp_preside_empty", 3000, false, offset);
            } else {
                // Hiding dismisses the tip and clears the reference, so a later show builds a new
                // one.
                if (presideTipView != null) {
                    presideTipView.dismissPresideTip();
                    presideTipView = null;
                }
            }
        }
    }

    @Override
    public void updateSeatViewByMode(boolean show) {
        if (seatContainer != null) {
            seatContainer.setBottomSeatsVisible(show);
        }
    }

    private void createSeatContainer() {
        seatContainer = new KtvSeatViewContainer(getContext());
        if (roomView != null) {
            roomView.attachSeatPanelView(seatContainer);
        }
    }

    private void bindSeatClickListener() {
        seatContainer.setOnSeatViewContainerClickListener(new SeatContainerClickListener(this));
    }

    /**
     * Decides what a tap on a regular seat does. With no presenter, an occupied seat opens the
     * gift panel and an empty one opens the waiting panel. A presider gets the operate panel with
     * type 5 for an occupied seat, 2 for a locked empty seat, and 1 for an unlocked empty seat.
     * Other users see the occupant's info. Occupancy is tested with getSeatUserId, but the panels
     * receive mUid.
     */
    final void onSeatClick(KtvSeatInfo seatInfo) {
        boolean isOccupied = isSeatOccupied(seatInfo);
        if (seatPresenter == null) {
            if (isOccupied) {
                roomView.showGiftPanel(seatInfo.mUid);
            } else {
                showWaitingPanel(seatInfo);
            }
            return;
        }

        // 主持人
        if (seatPresenter.isCurrentLoginUserPreside()) {
            if (isOccupied) {
                roomView.showSeatOperatePanel(seatInfo, 5);
            } else {
                if (isSeatLocked(seatInfo)) {
                    roomView.showSeatOperatePanel(seatInfo, 2);
                } else {
                    roomView.showSeatOperatePanel(seatInfo, 1);
                }
            }
            return;
        }

        // 普通用户
        if (isOccupied) {
            roomView.showUserInfoPanel(seatInfo.mUid, false);
            return;
        }

        // For example, a guest already on the mic who taps an empty unlocked seat gets no
        // response. Taps on locked seats are also ignored for non-presiders.
        boolean onMic = seatPresenter.isCurrentLoginUserOnMic() || seatPresenter.isCurrentLoginUserOnGuest();
        if (!isSeatLocked(seatInfo) && !onMic) {
            showWaitingPanel(seatInfo);
        }
    }

    /**
     * Decides what a tap on the preside seat does. An occupied seat opens the occupant's info in
     * every branch. With no presenter, an empty seat opens the waiting panel. With a presenter, an
     * empty seat requests presiding.
     */
    final void onSeatPresideClick(KtvSeatInfo seatInfo) {
        boolean isOccupied = isSeatOccupied(seatInfo);
        if (seatPresenter == null) {
            if (isOccupied) {
                roomView.showUserInfoPanel(seatInfo.mUid, false);
            } else {
                showWaitingPanel(seatInfo);
            }
            return;
        }

        // 主持人
        if (seatPresenter.isCurrentLoginUserPreside()) {
            if (isOccupied) {
                roomView.showUserInfoPanel(seatInfo.mUid, false);
            } else {
                seatPresenter.reqPreside();
            }
            return;
        }

        // 普通用户
        if (isOccupied) {
            roomView.showUserInfoPanel(seatInfo.mUid, false);
        } else {
            seatPresenter.reqPreside();
            // Only the non-presider path also asks the room presenter to load the login user's
            // info for this room.
            if (roomView != null && roomView.getPresenter() != null) {
                roomView.getPresenter().requestLoginUserInfoIfNull(roomId);
            }
        }
    }

    /**
     * Stores the ids and forwards them to the presenter. The four-argument init calls this after
     * creating the presenter.
     */
    @Override
    public void init(long roomId, long hostUid) {
        this.roomId = roomId;
        this.hostUid = hostUid;

        if (seatPresenter != null) {
            seatPresenter.init(roomId, hostUid);
        }
    }

    /**
     * dismissPresideTip sets dismissed before closing the tip. A plain dismiss closes it but
     * leaves the flag false. The constructor calls update straight after super.
     */
    static class PresideTipView extends CustomTipsView {

        boolean dismissed;

        public PresideTipView(@NonNull Activity activity) {
            super(activity);
            update();
        }

        public void dismissPresideTip() {
            dismissed = true;
            dismiss();
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }

    /**
     * Builds a single tip with priority 100, the given duration and x offset, and outside touches
     * turned off. Showing is deferred by posting a runnable on the seat view after 300 ms. The
     * view is returned at once, so showPresideTip(false) can close it before it ever appears.
     */
    private PresideTipView createPresideTipView(Activity activity, String contentString
            , SeatView seatView, int tipsDirection, String specifyKey,
                                                int durationMillis, boolean useLocationAsTag, int marginLeft) {
        CustomTipsView.TipInfo tipItem =
                new CustomTipsView.TipInfo.Builder(contentString, seatView, specifyKey)
                        .setDurationMillis(durationMillis)
                        .setOffsetX(marginLeft)
                        .setPriority(100)
                        .build();
        PresideTipView customTipsView = new PresideTipView(activity);
        customTipsView.setOutsideTouchable(false);
        List<CustomTipsView.TipInfo> items = new ArrayList<>();
        items.add(tipItem);
        customTipsView.addTips(items);
        seatView.postDelayed(new PresideTipShowRunnable(this, customTipsView), 300);
        return customTipsView;
    }

}
