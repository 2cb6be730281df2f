/*
 * Runs the seat panel of a podcast hall room. It builds a PodcastSeatViewContainer, attaches it to
 * the room view and routes its seat clicks, through a PodcastSeatClickListener, back into the
 * handle methods below. Chat-room messages go on to the presenter, and seat, cover and role data
 * go into the container. Calls must follow an order: init(container, mainView, uid, liveId) has to
 * run first, because it sets roomView, builds the container and creates the presenter. Almost
 * every other method checks for a null presenter or container and does nothing in that case.
 * Question answering shares the stored answerQuestionMessage, userId and the answerRequested flag.
 */
package com.ximalaya.ting.android.live.hall.components.impl.seat;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.components.seatpanel.IPodcastSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.hall.presenter.PodcastSeatPanelPresenter;
import com.ximalaya.ting.android.live.hall.view.dialog.EntPodcastAnsweringPopwindow;
import com.ximalaya.ting.android.live.hall.view.gift.SeatGiftManager;
import com.ximalaya.ting.android.live.hall.view.seat.PodcastSeatViewContainer;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnswerQuestionMessage;

import java.util.List;

public class PodcastSeatPanelComponent extends BaseMvpComponent implements IPodcastSeatPanelComponent.IView {
    /**
     * Set by casting the container in init; it supplies the context and receives every panel and
     * waiting request. It stays null until init runs.
     */
    IEntHallRoom.IView roomView;
    PodcastSeatViewContainer seatViewContainer;
    /**
     * Holds the latest answer-question message; submitAnswer reads its questionId, so a message
     * must arrive before an answer is submitted.
     */
    CommonChatRoomAnswerQuestionMessage answerQuestionMessage;
    private IPodcastSeatPanelComponent.IPresenter presenter;
    EntPodcastAnsweringPopwindow answeringPopwindow;
    ConfirmDialog dialog;
    View rootView;
    /**
     * Stored by init(uid, liveId) and sent with answer submissions and login-info requests.
     */
    long userId;
    private int state = 0;
    private long liveId;
    /**
     * Set true before the answer request is sent, so repeated submitAnswer calls return without
     * sending a second request.
     */
    boolean answerRequested = false;

