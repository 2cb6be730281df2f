/*
 * Each show records the target uid and requests that user's info from the room API. The callback
 * acts only if that uid is still the latest one requested, so a late answer for an earlier tap is
 * dropped. The dialog shows the nickname, or the uid when the nickname is empty, plus the id.
 * Another user with a nickname gets an @ button that passes the nickname to the listener; everyone
 * else gets only a close button. Destroying the component clears the latest uid and closes the
 * dialog.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvUserInfoPanelComponent;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserInfoModel;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Loads the tapped user's info in the room and shows it in a dialog; for another user the dialog
 * offers to @ them in the chat.
 */
public class KtvUserInfoPanelComponent extends BaseMvpComponent implements IKtvUserInfoPanelComponent.IView {

    private final IKtvRoom.IView roomView;
    private IKtvUserInfoPanelComponent.IOnClickAtListener atListener;
    private DialogBuilder dialog;
    /**
     * The latest uid requested; it is 0 after destroy, so later callbacks match no request unless
     * their target uid is itself 0.
     */
    private long requestUid;

    public KtvUserInfoPanelComponent(IKtvRoom.IView roomView) {
        this.roomView = roomView;
    }

    @Override
    public void show(long roomId, int currentUserRole, final long targetUid, boolean isMicOpen) {
        requestUid = targetUid;
        KtvRoomApi.requestUserInfo(roomId, targetUid, new IDataCallBack<KtvUserInfoModel>() {
            @Override
            public void onSuccess(@Nullable KtvUserInfoModel userInfo) {
                // Example: tapping user 5 and then user 7 sets requestUid to 7. A reply for 5 that
                // arrives afterwards fails this check and is ignored, as is a null model.
                if (targetUid == requestUid && userInfo != null) {
                    showDialog(targetUid, userInfo);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (targetUid == requestUid) {
                    CustomToast.showFailToast(TextUtils.isEmpty(message) ? "获取用户信息失败" : message);
                }
            }
        });
    }

    private void showDialog(long targetUid, KtvUserInfoModel userInfo) {
        if (roomView.getActivity() == null) {
            return;
        }
        // Only one info dialog is shown at a time: any open one is dismissed before the new one is
        // built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final String nickname = userInfo.getNickname();
        dialog = new DialogBuilder<>(roomView.getActivity())
                .setTitle(TextUtils.isEmpty(nickname) ? String.valueOf(targetUid) : nickname)
                .setMessage("ID: " + targetUid);
        // The current user never gets the @ button, and neither does a user without a nickname,
        // since there would be nothing to insert.
        if (targetUid != UserInfoMannage.getUid() && !TextUtils.isEmpty(nickname)) {
            dialog.setOkBtn("@TA", new DialogBuilder.DialogCallback() {
                @Override
                public void onExecute() {
                    if (atListener != null) {
                        atListener.onClickAt(nickname);
                    }
                }
            }).setCancelBtn("关闭");
            dialog.showConfirm();
        } else {
            dialog.setOkBtn("关闭");
            dialog.showWarning();
        }
    }

    @Override
    public void setOnAtListener(IKtvUserInfoPanelComponent.IOnClickAtListener listener) {
        atListener = listener;
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        requestUid = 0;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
