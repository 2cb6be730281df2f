package com.ximalaya.ting.android.live.hall.components.impl.seat;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Result of answering the question put to the user on the podcast seat. A failure lets the user
 * try again.
 */
class AnswerQuestionCallback implements IDataCallBack<Boolean> {
    final PodcastSeatPanelComponent component;

    AnswerQuestionCallback(PodcastSeatPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onSuccess(@Nullable Boolean ok) {
        if (ok == null || !ok) {
            component.answerRequested = false;
            CustomToast.showFailToast("回答失败，请重试");
        }
    }

    @Override
    public void onError(int code, String message) {
        component.answerRequested = false;
        CustomToast.showFailToast(message == null || message.isEmpty() ? "回答失败，请重试" : message);
    }
}