    /**
     * Falls back to the application context while roomView is null; createSeatView runs after init
     * assigns roomView, so the container normally gets the room's context.
     */
    final Context getContext() {
        if (roomView != null) {
            return roomView.getContext();
        }
        return BaseApplication.getMyApplicationContext();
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

    @Override
    public IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public IEntHallRoom.IView getRoomComponent() {
        return roomView;
    }

    @Override
    public void init(IComponentContainer container, View mainView, long uid, long liveId) {
        this.roomView = (IEntHallRoom.IView) container;
        this.rootView = mainView;
        createSeatView();
        bindSeatClickListener();
        this.presenter = new PodcastSeatPanelPresenter(this);
        init(uid, liveId);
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

    @Override
    public boolean onBackPress() {
        if (answeringPopwindow != null && answeringPopwindow.isShowing()) {
            answeringPopwindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onChatRoomJoined() {
        if (presenter != null) {
            presenter.reqOnlineUserList();
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (answeringPopwindow != null) {
            answeringPopwindow.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp userStatusSynMsg) {
        if (presenter != null) {
            presenter.onReceiveCurrentUserMicStatusSyncMessage(userStatusSynMsg);
        }
    }

    @Override
    public void onReceiveGiftMessage(IGiftShowTask item) {
        SeatGiftManager.getSeatGiftManager().notifyGiftReceived(item);
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp userPacket) {
        if (presenter != null) {
            presenter.onReceiveOnlineUserNotifyMessage(userPacket);
        }
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo item) {
        if (presenter != null) {
            presenter.onReceiveStreamSdkInfo(item);
        }
    }

    @Override
    public void onReceivedAnswerQuestionMessage(CommonChatRoomAnswerQuestionMessage message) {
        // The message is kept even when the container is null, so that submitAnswer can still read
        // its question id.
        answerQuestionMessage = message;
        if (seatViewContainer != null) {
            seatViewContainer.setAnswerStatu(answerQuestionMessage);
        }
    }

    @Override
    public void rePublish() {
        if (presenter != null) {
            presenter.retryPublish();
        }
    }

    @Override
    public void setGuestSeatData(EntSeatInfo guestSeatInfo) {
        if (seatViewContainer != null) {
            seatViewContainer.setGuestSeatData(guestSeatInfo);
        }
    }

    @Override
    public void setPresideSeatData(EntSeatInfo presideSeatInfo) {
        if (seatViewContainer != null) {
            seatViewContainer.setPresideSeatData(presideSeatInfo);
        }
        // An empty preside seat reports uid -1 to the room. roomView is used without a null check,
        // so this must only be called after init.
        long uid;
        if (presideSeatInfo != null) {
            uid = presideSeatInfo.getSeatUserId();
        } else {
            uid = -1;
        }
        roomView.updatePresideUid(uid);
    }

    @Override
    public void setRoomCover(String cover) {
        // A null or empty cover is ignored, and the current cover stays.
        if (seatViewContainer != null && !TextUtils.isEmpty(cover)) {
            seatViewContainer.setRoomCover(cover);
        }
    }

    @Override
    public void setSeatData(EntSeatInfo seatInfo) {
        if (seatViewContainer != null) {
            seatViewContainer.setSeatData(seatInfo);
        }
    }

    @Override
    public void setSeatDataList(List seatList) {
        if (seatViewContainer != null) {
            seatViewContainer.setSeatData(seatList);
        }
    }

    @Override
    public void setUserRoleType(EntUserInfoModel entInfo) {
        if (seatViewContainer != null && entInfo != null) {
            seatViewContainer.setUserRoleType(entInfo.getRoleType());
        }
    }

    @Override
    public void updateCharmValues(List charmValues) {
        if (presenter != null) {
            presenter.updateCharmValues(charmValues);
        }
    }


    final void atSeatUser(EntSeatInfo clickedSeatInfo) {
        // Puts an @ mention of the seated user's nickname into the room; an empty seat or a
        // missing room view does nothing.
        if (clickedSeatInfo != null && clickedSeatInfo.mSeatUser != null && roomView != null) {
            roomView.atNickName(clickedSeatInfo.mSeatUser.mNickname);
        }
    }

    private void showWaiting(EntSeatInfo clickedSeatInfo) {
        if (roomView != null) {
            // Passes seat number 0 when the clicked seat info is null.
            roomView.showWaitingPanel(clickedSeatInfo != null ? clickedSeatInfo.mSeatNo : 0);
        }
    }

    private boolean hasSeatUser(EntSeatInfo clickedSeatInfo) {
        // A seat counts as occupied only when its user id is above 0, so null info or an id of 0
        // or less means empty.
        return clickedSeatInfo != null && clickedSeatInfo.getSeatUserId() > 0;
    }

    private boolean isSeatLocked(EntSeatInfo clickedSeatInfo) {
        return clickedSeatInfo != null && clickedSeatInfo.mIsLocked;
    }

    private void bindSeatClickListener() {
        seatViewContainer.setOnSeatViewContainerClickListener(
                new PodcastSeatClickListener(this));
    }

    private void createSeatView() {
        seatViewContainer = new PodcastSeatViewContainer(getContext());
        if (roomView != null) {
            roomView.attachSeatPanelView(seatViewContainer);
        }
    }

    final void handleSeatClick(EntSeatInfo clickedSeatInfo) {
        // For an ordinary seat: with no presenter, an occupied seat opens the gift panel and an
        // empty one opens the waiting panel. A preside user gets the operate panel with code 5 if
        // the seat is occupied, 2 if it is locked and 1 otherwise. Other users get the gift panel
        // for an occupied seat.
        boolean hasSeatUser = hasSeatUser(clickedSeatInfo);
        if (presenter == null) {
            if (hasSeatUser) {
                roomView.showGiftPanel(clickedSeatInfo.mUid);
            } else {
                showWaiting(clickedSeatInfo);
            }
        } else if (presenter.isCurrentLoginUserPreside()) {
            if (hasSeatUser) {
                roomView.showSeatOperatePanel(clickedSeatInfo, 5);
            } else if (isSeatLocked(clickedSeatInfo)) {
                roomView.showSeatOperatePanel(clickedSeatInfo, 2);
            } else {
                roomView.showSeatOperatePanel(clickedSeatInfo, 1);
            }
        } else if (hasSeatUser) {
            roomView.showGiftPanel(clickedSeatInfo.mUid);
        } else {
            // A user already on a mic or guest seat, or one who taps a locked seat, gets no
            // response. For example, an audience member tapping an open, unlocked seat sees the
            // waiting panel for that seat number.
            boolean isOnMic = presenter.isCurrentLoginUserOnMic() || presenter.isCurrentLoginUserOnGuest();
            if (!isSeatLocked(clickedSeatInfo) && !isOnMic) {
                showWaiting(clickedSeatInfo);
            }
        }
    }

    private void showGuestWaiting() {
        if (roomView != null) {
            roomView.showGuestWaitingPanel();
        }
    }

    final void submitAnswer() {
        // The first call sends the request and later calls return at once; AnswerQuestionCallback
        // receives the result.
        if (answerRequested) {
            return;
        }
        answerRequested = true;

        HallApi.answerQuestion(userId, answerQuestionMessage.questionId, new AnswerQuestionCallback(this));
    }

    final void handlePresideSeatClick(EntSeatInfo clickedSeatInfo) {
        // For the preside seat, an empty seat triggers presenter.reqPreside for preside and
        // non-preside users alike. Occupied seats behave as for ordinary seats: code 5 for the
        // preside user and the gift panel for everyone else.
        boolean hasSeatUser = hasSeatUser(clickedSeatInfo);

        if (presenter == null) {
            if (hasSeatUser) {
                roomView.showGiftPanel(clickedSeatInfo.mUid);
            } else {
                showWaiting(clickedSeatInfo);
            }
        } else if (presenter.isCurrentLoginUserPreside()) {
            if (hasSeatUser) {
                roomView.showSeatOperatePanel(clickedSeatInfo, 5);
            } else {
                presenter.reqPreside();
            }
        } else if (hasSeatUser) {
            roomView.showGiftPanel(clickedSeatInfo.mUid);
        } else {
            presenter.reqPreside();

            // Non-preside users also ask the room presenter to load the login user's info, which
            // only happens when the room view and its presenter exist.
            if(roomView != null && roomView.getPresenter() != null) {
                roomView.getPresenter().requestLoginUserInfoIfNull(userId);
            }
        }

    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public void init(long uid, long liveId) {
        this.userId = uid;
        this.liveId = liveId;
        if (presenter != null) {
            presenter.init(uid, liveId);
        }
    }

    private void handleGuestSeatClick(EntSeatInfo clickedSeatInfo) {
        // Follows the ordinary-seat table with guest codes: 5 for occupied, 4 for locked and 3 for
        // open. Empty-seat requests open the guest waiting panel, which takes no seat number.
        boolean hasSeatUser = hasSeatUser(clickedSeatInfo);

        if (presenter == null) {
            if (hasSeatUser) {
                roomView.showGiftPanel(clickedSeatInfo.mUid);
            } else {
                showGuestWaiting();
            }
        } else if (presenter.isCurrentLoginUserPreside()) {
            if (hasSeatUser) {
                roomView.showSeatOperatePanel(clickedSeatInfo, 5);
            } else if (isSeatLocked(clickedSeatInfo)) {
                roomView.showSeatOperatePanel(clickedSeatInfo, 4);
            } else {
                roomView.showSeatOperatePanel(clickedSeatInfo, 3);
            }
        } else if (hasSeatUser) {
            roomView.showGiftPanel(clickedSeatInfo.mUid);
        } else {
            // Users already on a mic or guest seat, or tapping a locked guest seat, get no
            // response.
            boolean isOnMic = presenter.isCurrentLoginUserOnMic() || presenter.isCurrentLoginUserOnGuest();
            if (!isSeatLocked(clickedSeatInfo) && !isOnMic) {
                showGuestWaiting();
            }
        }
    }

}
