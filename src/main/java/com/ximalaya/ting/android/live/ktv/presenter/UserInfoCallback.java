package com.ximalaya.ting.android.live.ktv.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserInfoModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Keeps the logged-in user's info of this room in the presenter and hands it to the view. Either
 * way the presenter may request it again.
 */
class UserInfoCallback implements IDataCallBack<KtvUserInfoModel> {
    final KtvRoomPresenter presenter;

    UserInfoCallback(KtvRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable KtvUserInfoModel userInfo) {
        presenter.userInfoRequested = false;
        presenter.userInfo = userInfo;
        if (presenter.view != null) {
            presenter.view.onCurrentLoginUserInfo(userInfo);
        }
    }

    @Override
    public void onError(int code, String message) {
        presenter.userInfoRequested = false;
    }
}
