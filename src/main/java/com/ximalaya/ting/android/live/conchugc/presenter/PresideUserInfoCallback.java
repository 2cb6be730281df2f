/*
 * Forwards the host-seat user info to the room view together with the isPreside flag captured at
 * construction. A null model is passed through unchanged. Failures only report a play error and
 * leave the view untouched.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class PresideUserInfoCallback implements IDataCallBack<EntUserInfoModel> {
    final boolean isPreside;
    final IEntRoomRequestPresenter presenter;

    public PresideUserInfoCallback(IEntRoomRequestPresenter entHallRoomPresenter, boolean z) {
        this.presenter = entHallRoomPresenter;
        this.isPreside = z;
    }

    @Override
    public void onSuccess(@Nullable EntUserInfoModel entUserInfoModel) {
        this.presenter.getRoomView().onPresideUserInfo(entUserInfoModel, this.isPreside);
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.reportPlayError(true, "娱乐厅用户信息数据获取异常：" + code + ", " + message);
    }
}
