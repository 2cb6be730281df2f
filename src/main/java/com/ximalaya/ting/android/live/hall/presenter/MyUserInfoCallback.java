package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Keeps the logged-in user's info of this room in the presenter and hands it to the view. Either
 * way the presenter may request it again.
 */
class MyUserInfoCallback implements IDataCallBack<EntUserInfoModel> {
    final EntHallRoomPresenter presenter;

    MyUserInfoCallback(EntHallRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable EntUserInfoModel userInfo) {
        presenter.mUserInfoRequesting = false;
        presenter.mLoginUserInfo = userInfo;
        if (presenter.view != null) {
            presenter.view.onCurrentLoginUserInfo(userInfo);
        }
    }

    @Override
    public void onError(int code, String message) {
        presenter.mUserInfoRequesting = false;
    }
}
