/*
 * Relays the post request result to the presenter's view; on success it also notifies HomeData
 * first.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PostCallback implements IDataCallBack<DynamicItemContent> {
    final CreateDynamicPresenter2 presenter;

    PostCallback(CreateDynamicPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemContent object) {
        // HomeData is told about the change with code 7 before the view hears of success.
        HomeData.getInstance().notifyUserInfoChanged(7);
        presenter.view.onDynamicPostSuccess(object);
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.onDynamicPostError(code, message);
    }
}
