/*
 * Reports the result of a blacklist request to the presenter's view. A progress dialog is shown
 * when the request starts and hidden on success or error, before blackResult is called.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBackWithDialog;

class BlackListCallback implements IDataCallBackWithDialog<Integer> {

    final OtherSpacePresenter presenter;

    BlackListCallback(OtherSpacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        presenter.view.hideProgressDialog();
        // SafeArgs turns a null result into its default value. Success is reported only when the
        // unboxed value equals 0, with an error code of 0 and an empty message.
        presenter.view.blackResult(SafeArgs.unboxIntOrDefault(object) == 0, 0, "");
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.view.hideProgressDialog();
        presenter.view.blackResult(false, errorCode, message);
    }

    @Override
    public void onStart() {
        presenter.view.showProgressDialog("正在加入黑名单，请稍后");
    }

    @Override
    public void onCancel() {
    }
}
