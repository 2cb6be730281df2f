package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Tells the view whether the room takes questions; an unknown answer counts as closed.
 */
class QuestionSwitchStatusCallback implements IDataCallBack<Boolean> {
    final EntHallRoomPresenter presenter;

    QuestionSwitchStatusCallback(EntHallRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable Boolean isOpen) {
        if (presenter.view != null) {
            presenter.view.updateQuestionOpenStatu(isOpen != null && isOpen);
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
