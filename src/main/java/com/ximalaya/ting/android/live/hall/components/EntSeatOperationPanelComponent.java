/*
 * Handles the seat actions in a hall room: mute, unmute, kick, leave, lock, unlock, clear charms,
 * view a profile and send a gift. Almost every action goes to a SeatOperationPresenter built on
 * the room's message manager. The component acts as both callbacks for one reused
 * EntRoomSeatOperationDialog, so choices made in that dialog come back here. Dialogs opened here
 * are dismissed when the lifecycle is destroyed.
 */
package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.conchugc.components.IEntSeatOperationPanelComponent;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.presenter.SeatOperationPresenter;
import com.ximalaya.ting.android.live.hall.view.dialog.EntRoomSeatOperationDialog;

public class EntSeatOperationPanelComponent extends MvpBaseView implements IEntSeatOperationPanelComponent.IView, EntRoomSeatOperationDialog.IOperationCallback, EntRoomSeatOperationDialog.OnPresideSettingCallback {

    private IEntHallRoom.IView roomView;
    /**
     * Only presenter for the actions. It is separate from getPresenter and setPresenter, which
     * return null and ignore their argument.
     */
    IEntSeatOperationPanelComponent.IPresenter presenter;
    private ConfirmDialog charmConfirmDialog;
    private EntRoomSeatOperationDialog seatOperationDialog;

    public EntSeatOperationPanelComponent(IEntHallRoom.IView roomView) {
        this.roomView = roomView;
        // The manager is looked up by name and cast to IEntMessageManager. Any other type
        // registered under that name makes the cast throw here.
        presenter = new SeatOperationPresenter(this,
                (IEntMessageManager) roomView.getManager("EntMessageManager"));
    }

    /**
     * Builds a new confirm dialog on each call and replaces the field, so onLifeCycleDestroy
     * dismisses only the most recent one. The listeners decide what happens after the choice.
     */
    @Override
    public void clearAllCharms() {
        charmConfirmDialog = new ConfirmDialog.Builder()
                .setContext(roomView.getContext())
                .setFragmentManager(roomView.getChildFragmentManager())
                .setTitle("提醒")
                .setMessage("是否清除全部用户当前魅力值？")
                .setCancelButton("否", new CharmCancelListener(this))
                .setOkButton("是", new CharmConfirmListener(this))
                .build();
        charmConfirmDialog.show("clear_charm_value");
    }

    @Override
    public IEntHallRoom.IView getRootComponent() {
        return roomView;
    }

    @Override
    public void kickMic(long uid) {
        if (presenter != null) presenter.reqHungUp(uid);
    }

    @Override
    public void leaveMic() {
        if (presenter != null) presenter.reqLeave();
    }

    /**
     * lockSeat and unlockSeat call the same presenter method, passing false and true as the last
     * argument.
     */
    @Override
    public void lockSeat(int index, int lockState) {
        if (presenter != null) presenter.reqLockSeat(index, lockState, false);
    }

    /**
     * Muting yourself goes through reqMuteSelf. Muting anyone else goes through requestMute with
     * the target uid. openMic uses the same split with false.
     */
    @Override
    public void muteMic(long uid) {
        if (presenter == null) return;
        if (uid == UserInfoMannage.getUid()) {
            presenter.reqMuteSelf(true);
        } else {
            presenter.requestMute(uid, true);
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (seatOperationDialog != null) {
            seatOperationDialog.dismiss();
            seatOperationDialog = null;
        }
        if (charmConfirmDialog != null) {
            charmConfirmDialog.dismiss();
            charmConfirmDialog = null;
        }
    }

    @Override
    public void openMic(long uid) {
        if (presenter == null) return;
        if (uid == UserInfoMannage.getUid()) {
            presenter.reqMuteSelf(false);
        } else {
            presenter.requestMute(uid, false);
        }
    }

    @Override
    public void seeUserInfo(long uid) {
        if (roomView != null) {
            roomView.showUserInfoPanel(uid, false);
        }
    }

    /**
     * Opens the gift panel only for a seat user with a positive uid, so an empty seat does
     * nothing.
     */
    @Override
    public void sendGift(EntSeatUserInfo userInfo) {
        if (roomView != null && userInfo != null && userInfo.mUid > 0) {
            roomView.showGiftPanel(userInfo.mUid);
        }
    }

    /**
     * The dialog is created once with this component as both callbacks, then reused. Each call
     * loads the new seat model and index, and show() runs only if the dialog is not already
     * showing.
     */
    @Override
    public void showSeatOperationPanel(EntSeatInfo seatInfo, int seatIndex) {
        if (seatOperationDialog == null) {
            seatOperationDialog = new EntRoomSeatOperationDialog(roomView.getActivity());
            seatOperationDialog.setOperationCallback(this);
            seatOperationDialog.setSettingCallback(this);
        }
        seatOperationDialog.setSeatStateModel(seatInfo);
        seatOperationDialog.setDialogType(seatIndex);
        if (!seatOperationDialog.isShowing()) {
            seatOperationDialog.show();
        }
    }

    @Override
    public void unPreside() {
        if (presenter != null) presenter.unPreside();
    }

    @Override
    public void unlockSeat(int index, int lockState) {
        if (presenter != null) presenter.reqLockSeat(index, lockState, true);
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {
    }
}
