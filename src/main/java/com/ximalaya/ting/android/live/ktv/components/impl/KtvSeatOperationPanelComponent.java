/*
 * Routes seat actions picked in a seat operation dialog to a presenter that is built from the
 * room's message manager. showSeatOperationPanel creates one dialog the first time it is called
 * and reuses it after that. It registers this component as the dialog's callback and refreshes the
 * seat and dialog type on every call. The callback methods forward lock, mute, kick and leave
 * requests to the presenter. Leaving the mic or giving up presiding first goes through a confirm
 * dialog when the room reports that the current user has ordered a song. Destroy dismisses both
 * dialogs.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.ktv.components.IKtvSeatOperationPanelComponent;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.KtvSeatUserInfo;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.live.ktv.presenter.KtvSeatOperationPresenter;
import com.ximalaya.ting.android.live.ktv.view.dialog.KtvRoomSeatOperationDialog;

public class KtvSeatOperationPanelComponent extends BaseMvpComponent implements IKtvSeatOperationPanelComponent.IView, KtvRoomSeatOperationDialog.IOperationCallback {
    /**
     * Assigned once in the constructor, but every use still checks for null before calling it.
     */
    IKtvSeatOperationPanelComponent.IPresenter seatPresenter;
    private IKtvRoom.IView roomView;
    private KtvRoomSeatOperationDialog seatOperationDialog;
    private ConfirmDialog confirmDialog;
    public KtvSeatOperationPanelComponent(IKtvRoom.IView roomView) {
        this.roomView = roomView;
        // The room must return an IKtvMessageManager for the string key "IKtvMessageManager". Any
        // other type fails the cast and stops construction.
        seatPresenter = new KtvSeatOperationPresenter(this, (IKtvMessageManager) roomView.getManager("IKtvMessageManager"));
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IKtvRoom.IView getRootComponent() {
        return roomView;
    }

    @Override
    public void showSeatOperationPanel(KtvSeatInfo kroomSeatInfo, int dialogType) {
        // The dialog and its callback are set up only once. Later calls reuse the same instance.
        if (seatOperationDialog == null) {
            seatOperationDialog = new KtvRoomSeatOperationDialog(roomView.getActivity());
            seatOperationDialog.setOperationCallback(this);
        }

        seatOperationDialog.setSeatInfo(kroomSeatInfo);
        seatOperationDialog.setDialogType(dialogType);
        // If the dialog is already open, the call only swaps its seat info and type in place, so
        // it is not shown twice.
        if (!seatOperationDialog.isShowing()) {
            seatOperationDialog.show();
        }
    }

    @Override
    public void lockSeat(int seatNO, int occupyLeft) {
        if (seatPresenter != null) {
            seatPresenter.reqLockSeat(seatNO, occupyLeft, false);
        }
    }

    @Override
    public void unlockSeat(int seatNO, int occupyLeft) {
        if (seatPresenter != null) {
            seatPresenter.reqLockSeat(seatNO, occupyLeft, true);
        }
    }

    @Override
    public void kickMic(long uid) {
        if (seatPresenter != null) {
            seatPresenter.reqHungUp(uid);
        }
    }

    @Override
    public void openMic(long uid) {
        if (seatPresenter == null) {
            return;
        }

        // The target uid is compared with the logged-in uid. Your own mic goes through
        // reqMuteSelf, while anyone else's goes through requestMute. Here false unmutes; muteMic
        // passes true.
        if (uid == UserInfoMannage.getUid()) {
            seatPresenter.reqMuteSelf(false);
        } else {
            seatPresenter.requestMute(uid, false);
        }

    }

    @Override
    public void muteMic(long uid) {
        if (seatPresenter == null) {
            return;
        }
        if (uid == UserInfoMannage.getUid()) {
            seatPresenter.reqMuteSelf(true);
        } else {
            seatPresenter.requestMute(uid, true);
        }
    }

    @Override
    public void unPreside() {
        // When the user has ordered songs, the confirm dialog is built with preside set to true,
        // so it shows the host-specific message. Otherwise the presenter gives up the seat at
        // once.
        if (roomView != null && roomView.isCurrentLoginUserOrderedSong()) {
            showLeaveMicConfirm(true);
        } else {
            if (seatPresenter != null) {
                seatPresenter.unPreside();
            }
        }
    }

    @Override
    public void leaveMic() {
        if (roomView != null && roomView.isCurrentLoginUserOrderedSong()) {
            showLeaveMicConfirm(false);
        } else {
            leaveSeat();
        }
    }

    @Override
    public void seeUserInfo(long uid) {
        if (roomView != null) {
            roomView.showUserInfoPanel(uid, false);
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (seatOperationDialog != null) {
            seatOperationDialog.dismiss();
            seatOperationDialog = null;
        }
        // Unlike the seat dialog, this reference is left in place after it is dismissed.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void sendGift(KtvSeatUserInfo ktvSeatUserInfo) {
        if (roomView != null) {
            if (ktvSeatUserInfo != null && ktvSeatUserInfo.mUid > 0) {
                roomView.showGiftPanel(ktvSeatUserInfo.mUid);
            }
        }
    }

    /**
     * Each call builds a new ConfirmDialog and replaces the stored reference. The title is empty,
     * and the message depends on preside. Both listeners receive this component, and the OK
     * listener also gets the preside flag. The dialog is shown under the tag "leave-mic".
     */
    private void showLeaveMicConfirm(boolean preside) {
        String title = "";
        String message = preside ? "主持人下麦将不能播放歌曲" : "下麦后将删除已点歌曲";
        confirmDialog = new ConfirmDialog.Builder()
                .setContext(getRootComponent().getContext())
                .setFragmentManager(getRootComponent().getChildFragmentManager())
                .setTitle(title)
                .setMessage(message)
                .setCancelButton("取消", new LeaveMicCancelListener(this))
                .setOkButton("确认下麦", new LeaveMicConfirmListener(this, preside))
                .build();
        confirmDialog.show("leave-mic");
    }

    /**
     * Package-visible. leaveMic calls it directly when no confirmation is needed.
     */
    final void leaveSeat(){
        if (seatPresenter != null) {
            seatPresenter.reqLeave();
        }
    }
}
