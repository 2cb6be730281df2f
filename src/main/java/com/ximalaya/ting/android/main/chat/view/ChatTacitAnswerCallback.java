/*
 * Receives the server's reply to a tacit-question option chosen through
 * TacitQuestionCheckListener. Success does nothing. On error, a toast shows the code and message,
 * and the question's option adapter, if present, redraws its rows.
 */
package com.ximalaya.ting.android.main.chat.view;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ChatTacitAnswerCallback implements IDataCallBack<Void> {
    final TacitQuestionCheckListener parent;
    ChatTacitAnswerCallback(TacitQuestionCheckListener listener) {
        parent = listener;
    }

    @Override
    public void onSuccess(@Nullable Void object) {

    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showToast("回答失败(" + code + "): " + message);
        // Refresh the options so the failed selection is reverted
        if (parent.question.optionAdapter != null) {
            parent.question.optionAdapter.notifyDataSetChanged();
        }
    }
}
