/*
 * Forwards the results of a load-more request to TopicDynamicListFragment: a success, whose list
 * may be null, goes to handleMoreSuccess, and a failure goes to handleMoreError with its code and
 * message.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ListResultCallback implements IDataCallBack<DynamicItemList> {


    final TopicDynamicListFragment fragment;

    ListResultCallback(TopicDynamicListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList object) {
        fragment.handleMoreSuccess(object);
    }

    @Override
    public void onError(int code, String message) {
        fragment.handleMoreError(code, message);
    }
}
