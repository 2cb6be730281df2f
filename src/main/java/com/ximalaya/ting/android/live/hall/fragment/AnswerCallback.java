package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Result of starting to answer a question from the list: the listener closes the list; a failure is
 * shown to the anchor.
 */
class AnswerCallback implements IDataCallBack<Boolean> {
    final EntHallQuestionListFragment fragment;

    AnswerCallback(EntHallQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean ok) {
        if (ok != null && ok) {
            if (fragment.questionListener != null) {
                fragment.questionListener.onQuestionAnswered();
            }
        } else {
            CustomToast.showFailToast("操作失败，请重试");
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message == null || message.isEmpty() ? "操作失败，请重试" : message);
    }
}
