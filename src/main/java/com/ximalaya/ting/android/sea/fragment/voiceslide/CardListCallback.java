/*
 * Receives the result of a card-list request for VoiceSlidePresenter. Both paths clear the
 * presenter's requesting flag. A non-null list goes to the view. A failure re-posts the
 * presenter's timeoutTask while currentPage is below 3, and from then on reports the error to the
 * view and shows a toast.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.SoundCardList;

class CardListCallback implements IDataCallBack<SoundCardList> {
    final VoiceSlidePresenter presenter;

    CardListCallback(VoiceSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(@Nullable SoundCardList object) {
        presenter.requesting = false;
        // A null body becomes an error with code 0, so the view gets an error rather than a null
        // list.
        if (object == null) {
            presenter.view.onCardListLoadError(0, "获取内容为空");
            return;
        }
        presenter.view.onCardListLoadSuccess(object);
    }

    @Override public void onError(int code, String message) {
        presenter.requesting = false;
        // This callback never changes currentPage, so the retries stop only when something else
        // raises it to 3. For example, 0, 1 and 2 wait 1000 ms and retry, and 3 surfaces the
        // error.
        if (presenter.currentPage < 3) {
            // 失败重试
            ThreadUtil.cancelMainTask(presenter.timeoutTask);
            ThreadUtil
                .postMainDelayed(presenter.timeoutTask, 1000);
        } else {
            presenter.view.onCardListLoadError(code, message);
            CustomToast.showFailToast(message);
        }
    }
}
