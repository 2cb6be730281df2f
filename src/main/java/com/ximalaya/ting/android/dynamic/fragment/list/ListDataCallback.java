/*
 * Handles the result of a refresh request for TopicDynamicListFragment: a success waits for the
 * fragment's animation through ReadyCallback, and errors are routed by whether a list is already
 * shown.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ListDataCallback implements IDataCallBack<DynamicItemList> {

    final TopicDynamicListFragment fragment;

    ListDataCallback(TopicDynamicListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable final DynamicItemList object) {
        fragment.doAfterAnimation(new ReadyCallback(this,object));
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // With items already shown, the error goes to handleRefreshError; a null or empty dataList
        // counts as a first load and goes to handleInitialError.
        if (fragment.dataList != null && fragment.dataList.size() > 0) {
            fragment.handleRefreshError(code, message);
            return;
        }
        fragment.handleInitialError(code, message);
    }
}
