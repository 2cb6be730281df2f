/*
 * Receives the result of the current login user's info request for the hall presenter. Both
 * outcomes first clear the presenter's myUserInfoRequested flag, so a later request can be issued.
 * Success stores the model in entUserInfo and passes it to the view, and failure only reports a
 * play error.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CurrentUserInfoCallback implements IDataCallBack<EntUserInfoModel> {
    final EntHallRoomPresenter presenter;

    CurrentUserInfoCallback(EntHallRoomPresenter entHallRoomPresenter) {
        this.presenter = entHallRoomPresenter;
    }

    @Override
    public void onSuccess(@Nullable EntUserInfoModel entUserInfoModel) {
        this.presenter.myUserInfoRequested = false;
        // A null model is stored and forwarded as it is, not treated as a failure.
        this.presenter.entUserInfo = entUserInfoModel;
        ((IEntHallRoom.IView) this.presenter.view).onCurrentLoginUserInfo(entUserInfoModel);
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.myUserInfoRequested = false;
        this.presenter.reportPlayError(true, "娱乐厅用户信息数据获取异常：" + code + ", " + message);
    }
}
