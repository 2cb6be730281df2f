/*
 * Copies the hot-word A/B grouping result into SearchManager's static fields: whether the user is
 * new and whether the plan is exactly "b". A null result leaves the previous values, and an error
 * only logs its message.
 */
package com.ximalaya.ting.android.host.manager.search;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.search.SearchHotWordAbTest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 搜索热词语推荐分A/B分组回调
 */
final class SearchHotWordAbTestCallback implements IDataCallBack<SearchHotWordAbTest> {

    @Override
    public void onSuccess(@Nullable SearchHotWordAbTest searchHotWordAbTest) {
        if (searchHotWordAbTest != null) {
            SearchManager.isNewUser = searchHotWordAbTest.isNewUser();
            // The comparison is case-sensitive and null-safe, so a missing plan or "B" both give
            // false.
            SearchManager.isPlanB = TextUtils.equals(searchHotWordAbTest.getPlan(), "b");
        }
    }

    @Override
    public void onError(int code, String message) {
        // String.valueOf turns a null message into the text "null" before logging.
        XmLogger2.log(SearchManager.getTag(), String.valueOf(message));
    }
}
