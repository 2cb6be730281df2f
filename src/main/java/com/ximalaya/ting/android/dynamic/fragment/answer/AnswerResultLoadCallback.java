/*
 * Receives the answer-result request's outcome for AnswerResultFragment. On success it stores the
 * model, ends the loading state, then shows the result or, for a null model, a retry dialog. On
 * error it ends loading, offers retry and toasts the message. Both paths do nothing once the
 * fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.model.answer.AnswerResultModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class AnswerResultLoadCallback implements IDataCallBack<AnswerResultModel> {
    final AnswerResultFragment fragment;
    AnswerResultLoadCallback(AnswerResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable AnswerResultModel object) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null response is stored as is, replacing any earlier result before the null check
        // below.
        fragment.resultModel = object;
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);

        if (fragment.resultModel == null) {
            fragment.showRetryDialog();
        } else {
            fragment.showResult();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // Loading is reported as OK here too; the retry dialog is the recovery path offered.
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        fragment.showRetryDialog();
        CustomToast.showToast(message);
    }
}
