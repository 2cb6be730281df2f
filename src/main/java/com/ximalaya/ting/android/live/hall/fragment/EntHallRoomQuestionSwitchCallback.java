/*
 * Reports the server's answer to a request that opens or closes questions in a room. isOpen is the
 * requested state, fixed at construction, and the room page applies it only when the answer is
 * true.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Result of opening or closing questions in the room: on success the room shows the new state.
 */
class EntHallRoomQuestionSwitchCallback implements IDataCallBack<Boolean> {
    final EntHallRoomFragment fragment;
    final boolean isOpen;

    EntHallRoomQuestionSwitchCallback(EntHallRoomFragment fragment, boolean isOpen) {
        this.fragment = fragment;
        this.isOpen = isOpen;
    }

    @Override
    public void onSuccess(@Nullable Boolean ok) {
        // A null or false answer counts as failure, and the room's switch is left as it was.
        if (ok != null && ok) {
            // Only the page update is skipped once the page can no longer draw; the success toast
            // still shows.
            if (fragment.canUpdateUi()) {
                fragment.updateQuestionSwitch(isOpen);
            }
            CustomToast.showSuccessToast(isOpen ? "已开启提问" : "已关闭提问");
        } else {
            CustomToast.showFailToast("操作失败，请重试");
        }
    }

    @Override
    public void onError(int code, String message) {
        // A null or empty message falls back to the generic retry text.
        CustomToast.showFailToast(message == null || message.isEmpty() ? "操作失败，请重试" : message);
    }
}
