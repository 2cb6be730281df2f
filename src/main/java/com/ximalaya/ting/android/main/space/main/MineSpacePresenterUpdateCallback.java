/*
 * Handles the result of the presenter's background save. Both outcomes close the progress dialog
 * through a cast of presenter.view to MineSpaceView and show a toast, and success also asks
 * HomeData to refetch. There is no UI check, so the view must still be attached when the result
 * arrives.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MineSpacePresenterUpdateCallback implements IDataCallBack<Integer> {

    final MineSpacePresenter presenter;

    MineSpacePresenterUpdateCallback(MineSpacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable Integer integer) {
        ((MineSpacePresenter.MineSpaceView) presenter.view).hideProgressDialog();
        CustomToast.showToast("背景更新成功");
        HomeData.getInstance().request();
    }

    @Override
    public void onError(int i, String s) {
        ((MineSpacePresenter.MineSpaceView) presenter.view).hideProgressDialog();
        CustomToast.showToast("背景更新失败");
    }
}
