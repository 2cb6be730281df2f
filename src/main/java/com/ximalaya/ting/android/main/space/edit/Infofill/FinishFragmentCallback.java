/*
 * Closes the info-fill fragment once the final request returns, whether it succeeded or failed. A
 * failure only adds a toast with the server message before the progress dialog is hidden and the
 * fragment is finished.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FinishFragmentCallback implements IDataCallBack<Integer> {
    final PreMainInfoFillFragment fragment;

    FinishFragmentCallback(PreMainInfoFillFragment preMainInfoFillFragment) {
        this.fragment = preMainInfoFillFragment;
    }

    @Override
    public void onSuccess(@Nullable Integer version) {
        // The returned version is not read, and nothing happens if the fragment can no longer
        // update its UI.
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        this.fragment.hideProgressDialog();
        this.fragment.finishFragment();
    }

    @Override
    public void onError(int code, String message) {
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast(message);
        this.fragment.hideProgressDialog();
        this.fragment.finishFragment();
    }
}
