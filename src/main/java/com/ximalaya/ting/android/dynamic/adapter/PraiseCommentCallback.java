/*
 * Handles the result of a comment praise request for DynamicContentAdapter. Success does nothing,
 * and an error shows the callback's message in a failure toast.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PraiseCommentCallback implements IDataCallBack<Boolean> {
    final DynamicContentAdapter adapter;
    PraiseCommentCallback(DynamicContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {

    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
