/*
 * Receives the result of an update request for DynamicContentFragment. It clears the fragment's
 * collecting flag on both success and error, so the flag does not stay set after a reply.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UpdateResultCallback implements IDataCallBack<Integer> {

    final DynamicContentFragment fragment;

    UpdateResultCallback(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        fragment.collecting = false;
    }

    @Override
    public void onError(int code, String message) {
        fragment.collecting = false;
        // The error toast is skipped once the fragment cannot update its UI, but the flag is still
        // cleared first.
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast(message);
    }
}
