/*
 * Integer result callback for a dynamic-operation request. It does nothing on success and, on
 * failure, shows the error message it receives as a failure toast.
 */
package com.ximalaya.ting.android.main.common.manager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DynamicFailToastCallback implements IDataCallBack<Integer> {

    final DynamicOperationManager manager;

    DynamicFailToastCallback(DynamicOperationManager manager) {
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
