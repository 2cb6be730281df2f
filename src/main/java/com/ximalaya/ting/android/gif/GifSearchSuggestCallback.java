/*
 * Fills GifSearchFragment's suggestion list for one query, falling back to clearSuggestions when
 * the reply is empty or fails.
 */
package com.ximalaya.ting.android.gif;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.gif.model.IGifRecommendKeyWord;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

/**
 * 根据关键词搜索sug回调
 */
class GifSearchSuggestCallback implements IDataCallBack<List<IGifRecommendKeyWord>> {

    final GifSearchFragment fragment;
    /**
     * Tags the query this callback belongs to; it is compared with the fragment's lastQueryTime.
     */
    final long requestId;

    GifSearchSuggestCallback(GifSearchFragment fragment, long requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(@Nullable List<IGifRecommendKeyWord> list) {
        // Drops replies to older queries: once a newer query has moved lastQueryTime on, a slow
        // earlier reply must not overwrite its suggestions.
        if (!fragment.canUpdateUi() || requestId != fragment.lastQueryTime) {return;}

        if (list == null || list.size() <= 0) {
            fragment.clearSuggestions();
            return;
        }

        fragment.suggestList.setVisibility(View.VISIBLE);
        fragment.suggestAdapter.setWords(list);
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi() || requestId != fragment.lastQueryTime) {return;}

        fragment.clearSuggestions();
    }
}
