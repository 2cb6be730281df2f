/*
 * Passes the question being answered in the room to the presenter's view. A null answer, a missing
 * view or any error leaves the view as it was.
 */
package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.hall.entity.Question;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Hands the question being answered in the room (if any) to the view.
 */
class AnsweringQuestionCallback implements IDataCallBack<Question> {
    final EntHallRoomPresenter presenter;

    AnsweringQuestionCallback(EntHallRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable Question question) {
        // When the presenter's view is null, the answer is dropped.
        if (question != null && presenter.view != null) {
            presenter.view.updateAnsweringQuestion(question);
        }
    }

    /**
     * Errors are ignored, with no toast and no view update.
     */
    @Override
    public void onError(int code, String message) {
    }
}
