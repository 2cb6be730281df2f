/*
 * Turns the result code of a question submission into a success or failure toast; the fragment is
 * held but never used here.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Result of asking a question: ret 0 is success.
 */
class EntHallRoomSubmitQuestionCallback implements IDataCallBack<Integer> {
    final EntHallRoomFragment fragment;

    EntHallRoomSubmitQuestionCallback(EntHallRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Integer ret) {
        // Only a ret of exactly 0 counts as success. A null ret, or any other code such as 1,
        // shows the retry toast.
        if (ret != null && ret == 0) {
            CustomToast.showSuccessToast("提问成功");
        } else {
            CustomToast.showFailToast("提问失败，请重试");
        }
    }

    @Override
    public void onError(int code, String message) {
        // The server's message is preferred, and the retry text is used when it is null or empty.
        CustomToast.showFailToast(message == null || message.isEmpty() ? "提问失败，请重试" : message);
    }
}
