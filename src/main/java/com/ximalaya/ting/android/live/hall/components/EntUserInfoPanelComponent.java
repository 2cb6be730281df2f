/*
 * Shows a user-info dialog for a hall room member and reacts to its item clicks. show builds the
 * dialog once and reuses it. On reuse it updates the role and closes any visible instance before
 * reopening it for the given uid. The send-gift item either opens the gift panel at once or sets
 * needGiftPanel, which onCancel reads later to open the panel when the dialog is cancelled. An
 * extra dismiss listener from outside is called once and cleared. onLifeCycleDestroy closes and
 * drops the dialog.
 */
package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.conchugc.components.IEntUserInfoPanelComponent;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.userprofilecard.listener.IOnAvatarLongClickListener;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.hall.view.dialog.EntHallUserInfoDialog;

public class EntUserInfoPanelComponent extends BaseMvpComponent
        implements IEntUserInfoPanelComponent.IView, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private EntHallUserInfoDialog userInfoDialog;
    /**
     * Set by show and by the send-gift click; true means onCancel should open the gift panel.
     */
    private boolean needGiftPanel;
    private IEntHallRoom.IView hallRoom;
    private Activity activity;
    /**
     * Listener supplied from outside; onDismiss calls it once and then clears it, so it must be
     * set again before each showing that needs it.
     */
    private DialogInterface.OnDismissListener extendDismissListener;

    private IOnAvatarLongClickListener avatarLongClickListener = new IOnAvatarLongClickListener() {

        @Override
        public void onClickCloseIcon() {
            if (userInfoDialog != null) {
                userInfoDialog.dismiss();
            }
        }

        @Override
        public void onCustomClick(View view, int type) {
            switch (type) {
                case EntHallUserInfoDialog.ENT_ITEM_SEND_GIFT:
                    // The boolean from giveFollow(false) decides the path. If it is true, the
                    // panel opens now with the portrait-send flag set. If it is false, or there is
                    // no room, needGiftPanel is set instead so that onCancel can open the panel.
                    if (hallRoom != null && hallRoom.giveFollow(false)) {
                        hallRoom.getGiftHelper().setIsClickPortraitSend(true);
                        hallRoom.showGiftPanel();
                        needGiftPanel = false;
                    } else {
                        needGiftPanel = true;
                    }
                    // Both branches end by closing the dialog.
                    if (userInfoDialog != null) {
                        userInfoDialog.dismiss();
                    }
                    break;
                // Notifies the registered at-listener, if any, and then closes the dialog.
                case EntHallUserInfoDialog.ENT_ITEM_AT:
                    if (atListener != null) {
                        atListener.onClickAt();
                    }
                    if (userInfoDialog != null) {
                        userInfoDialog.dismiss();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Package-private and set through setOnAtListener; it may be null, which the at click
     * tolerates.
     */
    IEntUserInfoPanelComponent.IOnClickAtListener atListener;

    public EntUserInfoPanelComponent(IEntHallRoom.IView baseHallRoom) {
        this.hallRoom = baseHallRoom;
        this.activity = baseHallRoom.getActivity();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // OnCancelListener fires only when the dialog is cancelled, such as by back press or an
        // outside touch, not on a plain dismiss, so the deferred gift panel opens only then.
        if (needGiftPanel && hallRoom != null) {
            hallRoom.showGiftPanel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (extendDismissListener != null) {
            extendDismissListener.onDismiss(dialogInterface);
            // Cleared after one call, so a listener set for an earlier showing is not called
            // again.
            extendDismissListener = null;
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (userInfoDialog !=null) {
            // The dialog's dismiss listener is cleared before it is closed and dropped; a later
            // show builds a new dialog.
            userInfoDialog.setOnDismissListener(null);
            if (userInfoDialog.isShowing()) {
                userInfoDialog.dismiss();
            }
            userInfoDialog = null;
        }
    }

    @Override
    public void setExtendDismissListener(DialogInterface.OnDismissListener listener) {
        extendDismissListener = listener;
    }

    @Override
    public void setOnAtListener(IEntUserInfoPanelComponent.IOnClickAtListener listener) {
        atListener = listener;
    }

    @Override
    public void show(long avatar, int role, long uid, boolean needGiftPanel) {
        if (userInfoDialog == null) {
            // The first call builds the dialog with this avatar and role. Later calls update only
            // the role, so the avatar passed at creation stays.
            userInfoDialog = new EntHallUserInfoDialog(activity, hallRoom, avatar, role);
            userInfoDialog.setOwnerActivity(activity);
            userInfoDialog.setOnCancelListener(this);
            userInfoDialog.setItemClickListener(avatarLongClickListener);
            // The dialog's extra dismiss listener is reassigned on every show, in both branches.
            userInfoDialog.setExtendDismissListener(this);
        } else {
            userInfoDialog.setOperateRole(role);
            userInfoDialog.setExtendDismissListener(this);
            // A visible dialog is closed first so that myShow reopens it for the new uid.
            if(userInfoDialog.isShowing()){
                userInfoDialog.dismiss();
            }
        }
        // Set after any dismiss of the old showing and before myShow, so a cancel of the new
        // showing reads this call's value.
        this.needGiftPanel = needGiftPanel;
        userInfoDialog.myShow(uid);
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {
    }
}
