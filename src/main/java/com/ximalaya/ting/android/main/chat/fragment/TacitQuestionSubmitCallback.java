/*
 * Handles the result of submitting a tacit-question answer. Success does nothing. An error shows a
 * toast made of a fixed Chinese prefix, then the code in parentheses, then the message; for
 * example, code 500 with "timeout" ends in "(500): timeout".
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class TacitQuestionSubmitCallback implements IDataCallBack<Void> {
    final TacitQuestionFragment fragment;

    TacitQuestionSubmitCallback(TacitQuestionFragment tacitQuestionFragment) {
        this.fragment = tacitQuestionFragment;
    }

    @Override
    public void onSuccess(@Nullable Void voidR) {
    }

    @Override
    public void onError(int i, String str) {
        StringBuilder builder = new StringBuilder();
        builder.append("发送失败(");
        builder.append(i);
        builder.append("): ");
        builder.append(str);
        CustomToast.showToast(builder.toString());
    }
}
