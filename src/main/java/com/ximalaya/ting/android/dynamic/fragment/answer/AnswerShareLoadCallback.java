/*
 * Handles the share-info request for AnswerResultFragment. On success it stores the
 * AnswerShareModel, opens the share dialog and ends loading. On error it ends loading and toasts
 * the message. Both paths skip all work once the fragment cannot update its UI.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.model.answer.AnswerShareModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class AnswerShareLoadCallback implements IDataCallBack<AnswerShareModel> {
    final AnswerResultFragment fragment;
    AnswerShareLoadCallback(AnswerResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable AnswerShareModel object) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // shareModel is set before showShareDialog because the share card reads its title during
        // filling.
        fragment.shareModel = object;
        fragment.showShareDialog();
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // Concatenating with an empty string turns a null message into the text null instead of
        // passing null.
        CustomToast.showToast("" + message);
    }
}
