/*
 * Handles the result of the record-audio permission check started by the talk selector.
 * pendingFlag on the talk fragment records whether recording may start without asking again. It is
 * set on grant and cleared on refusal or on a failed reset. The keyboard callback, when non-null,
 * is told hasPermission or reject to match.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout;
import com.ximalaya.ting.android.mainchat.R;

import java.util.Map;

class TalkPermissionListener implements IMainFunctionAction.IPermissionListener {
    final TalkSelectorListener owner;
    final ChatKeyboardLayout.CheckPermissionCallback callback;

    TalkPermissionListener(TalkSelectorListener owner, ChatKeyboardLayout.CheckPermissionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        owner.fragment.pendingFlag = true;
        // On Meizu devices with a recorder, a reset that throws is treated as refusal. In that
        // case the flag is cleared, a fail toast is shown and reject is reported instead of
        // hasPermission.
        if (DeviceUtil.isMeizu() && owner.fragment.recorder != null) {
            try {
                owner.fragment.recorder.reset();
            } catch (Exception e) {
                owner.fragment.pendingFlag = false;
                CustomToast.showFailToast(R.string.chat_groupchat_record_permission_reject);
                if (callback != null) {
                    callback.reject();
                }
                return;
            }
        }
        if (callback != null) callback.hasPermission();
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        owner.fragment.pendingFlag = false;
        if (callback != null) callback.reject();
    }
}
