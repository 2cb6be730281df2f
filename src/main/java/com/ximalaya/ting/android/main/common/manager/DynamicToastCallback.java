/*
 * Integer callback that stays silent when the request succeeds and turns a failure into a failure
 * toast carrying the message passed to onError.
 */
package com.ximalaya.ting.android.main.common.manager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DynamicToastCallback implements IDataCallBack<Integer> {

    final DynamicOperationManager manager;

    DynamicToastCallback(DynamicOperationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
    }
}
