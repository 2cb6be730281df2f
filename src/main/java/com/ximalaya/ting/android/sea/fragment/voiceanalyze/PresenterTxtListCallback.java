/*
 * Handles the result of the presenter's own text-list request. A non-empty list replaces the
 * shared static cache, and a random item from it is handed to the view. An error hands null to the
 * view, but only when no cached list exists. Every success result, even null or empty, is first
 * queued for saving when the calling thread's message queue is next idle.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;

class PresenterTxtListCallback implements IDataCallBack<VoiceRecordTxtList> {
    final VoiceRecordPresenter presenter;

    PresenterTxtListCallback(VoiceRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable VoiceRecordTxtList object) {
        // 在UI线程空闲可以保存
        Looper.myQueue().addIdleHandler(new SaveTxtListPresenterIdleHandler(this, object));

        // A null or empty result keeps the previous cache and does not notify the view.
        if (object != null && object.size() > 0) {
            VoiceRecordPresenter.cachedTxtList = object;
            // getRandomTxtItem reads the cache that was just set, so here it returns an item
            // instead of starting an async load.
            presenter.view.onTxtListLoadSuccess(presenter.getRandomTxtItem());
        }
    }

    @Override
    public void onError(int code, String message) {
        // 如果本身有缓存的文本就不通知
        if (VoiceRecordPresenter.cachedTxtList == null || VoiceRecordPresenter.cachedTxtList.size() <= 0) {
            presenter.view.onTxtListLoadSuccess(null);
        }
    }
}
