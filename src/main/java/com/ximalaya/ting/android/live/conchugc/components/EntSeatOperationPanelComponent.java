/*
 * Turns choices made in the seat operation dialog into seat requests in a hall room. The component
 * is the dialog's operation and preside-setting callback. Each callback forwards either to a
 * SeatOperationPresenter built in the constructor with the room's EntMessageManager, or to the
 * room view for user info and gifts. showSeatOperationPanel creates one dialog and refreshes it on
 * later calls. The clear-charm confirmation is a separate two-button dialog, and destroy dismisses
 * both dialogs.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.view.dialog.LiveCommonTwoBtnDialog;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.presenter.SeatOperationPresenter;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntRoomSeatOperationDialog;

public class EntSeatOperationPanelComponent extends MvpBaseView implements IEntSeatOperationPanelComponent.IView,
        EntRoomSeatOperationDialog.IOperationCallback, EntRoomSeatOperationDialog.OnPresideSettingCallback {

    private EntRoomSeatOperationDialog seatOperationDialog;
    private LiveCommonTwoBtnDialog confirmDialog;

    private IEntHallRoom.IView roomView;
    IEntSeatOperationPanelComponent.IPresenter presenter;

    public EntSeatOperationPanelComponent(IEntHallRoom.IView roomView) {
        this.roomView = roomView;
        // The manager is fetched by name and cast, so the room must return an IEntMessageManager
        // for that key.
        presenter = new SeatOperationPresenter(this, (IEntMessageManager) this.roomView.getManager("EntMessageManager"));
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }


    @Override
    public void lockSeat(int pos, int seqNo) {
        if (presenter != null) {
            // Lock and unlock use the same request and differ only in the last flag: false here,
            // true in unlockSeat.
            presenter.reqLockSeat(pos, seqNo, false);
        }
    }

    @Override
    public void unlockSeat(int pos, int seqNo) {
        if (presenter != null) {
            presenter.reqLockSeat(pos, seqNo, true);
        }
    }

    @Override
    public void muteMic(long uid) {
        if (presenter == null) {
            return;
        }
        // Muting one's own uid goes through reqMuteSelf instead of requestMute, and openMic splits
        // the same way.
        if (uid == UserInfoMannage.getUid()) {
            // 禁言自己
            presenter.reqMuteSelf(true);
        } else {
            presenter.requestMute(uid, true);
        }
    }

    @Override
    public void openMic(long uid) {
        if (presenter == null) {
            return;
        }
        if (uid == UserInfoMannage.getUid()) {
            // 取消禁言自己
            presenter.reqMuteSelf(false);
        } else {
            presenter.requestMute(uid, false);
        }
    }

    @Override
    public void kickMic(long uid) {
        if (presenter != null) {
            presenter.reqHungUp(uid);
        }
    }

    @Override
    public void leaveMic() {
        if (presenter != null) {
            presenter.reqLeave();
        }
    }

    @Override
    public void seeUserInfo(long uid) {
        if (roomView != null) {
            roomView.showUserInfoPanel(uid, false);
        }
    }

    @Override
    public void sendGift(EntSeatUserInfo seatUserInfo) {
        // A seat with no positive uid gets no gift call.
        if (roomView != null && seatUserInfo != null && seatUserInfo.mUid > 0) {
            roomView.sendUserGift(seatUserInfo.mUid);
        }
    }

    @Override
    public void unPreside() {
        if (presenter != null) {
            presenter.unPreside();
        }
    }

    @Override
    public void clearAllCharms() {
        // 清除所有魅力值
        confirmDialog = new LiveCommonTwoBtnDialog.LiveCommonTwoBtnDialogBuilder()
                .setContext(roomView.getContext())
                .setFragmentManager(roomView.getChildFragmentManager())
                .setTitle("提醒")
                .setTitle3("是否清除全部用户当前魅力值？")
                .setPositiveButton("否", new NoOpClickListener(this))
                .setNegativeButton("是", new CleanCharmClickListener(this))
                .build();
        // The clearing listener is attached to the button set through setNegativeButton. The other
        // button gets a listener that does nothing.
        confirmDialog.show("clear_charm_value");
    }

    @Override
    public IEntHallRoom.IView getRootComponent() {
        return roomView;
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        // Both dialogs are dismissed and dropped, so a later showSeatOperationPanel builds a new
        // one.
        if (seatOperationDialog != null) {
            seatOperationDialog.dismiss();
            seatOperationDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }


    @Override
    public void showSeatOperationPanel(EntSeatInfo entSeatInfo, int operationRole) {
        // The dialog and its callbacks are set up once. Later calls only swap in the seat and
        // role, and show is skipped when the dialog is already on screen, so a repeat call
        // refreshes the open panel.
        if (seatOperationDialog == null) {
            seatOperationDialog = new EntRoomSeatOperationDialog(roomView.getActivity());
            seatOperationDialog.setOperationCallback(this);
            seatOperationDialog.setSettingCallback(this);
        }
        seatOperationDialog.setSeatStateModel(entSeatInfo);
        seatOperationDialog.setDialogType(operationRole);
        if (!seatOperationDialog.isShowing()) {
            seatOperationDialog.show();
        }
    }
}
