/*
 * Handles the partner-user request. Any success, even a null user, ignores the result and moves on
 * to presenter.loadCards. A failure retries through timeoutTask while currentPage is below 3, then
 * reports the error to the view.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.PartnerUser;

class PartnerUserCallback implements IDataCallBack<PartnerUser> {
    final VoiceSlidePresenter presenter;

    PartnerUserCallback(VoiceSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(@Nullable PartnerUser object) {
        presenter.loadCards();
    }

    @Override public void onError(int code, String message) {
        // The same threshold as CardListCallback, but no toast is shown and the requesting flag is
        // left untouched.
        if (presenter.currentPage < 3) {
            // 失败重试
            ThreadUtil.cancelMainTask(presenter.timeoutTask);
            ThreadUtil
                .postMainDelayed(presenter.timeoutTask, 1000);
        } else {
            presenter.view.onCardListLoadError(code, message);
        }
    }
}
