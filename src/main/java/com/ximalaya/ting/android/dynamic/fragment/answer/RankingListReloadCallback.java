/*
 * Callback for reloading the ranking list. It behaves like the load callback, sending a possibly
 * null model to renderRankingModel and the error message to showLoadError.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.model.answer.RankingListModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RankingListReloadCallback implements IDataCallBack<RankingListModel> {
    final RankingListFragment fragment;

    RankingListReloadCallback(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable RankingListModel model) {
        fragment.renderRankingModel(model);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        fragment.showLoadError(errorMessage);
    }
}
