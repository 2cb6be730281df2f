/*
 * Result callback for the ranking list request. A model, which may be null, goes to
 * renderRankingModel, and an error message goes to showLoadError.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.model.answer.RankingListModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RankingListLoadCallback implements IDataCallBack<RankingListModel> {
    final RankingListFragment fragment;

    RankingListLoadCallback(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable RankingListModel model) {
        // No canUpdateUi check is made here before rendering.
        fragment.renderRankingModel(model);
    }

    @Override
    public void onError(int i, String s) {
        fragment.showLoadError(s);
    }
}
