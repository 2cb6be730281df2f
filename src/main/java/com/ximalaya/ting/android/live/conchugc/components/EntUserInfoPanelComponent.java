/*
 * Shows the user info dialog for a hall room and can open the gift panel when that dialog is
 * cancelled. One ConchUserInfoDialog is built on the first show and then reused. The component is
 * the dialog's cancel listener, and a flag set on each show decides whether onCancel opens the
 * gift panel. Destroy drops the dialog, so the next show builds a fresh one.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.app.Activity;
import android.content.DialogInterface;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.userprofilecard.listener.IOnAvatarLongClickListener;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.dialog.ConchUserInfoDialog;

public class EntUserInfoPanelComponent extends MvpBaseView implements IEntUserInfoPanelComponent.IView,
        DialogInterface.OnCancelListener {
    protected IEntHallRoom.IView roomView;
    protected Activity activity;
    /**
     * Given to the dialog as its item click listener; the listener receives this component.
     */
    protected IOnAvatarLongClickListener avatarLongClickListener = new EntUserInfoAvatarClickListener(this);
    private ConchUserInfoDialog userInfoDialog;
    private boolean showGiftOnCancel;
    IEntUserInfoPanelComponent.IOnClickAtListener atListener;

    public EntUserInfoPanelComponent(IEntHallRoom.IView roomView) {
        this.roomView = roomView;
        // The activity is read once here, so every dialog is tied to the activity the room had at
        // construction.
        activity = this.roomView.getActivity();
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only on cancel, not on every dismiss, and only when the last show call asked for
        // the gift panel.
        if (showGiftOnCancel && roomView != null) {
            roomView.showGiftPanel();
        }
    }

    @Override
    public void show(long hostUid, int initTab, int getChooseType, long userId, boolean showGiftPanel) {
        if (userInfoDialog == null) {
            userInfoDialog = new ConchUserInfoDialog(activity, roomView, hostUid, initTab, getChooseType);
            userInfoDialog.setOwnerActivity(activity);
            userInfoDialog.setOnCancelListener(this);
            userInfoDialog.setItemClickListener(avatarLongClickListener);
        } else {
            // A reused dialog gets the new role values and is dismissed if open, then myShow shows
            // it for the new user. hostUid is taken only on the first call.
            userInfoDialog.setOperateRole(initTab, getChooseType);
            if (userInfoDialog.isShowing()) {
                userInfoDialog.dismiss();
            }
        }
        showGiftOnCancel = showGiftPanel;
        userInfoDialog.myShow(userId);
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (userInfoDialog != null) {
            // The dismiss listener is cleared before dismissing, so no dismiss callback runs
            // during teardown.
            userInfoDialog.setOnDismissListener(null);
            if (userInfoDialog.isShowing()) {
                userInfoDialog.dismiss();
            }
            userInfoDialog = null;
        }
    }

    @Override
    public void setOnAtListener(IEntUserInfoPanelComponent.IOnClickAtListener atListener) {
        this.atListener = atListener;
    }
}
