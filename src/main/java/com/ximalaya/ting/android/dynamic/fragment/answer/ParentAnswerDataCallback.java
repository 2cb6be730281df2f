/*
 * Receives the answer question data for the parent fragment. On success it stores the model,
 * releases any pending preload and defers the rest to AnswerModelReadyHandler until the fragment's
 * animation is done. On error it releases the preload, toasts the message and shows the
 * network-error state.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.preload.PreLoadManager;
import com.ximalaya.ting.android.main.common.model.answer.AnswerModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

// 答题请求数据回调
class ParentAnswerDataCallback implements IDataCallBack<AnswerModel> {
    final AnswerParentFragment fragment;

    ParentAnswerDataCallback(AnswerParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable AnswerModel model) {
        // The model is stored before the UI check, so the fragment holds it even when it can no
        // longer draw.
        fragment.mAnswerModel = model;

        if (fragment.mPreLoadId > 0) {
            long preLoadId = fragment.mPreLoadId;
            // The id is cleared before release, so a later callback sees zero and does not release
            // the same id again.
            fragment.mPreLoadId = 0L;
            PreLoadManager.getInstance().release(preLoadId);
        }
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.doAfterAnimation(new AnswerModelReadyHandler(this, model));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (fragment.mPreLoadId > 0) {
            long preLoadId = fragment.mPreLoadId;
            fragment.mPreLoadId = 0L;
            PreLoadManager.getInstance().release(preLoadId);
        }

        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast(errorMessage);
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }
}
